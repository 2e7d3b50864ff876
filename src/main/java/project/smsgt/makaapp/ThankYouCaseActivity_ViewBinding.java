/*
 * Wires the thank-you screen's close view to onClose through a debounced click listener. unbind
 * removes that listener and drops the activity reference, and throws if called twice.
 */
package project.smsgt.makaapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ThankYouCaseActivity_ViewBinding implements Unbinder {
  private ThankYouCaseActivity target;

  private View caseBottomsheetCloseView;

  @UiThread
  public ThankYouCaseActivity_ViewBinding(ThankYouCaseActivity target) {
    // Searches from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThankYouCaseActivity_ViewBinding(ThankYouCaseActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a layout without case_bottomsheet_close throws here.
    view = Utils.findRequiredView(source, R.id.case_bottomsheet_close, "method 'onClose'");
    caseBottomsheetCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThankYouCaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    caseBottomsheetCloseView.setOnClickListener(null);
    caseBottomsheetCloseView = null;
  }
}
