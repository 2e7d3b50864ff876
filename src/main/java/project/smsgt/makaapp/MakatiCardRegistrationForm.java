/*
 * Collects a unified card application from the form's text fields, three radio groups and a list
 * of dependents, and posts it as JSON. The submit button runs sendRequest, which shows a progress
 * dialog and builds one object with a "unifiedCard" part (getEditTextFields, seeded by
 * getSelectedRadioButton) and a "dependents" array (getDependents). The request goes out through
 * API, and onTaskComplete reads the reply, shows a toast and hides the dialog. personList is
 * shared with the dependent dialog, so entries added there are what getDependents sends. The token
 * comes from the starting intent and is appended to the request URL.
 */
package project.smsgt.makaapp;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import project.smsgt.makaapp.adapters.DependentAdapter;
import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.dialogs.CustomDialogView;
import project.smsgt.makaapp.interfaces.AsyncTaskListener;
import project.smsgt.makaapp.models.PersonDependent;
import project.smsgt.makaapp.utilities.API;
import project.smsgt.makaapp.utilities.AppConfig;
import project.smsgt.makaapp.utilities.MyTextUtil;

public class MakatiCardRegistrationForm extends AppCompatActivity implements AsyncTaskListener{

    @BindView(R.id.btn_add_new_dependent)
    Button btn_new_dependent;
    @BindView(R.id.dependentRecyclerView)
    RecyclerView dependetRecyclerView;

    /**
     * The order of these views is the order of keyPairsArr in getEditTextFields, matched by index.
     * A new field needs its key at the same position, and a list longer than the array would
     * overrun it.
     */
    @BindViews({R.id.makati_card_etLname, R.id.makati_card_etFname, R.id.makati_card_etMname,
            R.id.makati_card_etExtname, R.id.makati_card_etCivilStatus, R.id.makati_card_etDob,
            R.id.makati_card_etPob, R.id.makati_card_etHouse, R.id.makati_card_etBldgName, R.id.makati_card_etStreet,
            R.id.makati_card_etBrgy, R.id.makati_card_etProvinceAdd, R.id.makati_card_etLandline, R.id.makati_card_etMobile,
            R.id.makati_card_etOccupation, R.id.makati_card_etSchool, R.id.makati_card_etCourse, R.id.makati_card_etYearlevel,
            R.id.makati_card_etCompany, R.id.makati_card_etOfficeDept, R.id.makati_card_etMonthlyIncome,
            R.id.makati_card_etReligion, R.id.makati_card_etBloodType, R.id.makati_card_etLenResidency,
            R.id.makati_card_etEmpId, R.id.makati_card_etVotersId, R.id.makati_card_etSpouseLname, R.id.makati_card_etSpouseFname,
            R.id.makati_card_etSpouseMname, R.id.makati_card_etSpouseExtName, R.id.makati_card_etSpouseBday, R.id.makati_card_etPlaceOfMarriage,
            R.id.makati_card_etDoMarriage, R.id.makati_card_etEmergencyLname, R.id.makati_card_etEmergencyFname,
            R.id.makati_card_etEmergencyMname, R.id.makati_card_etEmergencyContact, R.id.makati_card_etEmergencyAddress,
            R.id.makati_card_etEmergencyRelation
    })
    List<EditText> editTextsUnified;
    
    /**
     * Matched by index with grpObj in getSelectedRadioButton: gender, residency type, employment
     * status.
     */
    @BindViews({R.id.makati_card_grpGender, R.id.makati_card_grpResidencyType,
            R.id.makati_card_grpEmploymentStatus})
    List<RadioGroup> radioGroupsUnified;

    DependentAdapter dependentAdapter;
    PrefManager prefManager;
    private String userToken;

    /**
     * The same instance is handed to CustomDialogView and read by getDependents at submit time, so
     * it must not be replaced with a new list.
     */
    ArrayList<PersonDependent> personList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected, which is the only way out
        // because onBackPressed is empty.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_makati_card_registration_form);
        // Binding must come before init, which uses dependetRecyclerView and btn_new_dependent.
        ButterKnife.bind(this);

        init();
    }

    private void init(){
        // With no extras the token stays null. With extras but no "userToken" entry, getString
        // also yields null and the log reads "no token".
        if (getIntent().getExtras() != null) {
            String token = getIntent().getExtras().getString("userToken");
            setUserToken(token);

            Log.e("MAKATIZEN", (getUserToken() != null ? "token received" : "no token") + " " + getClass().getSimpleName());
        }

        /*RecyclerView START*/
        dependetRecyclerView.setHasFixedSize(true);
        LinearLayoutManager l = new LinearLayoutManager(this);
        l.setOrientation(LinearLayoutManager.VERTICAL);
        dependetRecyclerView.setLayoutManager(l);
        /*RecyclerView END*/

        btn_new_dependent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the recycler view, adapter and shared personList, so a dependent
                // it adds lands in the list that submission reads.
                new CustomDialogView(dependetRecyclerView, dependentAdapter, personList)
                        .showFormDialog(MakatiCardRegistrationForm.this);
            }
        });
    }

    private void setUserToken(String tkn){
        userToken = tkn;
    }

    private String getUserToken(){
        return userToken;
    }

    @OnClick(R.id.makati_card_btnSubmit)
    public void btnCardClicked(){
        // MakatiCardRegistrationForm_ViewBinding wires the submit button to this method through a
        // debouncing listener.
        sendRequest();
    }

    private void sendRequest(){
        // The dialog opened here is hidden at the end of onTaskComplete. If building the JSON
        // throws, no request is made and nothing here hides it.
        CustomDialogView.showProgressDialog(this);

        try {
            JSONObject dataToBeSent = new JSONObject();
            dataToBeSent.put("unifiedCard", getEditTextFields());
            dataToBeSent.put("dependents", getDependents());

            Log.e("MAKATIZEN", dataToBeSent.toString());
            new API(this, this, false, dataToBeSent,
                    false, "unifiedCard")
                    .execute("POST", AppConfig.BASE_URL+"insertUnifiedCard?token="+getUserToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one entry per radio group, holding the checked button's tag, or its label text when
     * it has no tag. Example: if the checked gender button has no tag and reads "Male", the object
     * gets sex = "Male".
     */
    private JSONObject getSelectedRadioButton() throws JSONException {
        String[] grpObj = {"sex", "type_residency_id", "employment_status_id"};
        // Filled per group; a group with nothing checked leaves its key null.
        String[] grpVal = new String[3];
        JSONObject radioObj = new JSONObject();

        // x indexes both the group list and grpVal, so at most three groups fit. If several
        // buttons in a group report checked, the last one scanned wins.
        for(int x = 0; x < radioGroupsUnified.size(); x++){
            for (int y = 0; y < radioGroupsUnified.get(x).getChildCount(); y++){
                String tagVal;

                // Non-RadioButton children (dividers, labels) are only logged and skipped.
                if(radioGroupsUnified.get(x).getChildAt(y) instanceof  RadioButton){
                    if(((RadioButton) radioGroupsUnified.get(x).getChildAt(y)).isChecked()){
                        tagVal = radioGroupsUnified.get(x).getChildAt(y).getTag()
                                == null ? ((RadioButton) radioGroupsUnified.get(x).getChildAt(y)).getText().toString()
                                : radioGroupsUnified.get(x).getChildAt(y).getTag().toString();

                        grpVal[x] = tagVal;
                    }
                }else{
                    Log.e("MAKATIZEN", "not instance of radio button");
                }

            }
        }
        // grpVal is always three long, so this test always passes.
        if(grpVal.length > 0) {
            for(int v = 0; v < grpVal.length; v++){
                // Android's JSONObject.put with a null value removes the key, so an unchecked
                // group is absent from the result rather than sent as null.
                radioObj.put(grpObj[v], grpVal[v]);
            }

        }
        return radioObj;
    }

    private JSONObject getEditTextFields() throws JSONException {
        String[] keyPairsArr = {
                "lastname",
                "firstname",
                "middlename",
                "ext_name_title",
                "civil_status_id",
                "birthdate",
                "birthplace",
                "add_house_no",
                "add_bldg_name",
                "add_street",
                "add_brgy",
                "provincial_add",
                "landline_num",
                "mobile_num",
                "occupation",
                "school",
                "course",
                "year_level",
                "company_office",
                "dept_office",
                "monthly_income",
                "religion",
                "blood_type",
                "length_residency",
                "employee_num",
                "voters_id",

                "spouse_lastname",
                "spouse_firstname",
                "spouse_middlename",
                "spouse_ext_name",
                "spouse_birthdate",
                "marriage_place",
                "marriage_date",
                "emergency_lname",
                "emergency_fname",
                "emergency_mname",
                "emergency_contact",
                "emergency_address",
                "emergency_relation_id"
        };

        Log.e("MAKATIZEN", "keypairs"+keyPairsArr.length+"fields "+editTextsUnified.size());

        // The radio object is copied by serialising and reparsing it, so the text fields are added
        // to a fresh object. A text key equal to a radio key would overwrite it.
        JSONObject cardObj = new JSONObject(getSelectedRadioButton().toString());

        for(int x = 0; x < editTextsUnified.size(); x++){
            // In the civil status and relation fields, lowercased text equal to one of these words
            // is sent as the number. Every other value is sent as the raw text, not trimmed, so
            // " single" stays text.
            boolean isIdField = keyPairsArr[x].equals("civil_status_id") || keyPairsArr[x].equals("emergency_relation_id");
            // Non-id fields switch on "", which matches no case and falls to default. So typing
            // "single" into, say, the occupation field is still sent as text.
            switch (isIdField ? editTextsUnified.get(x).getText().toString().toLowerCase() : "") {
                case "single": {
                    // Example: "Single" in the civil status field is lowercased to "single", and
                    // civil_status_id is sent as the number 331 instead of the text.
                    cardObj.put(keyPairsArr[x], 331);
                    break;
                }
                case "married": {
                    cardObj.put(keyPairsArr[x], 332);
                    break;
                }
                case "divorced": {
                    cardObj.put(keyPairsArr[x], 333);
                    break;
                }
                case "widowed": {
                    cardObj.put(keyPairsArr[x], 334);
                    break;
                }
                case "mother": {
                    cardObj.put(keyPairsArr[x], 80);
                    break;
                }
                case "father": {
                    cardObj.put(keyPairsArr[x], 81);
                    break;
                }
                case "sibling": {
                    cardObj.put(keyPairsArr[x], 82);
                    break;
                }
                case "grandmother": {
                    cardObj.put(keyPairsArr[x], 83);
                    break;
                }
                default:
                    // Empty fields are sent as "", so every text key is present. The four address
                    // keys used below are therefore always strings.
                    cardObj.put(keyPairsArr[x], editTextsUnified.get(x).getText().toString());
                    break;
            }
        }

        // Joins house, building, street and barangay with single spaces, empty parts included.
        // Example: "A", "", "B", "C" gives "A  B C", with a double space.
        cardObj.put("address", String.format("%s %s %s %s",
                cardObj.getString("add_house_no"),cardObj.getString("add_bldg_name"),
                cardObj.getString("add_street"), cardObj.getString("add_brgy")));

        return cardObj;
    }

    /**
     * Builds one object per dependent, in personList order. With no dependents it returns an empty
     * array, which is still sent under "dependents".
     */
    private JSONArray getDependents() throws JSONException {
        JSONArray array = new JSONArray();
        // GETTING DEPENDENTS

        if(personList.size() > 0){
            for(int i = 0; i < personList.size(); i++){
                JSONObject dependentObj = new JSONObject();

                String
                        fullName = personList.get(i).getDependentName(),
                        fAge = personList.get(i).getDependentAge(),
                        fCivilStat = personList.get(i).getDependentCivil(),
                        fRelation = personList.get(i).getDependentRelationship(),
                        fBloodType = personList.get(i).getDependentBloodType(),
                        fOccupation = personList.get(i).getDependentOccupation(),
                        fYearLvl = personList.get(i).getDependentYearLevel(),
                        fCourse = personList.get(i).getDependentCourse(),
                        fStudId = personList.get(i).getDependent_studId(),
                        fMonthlyIncome = personList.get(i).getDependent_montlyIncome(),
                        fPwdId = personList.get(i).getDependentPwdIdNo();

                // Any getter returning null drops that key via put, so an object can have fewer
                // than the eleven keys listed.
                dependentObj.put("fullname", fullName);
                dependentObj.put("age", fAge);
                dependentObj.put("civil_status_id", fCivilStat);
                dependentObj.put("relationship_id", fRelation);
                dependentObj.put("blood_type", fBloodType);
                dependentObj.put("occupation_school", fOccupation);
                dependentObj.put("year_level", fYearLvl);
                dependentObj.put("course", fCourse);
                dependentObj.put("student_num", fStudId);
                dependentObj.put("monthly_income", fMonthlyIncome);
                dependentObj.put("pwd_id", fPwdId);

                array.put(dependentObj);
            }
            Log.e("MAKATIZEN", array.toString());
        }
        return array;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handle item selection
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Calls the superclass back handling directly because this class's own
                // onBackPressed does nothing.
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * On API 21 and above, lets the layout extend beneath the status bar while keeping insets
     * stable.
     */
    private void changeNotificationBarLayout(){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * On API 21 and above, makes the window draw its own system bar backgrounds so the transparent
     * status bar colour takes effect.
     */
    private void changeStatusBarColor(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // let the window draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onTaskComplete(String result, String apiKey) {
        try {

            if(result != null){
                // A missing "status_code", "isSuccessful" or (on success) "response_data" key
                // throws JSONException, which is caught below. The progress dialog is still
                // hidden.
                JSONObject object = new JSONObject(result);
                int status_code = object.getInt("status_code");
                boolean status_success = object.getBoolean("isSuccessful");

                // Success needs both a 200 code and isSuccessful true. Example: code 200 with
                // isSuccessful false shows "Complete all fields!" and keeps the form open.
                if (status_code == 200 && status_success) {
                    String status_data = object.getString("response_data");
                    Toast.makeText(this, status_data, Toast.LENGTH_SHORT).show();
                    // Closes the form only on success, returning to the screen that started it.
                    finish();
                } else {
                    Toast.makeText(this, "Complete all fields!", Toast.LENGTH_SHORT).show();

                    Log.e("MAKATIZEN", status_code +" "+status_success
                            +" "+ MyTextUtil.getLineNumber() +" "+getClass().getSimpleName());
                }
            }else{
                Log.e("MAKATIZEN", "null"
                        +" "+ MyTextUtil.getLineNumber() +" "+getClass().getSimpleName());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits after the try/catch so the dialog from sendRequest is hidden on success, on
        // failure, on a null result and on a parse error alike.
        CustomDialogView.hideProgressDialog();
    }
}
