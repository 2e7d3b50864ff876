/*
 * Shows three cards that each open a form activity, passing along the signed-in user's access
 * token. On creation, init selects the "user_details" entry in PrefManager, parses the stored user
 * info as JSON and keeps its "accessToken". Each card click puts that token in the "userToken"
 * extra, which the form screens read on start.
 */
package project.smsgt.makaapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.MenuItem;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.utilities.MyTextUtil;

public class MakatiFormsActivity extends AppCompatActivity {

    @BindViews({R.id.mkt_form_card, R.id.mkt_form_healthplus, R.id.mkt_form_workingpermit})
    List<CardView> cardViews;

    private PrefManager pref;
    private String userToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_makati_forms);
        ButterKnife.bind(this);

        init();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handle item selection
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    private void init(){
        pref = new PrefManager(this);
        // The key must be set before getUserInfo below, which reads the stored user details.
        pref.setKeyJson("user_details");
        pref.commit();
        Log.e("MAKATIZEN", "user_details"
                +" "+ MyTextUtil.getLineNumber()
                +" "+getClass().getSimpleName());

        try {
            // If the stored info is not JSON or lacks "accessToken", the exception is printed and
            // userToken stays null. The forms then receive a null "userToken" extra.
            JSONObject userInfo = new JSONObject(pref.getUserInfo());
            String token = userInfo.getString("accessToken");
            setUserToken(token);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setUserToken(String tk){
        userToken = tk;
    }

    private String getUserToken(){
        return userToken;
    }

    @OnClick(R.id.mkt_form_card)
    public void onCardClicked(){
        Intent cardIntent = new Intent(MakatiFormsActivity.this, MakatiCardRegistrationForm.class);
        // MakatiCardRegistrationForm reads this extra in its init and appends it to its submit
        // URL.
        cardIntent.putExtra("userToken", getUserToken());
        startActivity(cardIntent);
    }

    @OnClick(R.id.mkt_form_healthplus)
    public void onHealthPlusClicked(){
        Intent healthPlusIntent = new Intent(MakatiFormsActivity.this, MakatiHealthPlusActivity.class);
        healthPlusIntent.putExtra("userToken", getUserToken());
        startActivity(healthPlusIntent);
    }

    @OnClick(R.id.mkt_form_workingpermit)
    public void onWorkingPermitClicked(){
        Intent workingPermitIntent = new Intent(MakatiFormsActivity.this, MakatiWorkingPermitApplicationForm.class);
        workingPermitIntent.putExtra("userToken", getUserToken());
        startActivity(workingPermitIntent);
    }
}
