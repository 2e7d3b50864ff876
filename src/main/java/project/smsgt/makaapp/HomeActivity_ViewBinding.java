/*
 * Binds a HomeActivity's background, icon and text views to its fields and sends taps on the login
 * and register buttons to btnHomeLoginClicked and btnHomeRegisterClicked. The two button views are
 * held here so unbind can remove their listeners. unbind nulls the activity's fields and throws if
 * called a second time.
 */
package project.smsgt.makaapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import project.smsgt.makaapp.kenburnsview.KenBurnsView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View viewLogin;

  private View viewRegister;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches the decor view, so it works only after HomeActivity.initView has called
    // setContentView. The auto-login path never binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.mKenBurns = Utils.findRequiredViewAsType(source, R.id.kenburn_view, "field 'mKenBurns'", KenBurnsView.class);
    target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.home_icon, "field 'mImageIcon'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.home_text, "field 'mText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_home_login, "method 'btnHomeLoginClicked'");
    viewLogin = view;
    // A second tap that arrives before clicks are re-enabled is ignored, so a quick double tap
    // runs the login handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnHomeLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_reg, "method 'btnHomeRegisterClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnHomeRegisterClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKenBurns = null;
    target.mImageIcon = null;
    target.mText = null;

    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
