/*
 * Connects LoginActivity's six annotated fields and its login button to views found under a root
 * view, and undoes this on unbind. A click on the button goes through a debouncing listener to
 * btnLoginClicked. The button view is kept so unbind can remove that listener.
 */
package project.smsgt.makaapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import project.smsgt.makaapp.kenburnsview.KenBurnsView;
import project.smsgt.makaapp.utilities.CustomTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can clear the click listener it set.
   */
  private View btnLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.login_bg = Utils.findRequiredViewAsType(source, R.id.login_bg_imgview, "field 'login_bg'", KenBurnsView.class);
    target.login_etNumber = Utils.findRequiredViewAsType(source, R.id.mkt_login_number, "field 'login_etNumber'", EditText.class);
    target.login_progress = Utils.findRequiredViewAsType(source, R.id.mkt_login_progress, "field 'login_progress'", ProgressBar.class);
    target.login_llayout = Utils.findRequiredViewAsType(source, R.id.mkt_login_llayout, "field 'login_llayout'", LinearLayout.class);
    target.login_logo = Utils.findRequiredViewAsType(source, R.id.mkt_login_bottom_logo, "field 'login_logo'", LinearLayout.class);
    target.errorMsg = Utils.findRequiredViewAsType(source, R.id.mkt_login_error_msg, "field 'errorMsg'", CustomTextView.class);
    // Required lookup; a missing id throws with a message naming btnLoginClicked.
    view = Utils.findRequiredView(source, R.id.mkt_login_button, "method 'btnLoginClicked'");
    btnLoginView = view;
    // DebouncingOnClickListener merges rapid repeated taps into one call, so a fast double tap
    // starts one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLoginClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_bg = null;
    target.login_etNumber = null;
    target.login_progress = null;
    target.login_llayout = null;
    target.login_logo = null;
    target.errorMsg = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
