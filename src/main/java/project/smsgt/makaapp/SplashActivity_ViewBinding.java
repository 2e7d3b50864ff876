/*
 * Binds SplashActivity's views. The constructor finds the two layouts and sets a click on the
 * cant-connect layout that calls connectClicked, and unbind releases all of it. Call unbind at
 * most once, since a second call throws once the target is cleared.
 */
package project.smsgt.makaapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View cantConnectLayoutView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    View view;
    // This view is both the click target and the first entry of layouts. The lookup is required,
    // so a layout without this id throws here, before the list is built.
    view = Utils.findRequiredView(source, R.id.splash_cantconnect_layout, "method 'connectClicked'");
    cantConnectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectClicked();
      }
    });
    // List order fixes the indexes SplashActivity sees: 0 is the cant-connect layout and 1 the
    // main content.
    target.layouts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.splash_cantconnect_layout, "field 'layouts'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.splash_main_content, "field 'layouts'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layouts = null;

    cantConnectLayoutView.setOnClickListener(null);
    cantConnectLayoutView = null;
  }
}
