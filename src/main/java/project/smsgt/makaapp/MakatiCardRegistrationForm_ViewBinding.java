/*
 * Connects MakatiCardRegistrationForm's annotated fields and submit handler to views found in a
 * given root view, and clears them again. The constructor looks up the dependent button, the
 * recycler view, the submit button, the three radio groups and the thirty-nine text fields, and
 * assigns them to the target's fields. The submit view's listener calls btnCardClicked. unbind
 * reverses this once: it nulls the fields, removes the submit listener and refuses a second call.
 */
package project.smsgt.makaapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MakatiCardRegistrationForm_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind uses its null state to detect a repeated
   * call.
   */
  private MakatiCardRegistrationForm target;

  /**
   * Kept so unbind can detach the click listener; the target has no field for the submit button.
   */
  private View viewSubmit;

  @UiThread
  public MakatiCardRegistrationForm_ViewBinding(MakatiCardRegistrationForm target) {
    // Uses the activity's decor view as the root, so every lookup searches the whole window
    // content. setContentView must already have run, as in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakatiCardRegistrationForm_ViewBinding(final MakatiCardRegistrationForm target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or has a different view type, so layout and field types must agree.
    target.btn_new_dependent = Utils.findRequiredViewAsType(source, R.id.btn_add_new_dependent, "field 'btn_new_dependent'", Button.class);
    target.dependetRecyclerView = Utils.findRequiredViewAsType(source, R.id.dependentRecyclerView, "field 'dependetRecyclerView'", RecyclerView.class);
    // Only the view is needed here, not its type, because just a click listener is attached.
    view = Utils.findRequiredView(source, R.id.makati_card_btnSubmit, "method 'btnCardClicked'");
    viewSubmit = view;
    // The debouncing listener drops extra taps that land before the previous click is handled,
    // which keeps a quick double tap from calling btnCardClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCardClicked();
      }
    });
    // The order here, gender then residency type then employment status, is the order
    // getSelectedRadioButton relies on to pair groups with its key names.
    target.radioGroupsUnified = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.makati_card_grpGender, "field 'radioGroupsUnified'", RadioGroup.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_grpResidencyType, "field 'radioGroupsUnified'", RadioGroup.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_grpEmploymentStatus, "field 'radioGroupsUnified'", RadioGroup.class));
    // This order must stay identical to keyPairsArr in getEditTextFields. Moving one id here
    // without moving its key sends that field's text under the wrong name.
    target.editTextsUnified = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.makati_card_etLname, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etFname, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etMname, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etExtname, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etCivilStatus, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etDob, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etPob, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etHouse, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etBldgName, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etStreet, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etBrgy, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etProvinceAdd, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etLandline, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etMobile, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etOccupation, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etSchool, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etCourse, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etYearlevel, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etCompany, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etOfficeDept, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etMonthlyIncome, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etReligion, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etBloodType, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etLenResidency, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etEmpId, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etVotersId, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etSpouseLname, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etSpouseFname, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etSpouseMname, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etSpouseExtName, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etSpouseBday, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etPlaceOfMarriage, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etDoMarriage, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etEmergencyLname, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etEmergencyFname, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etEmergencyMname, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etEmergencyContact, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etEmergencyAddress, "field 'editTextsUnified'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.makati_card_etEmergencyRelation, "field 'editTextsUnified'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MakatiCardRegistrationForm target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding holds no reference to the activity
    // afterwards.
    this.target = null;

    target.btn_new_dependent = null;
    target.dependetRecyclerView = null;
    target.radioGroupsUnified = null;
    target.editTextsUnified = null;

    // Removing the listener releases the anonymous class that captures target. Otherwise the view
    // would keep the activity reachable.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
