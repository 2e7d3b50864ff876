/*
 * Connects a FragmentProfile to its inflated layout and later disconnects it. The constructor
 * looks up required views by id, assigns two fields, and sets debounced click listeners that call
 * the fragment's handlers, keeping each clicked view so unbind can detach it. unbind may run only
 * once per instance.
 */
package project.smsgt.makaapp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import project.smsgt.makaapp.R;

/**
 * Finds the two annotated fields and wires four click targets to
 * FragmentProfile methods.
 */
public class FragmentProfile_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses null to detect a second call.
   */
  private FragmentProfile target;

  private View viewFabEdit;

  private View viewCoupon;

  private View viewSendDetails;

  private View viewDeactivate;

  @UiThread
  public FragmentProfile_ViewBinding(final FragmentProfile target, View source) {
    this.target = target;

    View view;
    // The description strings name the field or method so that a missing or wrongly typed view
    // produces a readable exception message.
    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'layoutBottomSheet'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_edit, "method 'editProfile'");
    viewFabEdit = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // debounced, which prevents double-taps from starting two dialogs or requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_coupon, "method 'toggleCouponBottomSheet'");
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleCouponBottomSheet();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_email_details, "method 'sendDetailsEmail'");
    viewSendDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendDetailsEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_deact, "method 'deactivateAccount'");
    viewDeactivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deactivateAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated unbind reaches the exception above
    // instead of clearing fields twice.
    this.target = null;

    target.layoutBottomSheet = null;
    target.appBarLayout = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    viewFabEdit.setOnClickListener(null);
    viewFabEdit = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewSendDetails.setOnClickListener(null);
    viewSendDetails = null;
    viewDeactivate.setOnClickListener(null);
    viewDeactivate = null;
  }
}
