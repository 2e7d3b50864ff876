/*
 * Binds the back-to-top button and progress bar of a FragmentGimik and wires the button's click to
 * scrollToTop; unbind clears those fields and the click listener.
 */
package project.smsgt.makaapp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import project.smsgt.makaapp.R;
import project.smsgt.makaapp.utilities.CustomTextView;

public class FragmentGimik_ViewBinding implements Unbinder {
  private FragmentGimik target;

  private View btnBackTopView;

  @UiThread
  public FragmentGimik_ViewBinding(final FragmentGimik target, View source) {
    this.target = target;

    View view;
    // One required lookup serves both the field and the click handler; a missing view throws.
    view = Utils.findRequiredView(source, R.id.btn_backToTop, "field 'btnBackTop' and method 'scrollToTop'");
    target.btnBackTop = Utils.castView(view, R.id.btn_backToTop, "field 'btnBackTop'", CustomTextView.class);
    btnBackTopView = view;
    // DebouncingOnClickListener ignores a repeat click in the short window after one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollToTop();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rv_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGimik target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBackTop = null;
    target.progressBar = null;

    // Removing the listener means the button can no longer reach the fragment through its click
    // callback.
    btnBackTopView.setOnClickListener(null);
    btnBackTopView = null;
  }
}
