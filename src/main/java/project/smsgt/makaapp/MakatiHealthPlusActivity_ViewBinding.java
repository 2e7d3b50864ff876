/*
 * Connects the health plus activity to its layout. The constructor finds the add-dependent button,
 * the dependent list, four radio groups and fourteen text fields in the given root view and
 * assigns them to the activity's fields. It also sends the submit button's clicks to
 * onSubmitClicked. Only the submit view is kept here, so that unbind can detach its listener;
 * unbind also nulls the activity's fields and may run only once.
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

public class MakatiHealthPlusActivity_ViewBinding implements Unbinder {
  private MakatiHealthPlusActivity target;

  /**
   * Kept only so unbind can remove the submit listener, since the activity holds no field for this
   * button.
   */
  private View healthPlusSubmitView;

  @UiThread
  public MakatiHealthPlusActivity_ViewBinding(MakatiHealthPlusActivity target) {
    // Searches from the window's decor view, which is why the activity sets its content view
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakatiHealthPlusActivity_ViewBinding(final MakatiHealthPlusActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name if the id is missing or the view is not a Button.
    target.btn_addDependent = Utils.findRequiredViewAsType(source, R.id.health_plus_btn_add_dependent, "field 'btn_addDependent'", Button.class);
    target.rv_dependent = Utils.findRequiredViewAsType(source, R.id.health_plus_rv_dependent, "field 'rv_dependent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.health_plus_btn_submit, "method 'onSubmitClicked'");
    healthPlusSubmitView = view;
    // Debouncing ignores further clicks until the first has been handled, so a double tap triggers
    // one request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    // List order follows the ids as listed, which getSelectedRadioButton relies on to pair groups
    // with its JSON keys.
    target.radioGroupsHealthPlus = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.health_plus_grpGender, "field 'radioGroupsHealthPlus'", RadioGroup.class), 
        Utils.findRequiredViewAsType(source, R.id.health_plus_grpHouse, "field 'radioGroupsHealthPlus'", RadioGroup.class), 
        Utils.findRequiredViewAsType(source, R.id.health_plus_grpEmploymentStat, "field 'radioGroupsHealthPlus'", RadioGroup.class), 
        Utils.findRequiredViewAsType(source, R.id.health_plus_grpEmpType, "field 'radioGroupsHealthPlus'", RadioGroup.class));
    // Fourteen entries: positions 0 to 12 line up with fieldsJson's keyPair, and etApplicant sits
    // last at index 13.
    target.editTextsHealthPlus = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.health_plus_etFirstname, "field 'editTextsHealthPlus'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.health_plus_etLastname, "field 'editTextsHealthPlus'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.health_plus_etMidname, "field 'editTextsHealthPlus'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.health_plus_etSuffix, "field 'editTextsHealthPlus'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.health_plus_etAddress, "field 'editTextsHealthPlus'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.health_plus_etBrgy, "field 'editTextsHealthPlus'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.health_plus_etCivilStatus, "field 'editTextsHealthPlus'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.health_plus_etDOB, "field 'editTextsHealthPlus'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.health_plus_etAge, "field 'editTextsHealthPlus'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.health_plus_etBloodType, "field 'editTextsHealthPlus'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.health_plus_etPhone, "field 'editTextsHealthPlus'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.health_plus_etOccupation, "field 'editTextsHealthPlus'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.health_plus_etMonthlyIncome, "field 'editTextsHealthPlus'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.health_plus_etApplicant, "field 'editTextsHealthPlus'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MakatiHealthPlusActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code that reads these fields gets null, so unbind belongs only
    // where the views are no longer used.
    target.btn_addDependent = null;
    target.rv_dependent = null;
    target.radioGroupsHealthPlus = null;
    target.editTextsHealthPlus = null;

    healthPlusSubmitView.setOnClickListener(null);
    healthPlusSubmitView = null;
  }
}
