/*
 * Connects a CaseReportDetailsActivity to its layout by looking up each required view by id and
 * storing it in the activity's fields. It also attaches click listeners that send submit and
 * add-image taps to the activity's handler methods. The two clickable views are kept here so
 * unbind can remove their listeners later. unbind may run only once: it nulls every field it set
 * on the activity, and a second call throws.
 */
package project.smsgt.makaapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CaseReportDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null in unbind, and that is how a repeated
   * unbind is detected.
   */
  private CaseReportDetailsActivity target;

  private View viewSubmit;

  private View viewAddImage;

  @UiThread
  public CaseReportDetailsActivity_ViewBinding(CaseReportDetailsActivity target) {
    // Searches from the window's decor view, so every id must be somewhere in the activity's full
    // view tree once its content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseReportDetailsActivity_ViewBinding(final CaseReportDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.caseImage = Utils.findRequiredViewAsType(source, R.id.case_details_image, "field 'caseImage'", ImageView.class);
    target.caseSpinner = Utils.findRequiredViewAsType(source, R.id.case_details_spinner, "field 'caseSpinner'", Spinner.class);
    target.tvCaseTitle = Utils.findRequiredViewAsType(source, R.id.case_title, "field 'tvCaseTitle'", TextView.class);
    // The description string only appears in the exception thrown when the id is missing. The same
    // view is both the btnSubmit field and the click target.
    view = Utils.findRequiredView(source, R.id.case_details_submit, "field 'btnSubmit' and method 'onSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.case_details_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    // The debouncing listener ignores a second click that arrives before the main thread
    // re-enables clicks, so a quick double tap runs onSubmitClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.caseRadioGroup = Utils.findRequiredViewAsType(source, R.id.case_radiogrp, "field 'caseRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.case_details_addimage, "method 'OnAddImageClicked'");
    viewAddImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAddImageClicked();
      }
    });
    // fields holds the title edit text at index 0 and the comment edit text at index 1, so any
    // code reading fields by position depends on this order.
    target.fields = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.case_etCaseTitle, "field 'fields'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.case_etCaseComment, "field 'fields'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseReportDetailsActivity target = this.target;
    // target is cleared right after this check, so any second call fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caseImage = null;
    target.caseSpinner = null;
    target.tvCaseTitle = null;
    target.btnSubmit = null;
    target.caseRadioGroup = null;
    target.fields = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners hold.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewAddImage.setOnClickListener(null);
    viewAddImage = null;
  }
}
