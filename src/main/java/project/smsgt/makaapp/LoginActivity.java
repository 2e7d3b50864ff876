/*
 * Takes a mobile number, checks it, and posts it with the device's MAC address to the login
 * endpoint through API; the reply comes back to onTaskComplete tagged with the key "login". A
 * reply with a token stores the user details (with the token added) and the login details in
 * PrefManager, then opens DrawerActivity. A reply of type "new_device" or "new_account" opens
 * MakatiOTPActivity instead. Failures show the server's message or a toast and set the user as
 * logged out. The progress dialog made in sendLoginRequest is shared with onTaskComplete, which
 * closes it.
 */
package project.smsgt.makaapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.dialogs.CustomDialogView;
import project.smsgt.makaapp.interfaces.AsyncTaskListener;
import project.smsgt.makaapp.kenburnsview.KenBurnsView;
import project.smsgt.makaapp.utilities.API;
import project.smsgt.makaapp.utilities.AppConfig;
import project.smsgt.makaapp.utilities.CustomTextView;
import project.smsgt.makaapp.utilities.MyTextUtil;

public class LoginActivity extends AppCompatActivity implements AsyncTaskListener {

    @BindView(R.id.login_bg_imgview)
    KenBurnsView login_bg;
    @BindView(R.id.mkt_login_number)
    EditText login_etNumber;
    @BindView(R.id.mkt_login_progress)
    ProgressBar login_progress;
    @BindView(R.id.mkt_login_llayout)
    LinearLayout login_llayout;
    @BindView(R.id.mkt_login_bottom_logo)
    LinearLayout login_logo;
    @BindView(R.id.mkt_login_error_msg)
    CustomTextView errorMsg;
    /**
     * A new dialog is made in sendLoginRequest for each request and closed in onTaskComplete, so
     * onTaskComplete expects a request to have been sent first.
     */
    private ProgressDialog pdialog;
    /**
     * Made in onCreate; onTaskComplete writes the logged-in flag here on a login and on each
     * failure, and commits it.
     */
    private PrefManager pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeNotificationBarLayout();
        changeStatusBarColor();
        setContentView(R.layout.activity_login);

        // Must come after setContentView so the views can be found; init reads the bound fields.
        ButterKnife.bind(this);

        pref = new PrefManager(this);
        init();
    }

    private void init() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Each call sets the window's adjust mode, so ADJUST_PAN, set last, is the one that
        // applies.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        login_bg.setImageResource(R.mipmap.new_mktzn_bg);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras. If the "logged_out" key is missing, it reads as
        // false and the form is shown at once.
        boolean logged_out = extras.getBoolean("logged_out");

        // After a logout the progress bar stays for 1000 ms, then the form fades in; otherwise the
        // form appears at once with no animation.
        if(logged_out)
        {
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    login_progress.setVisibility(View.GONE);
                    Animation fade_in = AnimationUtils.loadAnimation(LoginActivity.this, android.R.anim.fade_in);
                    login_llayout.startAnimation(fade_in);
                    login_llayout.setVisibility(View.VISIBLE);
                    login_logo.setVisibility(View.VISIBLE);
                }
            }, 1000);
        }else
        {
            login_progress.setVisibility(View.GONE);
            login_llayout.setVisibility(View.VISIBLE);
            login_logo.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.mkt_login_button)
    public void btnLoginClicked()
    {
        // validate has no side effects, so calling it once for the log and again for the branch
        // gives the same result.
        Log.e("MAKATIZEN", "" + validate());
        if(validate()) {
            sendLoginRequest();
        }else {
            CustomDialogView.showMessageDialog(this, R.string.must_valid_mobile_number);
        }
    }

    /**
     * Accepts exactly 11 characters, none of them found in invalidChars. For example,
     * "09171234567" passes, "0917 123456" fails on the space, and "0917123456" fails on length.
     * Characters not in the list, such as non-ASCII letters, are not rejected.
     */
    private boolean validate() {
        String number = login_etNumber.getText().toString();
        String invalidChars = " abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ~!@#$%^&*()-_=+{[}]|\\:;'\"<,>.?/";
        if (number.equals("") || number.length() != 11) {
            return false;
        }
        // reject the number if any single character is one of the invalid ones
        for (char c : number.toCharArray()) {
            if (invalidChars.indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }

    private void sendLoginRequest() {
        // The dialog cannot be cancelled, so the user waits until onTaskComplete closes it.
        pdialog = new ProgressDialog(this);
        pdialog.setMessage("Loading...");
        pdialog.setCancelable(false);
        pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pdialog.show();
        try {
            JSONObject object = new JSONObject();
            object.put("mobile_no", login_etNumber.getText().toString());
            object.put("mac_address", AppConfig.getMacAddress());
            object.put("device", "Android");

            // The "login" key tags this request; onTaskComplete only parses replies whose apikey
            // equals it.
            new API(this, this, false, object, true, "login").execute("post", AppConfig.BASE_URL + "loginNumber");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void changeNotificationBarLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and newer, content is laid out under the status bar; older versions keep
            // the default layout.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens HomeActivity and finishes this screen, whichever screen opened login.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onTaskComplete(String result, String apikey) {
        try {
            if(result != null) {
                if(apikey.equals("login")) {
                    JSONObject objResult = new JSONObject(result);
                    String responseData = objResult.getString("response_data");
                    Log.e("MAKATIZEN", "Login response received");

                    int status_code = objResult.getInt("status_code");
                    boolean success = objResult.getBoolean("isSuccessful");

                    // Only status 200 together with isSuccessful true counts as success; any other
                    // pair shows response_data as the error text.
                    if((status_code == 200) && success) {
                        JSONObject obj = new JSONObject(responseData);

                        // A successful reply without "token" leads to the verification branch
                        // instead of a login.
                        if(obj.has("token")) {
                            JSONObject objResponseData = new JSONObject(responseData);

                            String accessToken = objResponseData.getString("token");
                            String userDetails = objResponseData.getString("detail");

                            JSONObject objUserDetails = new JSONObject(userDetails);
                            // The token is stored inside the user details JSON under
                            // "accessToken", so one preference holds both.
                            objUserDetails.put("accessToken", accessToken);

                            pref.setIsLogged_in(true);
                            // Each write runs in the order setKeyJson, then the setter, then
                            // commit; keep that order for both stored values.
                            pref.setKeyJson("user_details");
                            pref.setUserInfo(objUserDetails.toString()); pref.commit();

                            JSONObject object = new JSONObject();

                            object.put("mobile_no", login_etNumber.getText().toString());
                            object.put("mac_address", AppConfig.getMacAddress());
                            // The stored login details carry an empty device value, while the
                            // request sent "Android".
                            object.put("device", "");

                            pref.setKeyJson("login_details");
                            pref.setUserLogin(object.toString()); pref.commit();

                            Intent intent = new Intent(this, DrawerActivity.class);
                            startActivity(intent);
                            // Finishing removes login from the back stack, so back from
                            // DrawerActivity does not return here.
                            finish();
                        }else {
                            // The result is discarded, but getString still throws if "message" is
                            // missing, which sends the reply to the JSONException catch.
                            obj.getString("message");
                            String strType = obj.getString("type");

                            // Any other type only closes the dialog, and the login form stays
                            // open.
                            if(strType.equals("new_device") || strType.equals("new_account")) {
                                Intent otpIntent = new Intent(this, MakatiOTPActivity.class);

                                JSONObject otp = new JSONObject();
                                otp.put("mobile_no", login_etNumber.getText().toString());
                                otp.put("mac_address", AppConfig.getMacAddress());
                                otp.put("has_animation", false);
                                // The OTP screen gets a single "json" extra holding the number,
                                // the MAC address, has_animation false and the source "login".
                                otp.put("activity", "login");

                                otpIntent.putExtra("json", otp.toString());
                                // This screen is not finished, so it stays under the OTP screen.
                                startActivity(otpIntent);
                            }
                        }
                    } else {
                        // On failure the server's response_data text is shown as the error
                        // message.
                        errorMsg.setText(responseData);
                        errorMsg.setVisibility(View.VISIBLE);

                        pref.setIsLogged_in(false); pref.commit();
                        Log.e("MAKATIZEN", "Failed to login " + MyTextUtil.getLineNumber() + " " + this.getClass().getSimpleName());
                    }
                    pdialog.dismiss();
                }
            }else {
                Toast.makeText(this, "Can't connect to the server. Try again later.", Toast.LENGTH_SHORT).show();
                Log.e("MAKATIZEN", "Can't connect to the server");
                pref.setIsLogged_in(false);
                pref.commit();
            }
            // Runs on every path without an exception, including null results and replies with
            // another apikey.
            pdialog.dismiss();
            // Once shown, the error label hides itself 6000 ms later.
            if(errorMsg.getVisibility() == View.VISIBLE)
                errorMsg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        errorMsg.setVisibility(View.GONE);
                    }
                }, 6000);
        }catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Can't connect to the server. Try again later.", Toast.LENGTH_SHORT).show();
            pref.setIsLogged_in(false);
            pref.commit();
            pdialog.dismiss();
        } catch (NullPointerException e) {
            e.printStackTrace();
            pref.setIsLogged_in(false);
            pref.commit();
            pdialog.dismiss();
        }
    }
}
