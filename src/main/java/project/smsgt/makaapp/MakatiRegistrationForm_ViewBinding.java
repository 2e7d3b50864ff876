/*
 * Binds the registration form's view fields from a root view and routes taps on four image views
 * to the form's handler methods. The constructor looks up every id in the given root and stores
 * each view in the form's fields. It also keeps the four clickable views in fields of its own so
 * unbind can detach their listeners later. unbind clears all of these and can run only once per
 * binding, because a second call throws. The front and back image views are bound twice: once as
 * click targets and once as the two entries of captureList.
 */
package project.smsgt.makaapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MakatiRegistrationForm_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how unbind detects that it has
   * already run.
   */
  private MakatiRegistrationForm target;

  /**
   * This and the next three view fields are kept only so unbind can remove the click listeners
   * that the constructor attached.
   */
  private View viewImgFront;

  private View viewImgInfoFront;

  private View viewImgInfoBack;

  private View viewImgBack;

  @UiThread
  public MakatiRegistrationForm_ViewBinding(MakatiRegistrationForm target) {
    // Uses the target's window decor view as the root, so the layout must already be set, or every
    // required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakatiRegistrationForm_ViewBinding(final MakatiRegistrationForm target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // type; the quoted text names the field or method in that error.
    target.linearLiveHere = Utils.findRequiredViewAsType(source, R.id.mkt_reg_linear_livehere, "field 'linearLiveHere'", GridLayout.class);
    target.linearWork = Utils.findRequiredViewAsType(source, R.id.mkt_reg_linear_work, "field 'linearWork'", LinearLayout.class);
    target.linearSchool = Utils.findRequiredViewAsType(source, R.id.mkt_reg_linear_school, "field 'linearSchool'", LinearLayout.class);
    target.linearGuest = Utils.findRequiredViewAsType(source, R.id.mkt_reg_linear_guest, "field 'linearGuest'", LinearLayout.class);
    target.et_company = Utils.findRequiredViewAsType(source, R.id.mkt_reg_etCompany, "field 'et_company'", EditText.class);
    target.et_company_address = Utils.findRequiredViewAsType(source, R.id.mkt_reg_etCompanyAddress, "field 'et_company_address'", EditText.class);
    target.et_school_name = Utils.findRequiredViewAsType(source, R.id.mkt_reg_etShoolName, "field 'et_school_name'", EditText.class);
    target.et_school_id = Utils.findRequiredViewAsType(source, R.id.mkt_reg_etSchoolId, "field 'et_school_id'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.mkt_reg_etEmail, "field 'et_email'", EditText.class);
    target.et_mobile_num = Utils.findRequiredViewAsType(source, R.id.mkt_reg_etMobileNum, "field 'et_mobile_num'", EditText.class);
    target.img_movile_num_info = Utils.findRequiredViewAsType(source, R.id.mkt_reg_imgInfo, "field 'img_movile_num_info'", ImageView.class);
    target.user_fname = Utils.findRequiredViewAsType(source, R.id.mkt_reg_etFirstName, "field 'user_fname'", EditText.class);
    target.user_lname = Utils.findRequiredViewAsType(source, R.id.mkt_reg_etLastName, "field 'user_lname'", EditText.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.mkt_reg_fab, "field 'fab'", FloatingActionButton.class);
    // The listener debounces, so a quick second tap is dropped; the clicked view p0 is ignored and
    // the form's no-argument handler runs.
    view = Utils.findRequiredView(source, R.id.mkt_reg_imgFront, "method 'frontImageCaptureClicked'");
    viewImgFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frontImageCaptureClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mkt_reg_imgInfoFront, "method 'frontImageInfoClicked'");
    viewImgInfoFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frontImageInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mkt_reg_imgInfoBack, "method 'backImageInfoClicked'");
    viewImgInfoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backImageInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mkt_reg_imgBack, "method 'backImageCaptureClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backImageCaptureClicked();
      }
    });
    // List order follows the lookups: index 0 is the front image, index 1 the back image, the same
    // view objects that carry the capture listeners above.
    target.captureList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.mkt_reg_imgFront, "field 'captureList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.mkt_reg_imgBack, "field 'captureList'", ImageView.class));
    // Index 0 is tvTakePhoto1 and index 1 is tvTakePhoto2, lining up with the two entries of
    // captureList.
    target.textViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.mkt_reg_tvTakePhoto1, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.mkt_reg_tvTakePhoto2, "field 'textViewList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the field can be cleared first while the resets below still
    // reach the form.
    MakatiRegistrationForm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before anything else makes any later unbind call hit the
    // IllegalStateException above.
    this.target = null;

    target.linearLiveHere = null;
    target.linearWork = null;
    target.linearSchool = null;
    target.linearGuest = null;
    target.et_company = null;
    target.et_company_address = null;
    target.et_school_name = null;
    target.et_school_id = null;
    target.et_email = null;
    target.et_mobile_num = null;
    target.img_movile_num_info = null;
    target.user_fname = null;
    target.user_lname = null;
    target.fab = null;
    target.captureList = null;
    target.textViewList = null;

    // Listeners are removed before the references are dropped, because these stored views are the
    // only handle this binding has on them once the form's fields are nulled.
    viewImgFront.setOnClickListener(null);
    viewImgFront = null;
    viewImgInfoFront.setOnClickListener(null);
    viewImgInfoFront = null;
    viewImgInfoBack.setOnClickListener(null);
    viewImgInfoBack = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
