/*
 * Fills and clears the case layout list of a CaseReportFragment: the constructor looks up each of
 * the eight layouts inside the given root view, and unbind drops the reference again.
 */
package project.smsgt.makaapp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import project.smsgt.makaapp.R;

public class CaseReportFragment_ViewBinding implements Unbinder {
  private CaseReportFragment target;

  @UiThread
  public CaseReportFragment_ViewBinding(CaseReportFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to be a RelativeLayout, and throws with a message
    // naming field 'cases' otherwise; the list order fixes the indices onClick relies on.
    target.cases = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.case1, "field 'cases'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.case2, "field 'cases'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.case3, "field 'cases'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.case4, "field 'cases'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.case5, "field 'cases'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.case6, "field 'cases'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.case7, "field 'cases'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.case_others, "field 'cases'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseReportFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cases = null;
  }
}
