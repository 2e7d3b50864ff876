/*
 * Collects a health plus application from text fields, radio groups and a list of dependents,
 * turns it into JSON and posts it with the user's token, then reports the server's reply. onCreate
 * binds the views, and init reads the token and sets up the dependent list. The submit click runs
 * sendRequest, which builds the payload from fieldsJson (itself seeded by getSelectedRadioButton)
 * and getDependents, and the reply is handled in onTaskComplete. personList is shared with the
 * add-dependent dialog and read only at submit time.
 */
package project.smsgt.makaapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import project.smsgt.makaapp.dialogs.CustomDialogView;
import project.smsgt.makaapp.interfaces.AsyncTaskListener;
import project.smsgt.makaapp.models.PersonDependent;
import project.smsgt.makaapp.utilities.API;
import project.smsgt.makaapp.utilities.AppConfig;
import project.smsgt.makaapp.utilities.MyTextUtil;

public class MakatiHealthPlusActivity extends AppCompatActivity implements AsyncTaskListener {

    /**
     * Order matters: getSelectedRadioButton pairs these groups by position with the keys sex,
     * type_residency_id, employment_status_id and company_status.
     */
    @BindViews({R.id.health_plus_grpGender, R.id.health_plus_grpHouse, R.id.health_plus_grpEmploymentStat, R.id.health_plus_grpEmpType}) List<RadioGroup> radioGroupsHealthPlus;
    /**
     * Order matters: fieldsJson maps the first thirteen entries by position onto its keyPair array
     * and reads index 10, the phone field, a second time for the landline.
     */
    @BindViews({R.id.health_plus_etFirstname, R.id.health_plus_etLastname, R.id.health_plus_etMidname, R.id.health_plus_etSuffix,
                R.id.health_plus_etAddress, R.id.health_plus_etBrgy, R.id.health_plus_etCivilStatus, R.id.health_plus_etDOB, R.id.health_plus_etAge, R.id.health_plus_etBloodType,
                R.id.health_plus_etPhone, R.id.health_plus_etOccupation, R.id.health_plus_etMonthlyIncome, R.id.health_plus_etApplicant}) List<EditText> editTextsHealthPlus;
    @BindView(R.id.health_plus_btn_add_dependent) Button btn_addDependent;
    @BindView(R.id.health_plus_rv_dependent) RecyclerView rv_dependent;

    /**
     * The same list instance is passed to every CustomDialogView, so dependents added through the
     * dialog are what getDependents serializes on submit.
     */
    ArrayList<PersonDependent> personList = new ArrayList<>();
    DependentAdapter dependentAdapter;
    /**
     * Stays null unless the launching intent carried a "userToken" extra.
     */
    private String userToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the up arrow, whose clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_makati_health_plus);
        // Binding must follow setContentView because views are looked up in the window's decor
        // view, and init then relies on the bound fields.
        ButterKnife.bind(this);
        init();}

    private void init(){
        if (getIntent().getExtras()!=null){
            String token = getIntent().getExtras().getString("userToken");
            setUserToken(token);
            Log.e("MAKATIZEN", "token received "+getClass().getSimpleName());
        }
        rv_dependent.setHasFixedSize(true);
        LinearLayoutManager l = new LinearLayoutManager(this);
        l.setOrientation(LinearLayoutManager.VERTICAL);
        rv_dependent.setLayoutManager(l);
        btn_addDependent.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Each click builds a new dialog, always given the same recycler view and
                // personList.
                new CustomDialogView(rv_dependent, dependentAdapter, personList).showHealthPlusForm(MakatiHealthPlusActivity.this);
            }
        });
    }

    private void setUserToken(String tkn){ userToken = tkn; }

    private String getUserToken(){ return userToken; }

    /**
     * Walks every child of each group in order and takes the checked button's tag, or its label
     * text when it has no tag. Each group's value fills its own slot of grpVal. Any slot left null
     * is dropped from the result, because org.json's put removes a key when given a null value.
     */
    private JSONObject getSelectedRadioButton() throws JSONException {
        String[] grpObj = {"sex", "type_residency_id", "employment_status_id", "company_status"};
        String[] grpVal = new String[4];
        JSONObject radioObj = new JSONObject();

        for (int x = 0; x< radioGroupsHealthPlus.size(); x++){
            for (int y=0; y< radioGroupsHealthPlus.get(x).getChildCount(); y++){
                if (radioGroupsHealthPlus.get(x).getChildAt(y) instanceof RadioButton){
                    if (((RadioButton) radioGroupsHealthPlus.get(x).getChildAt(y)).isChecked()) {
                        grpVal[x] = (radioGroupsHealthPlus.get(x).getChildAt(y).getTag()==null) ? ((RadioButton) radioGroupsHealthPlus.get(x).getChildAt(y)).getText().toString() : radioGroupsHealthPlus.get(x).getChildAt(y).getTag().toString();
                    }
                } else Log.e("MAKATIZEN", "not instance of radio button");
            }
        }

        if (grpVal.length==4) for (int v=0;v<grpVal.length;v++) radioObj.put(grpObj[v], grpVal[v]);
        return radioObj;
    }

    /**
     * Emits one object per dependent with fullname, birthdate, relationship_id, occupation_school
     * and monthly_income; an empty list yields an empty array, which is still sent.
     */
    private JSONArray getDependents() throws JSONException {
        JSONArray array = new JSONArray();
        if (personList.size()>0){
            for (int i=0;i<personList.size();i++){
                JSONObject dependentObj = new JSONObject();
                String fullName = personList.get(i).getDependentName();
                String fRelation = personList.get(i).getDependentRelationship();
                String fDob = personList.get(i).getDependentAge();
                String fOccupation = personList.get(i).getDependentOccupation();
                String fMonthlyIncome = personList.get(i).getDependent_montlyIncome();

                dependentObj.put("fullname",fullName);
                dependentObj.put("birthdate",fDob);
                dependentObj.put("relationship_id",fRelation);
                dependentObj.put("occupation_school",fOccupation);
                dependentObj.put("monthly_income",fMonthlyIncome);
                array.put(dependentObj);
            }
        }
        return array;
    }

    /**
     * Starts from the radio values and adds each text field by position, so keyPair[x] receives
     * the text of editTextsHealthPlus[x] for x from 0 to 12. In the civil status field matching
     * ignores case, so "Married" is sent as the number 332 instead of a string.
     */
    private JSONObject fieldsJson() throws JSONException {
        String[] keyPair = {"firstname","lastname","middlename","ext_name_title","address","add_brgy","civil_status_id","birthdate","age","blood_type","mobile_num","occupation","monthly_income"};
        // Rebuilt from its string form, giving a separate object that the text values are added
        // to.
        JSONObject healthPlusValObj = new JSONObject(getSelectedRadioButton().toString());

        // size()-1 is 13, equal to keyPair's length, so the last field, etApplicant, is never read
        // here.
        for (int x=0;x<editTextsHealthPlus.size()-1;x++){
            // civil status words are sent as their server ids
            switch (keyPair[x].equals("civil_status_id") ? editTextsHealthPlus.get(x).getText().toString().toLowerCase() : ""){
                case "single":
                    healthPlusValObj.put(keyPair[x], 331);
                    break;
                case "married":
                    healthPlusValObj.put(keyPair[x], 332);
                    break;
                case "divorced":
                    healthPlusValObj.put(keyPair[x], 333);
                    break;
                case "widowed":
                    healthPlusValObj.put(keyPair[x], 334);
                    break;
                default:
                    healthPlusValObj.put(keyPair[x], editTextsHealthPlus.get(x).getText().toString());
                    break;
            }
        }

        // Index 10 is the phone field, already sent as mobile_num by the loop; it becomes
        // landline_num only when shorter than 11 characters. For example, "8881234" goes into both
        // keys, while an 11-digit number leaves landline_num empty.
        healthPlusValObj.put("landline_num", (editTextsHealthPlus.get(10).getText().toString().length()<11) ? editTextsHealthPlus.get(10).getText().toString() : "");
        // These address parts are always sent as empty strings.
        healthPlusValObj.put("add_house_no", "");
        healthPlusValObj.put("add_bldg_name", "");
        healthPlusValObj.put("add_street", "");

        return healthPlusValObj;
    }

    @OnClick(R.id.health_plus_btn_submit)
    public void onSubmitClicked(){
        sendRequest();
    }

    private void sendRequest(){
        // Shown before the payload is built; onTaskComplete hides it once a reply arrives.
        CustomDialogView.showProgressDialog(this);
        try {
            JSONObject dataToBeSent = new JSONObject();
            dataToBeSent.put("healthPlus", fieldsJson());
            dataToBeSent.put("dependents", getDependents());

            // The token travels in the query string; this activity is passed as the
            // AsyncTaskListener whose onTaskComplete handles the reply.
            new API(this, MakatiHealthPlusActivity.this, false, dataToBeSent, false, "healthPlus").execute("POST", AppConfig.BASE_URL + "insertHealthPlus?token=" + getUserToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The up arrow calls super.onBackPressed directly, because this class overrides
        // onBackPressed with an empty body; returning true marks the event as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() { }

    @Override
    public void onTaskComplete(String result, String apiKey) {
        try {
            if (result!=null) {
                JSONObject object = new JSONObject(result);
                int status_code = object.getInt("status_code");
                boolean status_success = object.getBoolean("isSuccessful");
                if (status_code == 200 && status_success) {
                    String status_data = object.getString("response_data");
                    Toast.makeText(MakatiHealthPlusActivity.this, status_data, Toast.LENGTH_SHORT).show();
                    MakatiHealthPlusActivity.this.finish();
                }
                else {
                    Toast.makeText(MakatiHealthPlusActivity.this, "Complete all fields!", Toast.LENGTH_SHORT).show();
                    Log.e("MAKATIZEN", status_code+" "+status_success+" "+MyTextUtil.getLineNumber()+" "+getClass().getSimpleName());
                }
            } else Log.e("MAKATIZEN", "null "+MyTextUtil.getLineNumber()+" "+getClass().getSimpleName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on every path, including after a caught JSONException, so the progress dialog stays
        // up only until a reply arrives.
        CustomDialogView.hideProgressDialog();
    }
}
