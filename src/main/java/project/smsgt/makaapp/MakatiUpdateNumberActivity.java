/*
 * Lets the user replace the mobile number carried in the OTP details from the launching intent.
 * onCreate binds the views and parses those details into oldMobile and newJson. A submit with an
 * 11-character entry posts the old and new numbers to updateMobileNum behind a blocking progress
 * dialog. When onTaskComplete sees status 200 with isSuccessful true, startNewActivity reopens
 * MakatiOTPActivity with the new number, and the confirmed back button reopens it with the old
 * one; in both cases this screen finishes.
 */
package project.smsgt.makaapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

import project.smsgt.makaapp.dialogs.CustomDialogView;
import project.smsgt.makaapp.interfaces.AsyncTaskListener;
import project.smsgt.makaapp.utilities.API;
import project.smsgt.makaapp.utilities.AppConfig;

public class MakatiUpdateNumberActivity extends AppCompatActivity implements AsyncTaskListener {
    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.mkt_updatenum_mobile)
    EditText etNewMobile;
    /**
     * The mobile_no from the incoming details; sent as the current number and restored when the
     * user backs out.
     */
    private String oldMobile;
    /**
     * The incoming details re-serialized; startNewActivity builds from this copy, so every key
     * except mobile_no and has_animation passes through unchanged.
     */
    private String newJson;
    /**
     * Created in updateMobile and dismissed in onTaskComplete; it can't be cancelled, so the
     * screen stays blocked until a reply arrives.
     */
    private ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are applied before setContentView; both helpers do nothing below API
        // 21.
        changeNotificationBarLayout();
        changeStatusBarColor();
        setContentView(R.layout.activity_makati_update_number);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Expects the launching intent to carry extras with a JSON string under otp_details.
        String detalye = getIntent().getExtras().getString("otp_details");
        Log.e("MAKATIZEN",detalye );
        parseString(detalye);
    }

    /**
     * On malformed JSON both fields stay null, so later submits send a null old number and
     * startNewActivity throws on the null details.
     */
    private void parseString(String derdetalye) {
        try {
            JSONObject obj = new JSONObject(derdetalye);
            newJson = obj.toString();
            // newJson is set before this line, so a details object without mobile_no leaves
            // newJson filled and oldMobile null.
            oldMobile = obj.getString("mobile_no");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.mkt_updatenum_submit)
    public void onUpdateSubmitClicked() {
        // Only exactly 11 characters reach updateMobile; for example, 10 or 12 show the
        // must-valid-number dialog. The length check does not itself require digits.
        int len = etNewMobile.getText().length();
        boolean isNotEmpty = !etNewMobile.getText().equals("");

        if (len == 11 && isNotEmpty) {
            updateMobile();
        } else
            CustomDialogView.showMessageDialog(this, R.string.must_valid_mobile_number);
    }

    private void updateMobile() {
        pdialog = new ProgressDialog(this);
        pdialog.setMessage("Updating. Please wait...");
        pdialog.setCancelable(false);
        pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pdialog.show();
        // The body has two keys: new_mobile_no from the field and mobile_no from the parsed
        // details.
        JSONObject obj = new JSONObject();
        try {
            obj.put("new_mobile_no",etNewMobile.getText().toString());
            obj.put("mobile_no",oldMobile);
            API api = new API(this, this, false, obj, true, "updateMobile");
            // This activity is passed as the listener, and onTaskComplete handles the reply
            // without checking its apiKey.
            api.execute("post", AppConfig.BASE_URL + "updateMobileNum");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskComplete(String result, String apiKey) {
        try {
            if (result != null) {
                JSONObject jsonObj;
                int status_code;
                boolean isSuccess;
                // A response missing status_code or isSuccessful throws; the catch dismisses the
                // dialog too.
                jsonObj = new JSONObject(result);
                status_code = jsonObj.getInt("status_code");
                isSuccess = jsonObj.getBoolean("isSuccessful");
                Log.e("MAKATIZEN", result);
                    // Any other status, or a false flag, leaves the user on this screen with no
                    // message once the dialog is dismissed.
                    if (status_code == 200 && isSuccess){
                        startNewActivity(etNewMobile.getText().toString(),false);
                    }
            } else {
                Log.e("MAKATIZEN", String.valueOf(result));
            }
            // This runs for both null and parsed results; the catch covers parsing that threw.
            pdialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
            pdialog.dismiss();
        }
    }

    /**
     * Example: details holding mobile_no A, with num B, become the same object with mobile_no B
     * and has_animation false, sent as the json extra.
     */
    private void startNewActivity(String num, boolean animation) {
        try {
            JSONObject obj = new JSONObject(newJson);
            obj.put("mobile_no",num);
            obj.put("has_animation",animation);
            Intent i = new Intent(this,MakatiOTPActivity.class);
            i.putExtra("json",obj.toString());
            startActivity(i);
            // finish takes this screen off the back stack, so backing out of the OTP screen does
            // not return here.
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.mkt_updatenum_back)
    public void onBackButtonClicked() {
        // Only Yes navigates, using the old number; No has a null listener and just closes the
        // dialog, and outside taps can't dismiss it.
        new AlertDialog.Builder(this).setMessage("Are you sure?").setCancelable(false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startNewActivity(oldMobile, false);
                    }
                }).setNegativeButton("No", null).show();
    }

    /**
     * The empty body swallows the system back key, so the screen is left only through the confirm
     * dialog or a successful update.
     */
    @Override
    public void onBackPressed() {
    }

    private void changeNotificationBarLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lays content out behind the status bar; LAYOUT_STABLE keeps the reported insets
            // steady when system bars show or hide.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The draws-system-bar-backgrounds flag is needed for setStatusBarColor to apply; the
            // transparent colour then lets the full-screen layout show through.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
