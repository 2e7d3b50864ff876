/*
 * Binds the update-number screen: finds the mobile EditText and wires the submit and back buttons
 * to the activity's handlers through debouncing listeners. unbind nulls the field, detaches both
 * listeners and throws if called a second time.
 */
package project.smsgt.makaapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MakatiUpdateNumberActivity_ViewBinding implements Unbinder {
  private MakatiUpdateNumberActivity target;

  private View viewSubmit;

  private View viewBack;

  @UiThread
  public MakatiUpdateNumberActivity_ViewBinding(MakatiUpdateNumberActivity target) {
    // Uses the window decor view as root, so setContentView must run first, as it does before
    // ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakatiUpdateNumberActivity_ViewBinding(final MakatiUpdateNumberActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not an EditText.
    target.etNewMobile = Utils.findRequiredViewAsType(source, R.id.mkt_updatenum_mobile, "field 'etNewMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mkt_updatenum_submit, "method 'onUpdateSubmitClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mkt_updatenum_back, "method 'onBackButtonClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MakatiUpdateNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the other resets makes a repeated unbind fail fast.
    this.target = null;

    target.etNewMobile = null;

    // The two views are kept only so their listeners can be removed here.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
