/*
 * Collects a five-digit one-time code from an on-screen keypad and posts it with the mobile number
 * and device address taken from the launching intent's "json" extra. On success it stores the
 * returned token and user details and opens DrawerActivity. On Lollipop and later, when
 * "has_animation" is true, a shared-element transition and a circular reveal play first, and only
 * then is initViews called; otherwise initViews runs straight from onCreate. Digits build up in
 * otpCode and are mirrored into the five et_code fields by position, and reaching five digits
 * opens a terms dialog whose agree button sends the request. verifyOtp and the resend button share
 * pdialog, which onTaskComplete dismisses when the API callback returns.
 */
package project.smsgt.makaapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.dialogs.CustomDialogView;
import project.smsgt.makaapp.interfaces.AsyncTaskListener;
import project.smsgt.makaapp.interfaces.OnRevealAnimationListener;
import project.smsgt.makaapp.utilities.API;
import project.smsgt.makaapp.utilities.AppConfig;
import project.smsgt.makaapp.utilities.GUIUtil;
import project.smsgt.makaapp.utilities.MyTextUtil;

/**
 * Each API call is given this activity as its AsyncTaskListener, so every network result comes
 * back through onTaskComplete, told apart by the apiKey string passed to API.
 */
public class MakatiOTPActivity extends AppCompatActivity implements AsyncTaskListener {

    /**
     * Keypad buttons in layout order 1 to 9 then 0. ButtonHandler picks the digit from the view
     * id, not from the list index, and the listeners are attached only in initViews.
     */
    @BindViews({R.id.otp_btn_1, R.id.otp_btn_2, R.id.otp_btn_3, R.id.otp_btn_4
            , R.id.otp_btn_5, R.id.otp_btn_6, R.id.otp_btn_7, R.id.otp_btn_8
            , R.id.otp_btn_9, R.id.otp_btn_0})
    List<Button> btn_numpad;

    /**
     * Field i shows the digit at position i of otpCode, and the literal 5 used across this class
     * matches the number of these fields.
     */
    @BindViews({R.id.otp_code_1, R.id.otp_code_2, R.id.otp_code_3
            , R.id.otp_code_4, R.id.otp_code_5})
    List<EditText> et_code;

    @BindView(R.id.otp_close)
    ImageView otpClose;

    @BindView(R.id.otp_number)
    TextView otp_num;

    @BindView(R.id.otp_fab)
    FloatingActionButton otpFab;

    @BindView(R.id.otpRlContainer)
    RelativeLayout otpRlContainer;

    @BindView(R.id.otpLlContainer)
    LinearLayout otpLlContainer;

    /**
     * Digits entered so far, 0 to 5 characters. Both verify and resend send this as "otp".
     */
    private StringBuffer otpCode = new StringBuffer();
    private int otpIndex = 0;
    /**
     * Parsed "json" extra. getOptData reads mobile_no and mac_address from it, and the
     * update-number screen receives it whole.
     */
    private JSONObject otpData;
    /**
     * Shared by verifyOtp and the resend button; onTaskComplete dismisses whichever one was shown
     * last.
     */
    private ProgressDialog pdialog;
    private PrefManager prefManager;
    /**
     * Caller tag checked by the close handler. "login" only finishes; any other value plays the
     * reveal-hide and then the framework back action.
     */
    String act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makati_otp);

        ButterKnife.bind(this);
        prefManager = new PrefManager(this);

        // Window transitions and the reveal need Lollipop, so older devices go straight to
        // initViews.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String json = getIntent().getExtras().getString("json");

            try {
                JSONObject j = new JSONObject(json);
                // A missing key or unparsable JSON lands in the catch below, where neither the
                // animations nor initViews run.
                boolean animate = j.getBoolean("has_animation");

                if(animate) {
                    // In this branch initViews waits for the end of the reveal, so the keypad gets
                    // its listeners only after both animations finish.
                    setupEnterAnimation();
                    setUpExitAnimation();
                } else {
                    initViews();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else
            initViews();

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupEnterAnimation() {

        // Shared-element enter transition. When it ends, the listener below removes itself and
        // starts the circular reveal of otpRlContainer.
        Transition transition = TransitionInflater.from(this)
                .inflateTransition(R.transition.change_bounds_with_arcmotion);

        getWindow().setSharedElementEnterTransition(transition);

        transition.addListener(new Transition.TransitionListener() {

            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Removing the listener before starting the reveal keeps the reveal, and with it
                // initViews, to a single run.
                transition.removeListener(this);
                animateRevealShow(otpRlContainer);
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
    }


    private void animateRevealShow(View viewRoot) {
        // Centre of the container in its parent's coordinates; for example, left 0 and right 1080
        // give cx 540.
        int cx = (viewRoot.getLeft() + viewRoot.getRight()) / 2;
        int cy = (viewRoot.getTop() + viewRoot.getBottom()) / 2;

        // This centre, half the FAB width and the accent colour go to GUIUtil. Only onRevealShow
        // acts, calling initViews once the reveal has shown.
        GUIUtil.animateRevealShow(
                this,
                otpRlContainer,
                otpFab.getWidth() / 2,
                R.color.colorAccent,
                cx,
                cy,
                new OnRevealAnimationListener() {
                    @Override
                    public void onRevealHide() {

                    }

                    @Override
                    public void onRevealShow() {
                        initViews();
                    }
                });
    }

    private void initViews() {

        // Posted to the main looper, so the fade-in starts on a later pass of the message loop,
        // not inside this call. One Animation object drives both views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                animation.setDuration(300);

                otpLlContainer.startAnimation(animation);
                otpClose.startAnimation(animation);

                otpLlContainer.setVisibility(View.VISIBLE);
                otpClose.setVisibility(View.VISIBLE);
            }
        });

        Bundle bundle = getIntent().getExtras();

        String json = bundle.getString("json");
        // If the string does not parse, otpData keeps its previous value, which is null on the
        // first call.
        setOtpData(json);
        // Without an "activity" extra it is read from the "json" extra, where LoginActivity puts
        // it, and is "" when neither has it, so the close handler's equals check never meets null.
        act = bundle.getString("activity") == null ? otpData.optString("activity") : bundle.getString("activity");

        String num;

        try {
            JSONObject obj = new JSONObject(json);
            // Shows the number the code was sent to. A missing "mobile_no" leaves the label
            // unchanged, and the listeners below are still attached.
            num = obj.getString("mobile_no");

            otp_num.setText(num);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new ButtonHandler per button; they hold no state, and each one reads the view id on
        // click.
        for (int x = 0; x < btn_numpad.size(); x++) {
            btn_numpad.get(x).setOnClickListener(new ButtonHandler());
        }
    }

    private void setOtpData(String data) {

        try {
            otpData = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request body for both verify and resend. For example, code "12345" gives
     * mobile_no and mac_address copied from otpData, otp "12345" and device "Android". When either
     * key is missing from otpData it returns null, and that null is passed straight to API.
     */
    private JSONObject getOptData() {
        JSONObject data = null;

        try {
            data = new JSONObject();

            data.put("mobile_no", otpData.getString("mobile_no"));
            data.put("otp", otpCode.toString());
            data.put("mac_address", otpData.getString("mac_address"));
            data.put("device", "Android");

        } catch (JSONException e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    /**
     * Hardware back does nothing. The screen is left only through the close icon's confirmation or
     * the update-number button.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.otp_close)
    public void onOtpCloseClicked() {

        // Non-cancelable confirmation; "No" only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(MakatiOTPActivity.this);
        builder.setMessage("Are you sure?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Both SDK branches act the same: a "login" caller finishes at once, and
                        // any other caller plays the reveal-hide first.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            if (act.equals("login")) {
                                finish();
                            } else {
                                backPressed();
                            }
                        } else {
                            if(act.equals("login")) {
                                finish();
                            } else {
                                backPressed();
                            }
                        }

                    }
                })
                .setNegativeButton("No", null)
                .show();


    }


    /**
     * Calls the framework back action directly, because this class's own onBackPressed does
     * nothing.
     */
    private void simpleBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.otp_btn_done)
    public void onOtpButtonDoneClicked() {

        // Exactly five digits are required. Fewer shows the invalid-code message and nothing is
        // sent.
        if (otpCode.length() != 5)
            CustomDialogView.showMessageDialog(this, R.string.otp_not_valid_code);
        else {
            showDialog();
            Log.e("MAKATIZEN", "done");
        }
    }

    private void verifyOtp() {
        // Shown before the request starts and dismissed in onTaskComplete under the "verifyOtp"
        // key.
        pdialog = new ProgressDialog(this);
        pdialog.setMessage("Loading...");
        pdialog.setCancelable(false);
        pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pdialog.show();
        // getOptData runs at this moment, so the body carries whatever otpCode holds when "Agree &
        // Continue" is tapped.
        new API(this, this, false, getOptData(), true, "verifyOtp").execute("post", AppConfig.BASE_URL + "verifyOtp");
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Terms dialog. Agreeing sends the code; cancelling wipes it, so the user types all five
        // digits again.
        builder.setView(getLayoutInflater().inflate(R.layout.terms_condition_layout, null))
                .setPositiveButton("Agree & Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        verifyOtp();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        if (getOtpSize() > 0) {
                            // Walks the fields from last to first, blanking each. The first pass
                            // also empties otpCode, and later passes delete a zero-length range.
                            for (int x = (et_code.size() - 1); x >= 0; x--) {
                                et_code.get(x).setText("");
                                otpCode.delete(0, getOtpSize());
                            }
                        }
                    }
                });
        // Create the AlertDialog object and show it
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    @OnClick(R.id.otp_btn_del)
    public void onOtpDeleteClicked() {

        // Removes the newest digit; for example, "123" clears field 2 and setLength trims the
        // buffer to "12". With no digits held it does nothing.
        if (getOtpSize() > 0) {
            et_code.get(getOtpSize() - 1).setText("");
            otpCode.delete(getOtpSize() - 1, getOtpSize() - 1);
            otpCode.setLength(getOtpSize() - 1);
        }
    }

    @OnClick(R.id.otp_btn_update_num)
    public void onOtpBtnUpdateClicked() {

        // Hands the whole otpData JSON to the update-number screen as "otp_details", then finishes
        // this activity so it is no longer on the back stack.
        Intent user_info = new Intent(this, MakatiUpdateNumberActivity.class);
        user_info.putExtra("otp_details", otpData.toString());
        startActivity(user_info);
        finish();
    }

    @OnClick(R.id.otp_btn_resend_otp)
    public void onOtpBtnResendClicked() {

        // The spinner stays up until onTaskComplete handles the "resendOtp" result or a failure.
        pdialog = new ProgressDialog(this);
        pdialog.setMessage("Please wait...");
        pdialog.setCancelable(false);
        pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pdialog.show();
        resendOtp();
    }

    private void resendOtp() {
        // Posts to BASE_URL2 rather than BASE_URL, with the same body as verify, including any
        // digits typed so far.
        new API(this, this, false, getOptData(), true, "resendOtp").execute("post", AppConfig.BASE_URL2 + "sendNewOtp");
    }

    private void backPressed() {

        // Reverse reveal on the container. The framework back action runs only when the reveal
        // reports hidden, so the activity leaves after the animation.
        GUIUtil.animateRevealHide(
                getApplicationContext(),
                otpRlContainer,
                R.color.colorAccent,
                otpFab.getWidth() / 2,
                new OnRevealAnimationListener() {
                    @Override
                    public void onRevealHide() {
                        simpleBackPressed();
                    }

                    @Override
                    public void onRevealShow() {

                    }
                });

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setUpExitAnimation() {
        // Fade set as the window's return transition; its duration comes from the
        // animation_duration integer resource.
        Fade fade = new Fade();
        getWindow().setReturnTransition(fade);
        fade.setDuration(getResources().getInteger(R.integer.animation_duration));
    }


    /**
     * Appends one digit unless five are already held, so the buffer never exceeds five characters.
     */
    private void setInputNum(String inp) {

        if (otpCode.toString().length() == 5) {

        } else {
            otpCode.append(inp);
        }
    }

    /**
     * Writes the newest digit into the field at its position; for example, a third digit "7" goes
     * to et_code index 2. It needs at least one digit, and every caller runs it right after
     * setInputNum.
     */
    private void showLastDigit() {

        if (otpCode.toString().length() == 5) {
            et_code.get(otpCode.length() - 1).setText(String.format("%s", otpCode.charAt(otpCode.length() - 1)));
        } else {
            et_code.get(otpCode.length() - 1).setText(String.format("%s", otpCode.charAt(otpCode.length() - 1)));
        }
    }

    /**
     * Count of digits held, 0 to 5. Every size check in this class goes through it.
     */
    private int getOtpSize() {

        return otpCode.length() != -1 ? otpCode.length() : -1;
    }

    @Override
    public void onTaskComplete(String result, String apiKey) {
        try {

            JSONObject obj;
            int statusCode;
            boolean isSuccess;

            // A null result only closes the spinner, and only if it is showing.
            if (result != null) {
                switch (apiKey) {
                    case "login":
                        obj = new JSONObject(result);
                        statusCode = obj.getInt("status_code");
                        String responseData = obj.getString("response_data");

                        if (statusCode == 200) {
                            Intent intent = new Intent(MakatiOTPActivity.this, DrawerActivity.class);

                            // response_data is itself a JSON string. Its "token" is copied into
                            // the parsed "detail" object as accessToken before that object is
                            // stored.
                            JSONObject objResponseData = new JSONObject(responseData);
                            String accessToken = objResponseData.getString("token");
                            String userDetails = objResponseData.getString("detail");

                            JSONObject objUserDetails = new JSONObject(userDetails);
                            objUserDetails.put("accessToken", accessToken);

                            // The logged-in flag, key name and user JSON are set and then
                            // committed together before the next screen opens.
                            prefManager.setIsLogged_in(true);
                            prefManager.setKeyJson("user_details");
                            prefManager.setUserInfo(objUserDetails.toString());
                            prefManager.commit();

                            startActivity(intent);
                            finish();
                        }

                        break;

                    case "verifyOtp":

                        obj = new JSONObject(result);
                        String response_data = obj.getString("response_data");
                        statusCode = obj.getInt("status_code");
                        isSuccess = obj.getBoolean("isSuccessful");

                        // Needs both status_code 200 and isSuccessful true. Anything else shows
                        // the server's response_data in a toast and keeps the typed digits.
                        if (statusCode == 200 && isSuccess) {
                            Intent intent = new Intent(MakatiOTPActivity.this, DrawerActivity.class);

                            JSONObject objResponseData = new JSONObject(response_data);
                            String accessToken = objResponseData.getString("token");
                            String userDetails = objResponseData.getString("detail");

                            JSONObject objUserDetails = new JSONObject(userDetails);
                            objUserDetails.put("accessToken", accessToken);


                            prefManager.setIsLogged_in(true);
                            prefManager.setKeyJson("user_details");
                            prefManager.setUserInfo(objUserDetails.toString());
                            prefManager.commit();

                            // mobile_no and mac_address are also saved under "login_details", as a
                            // second set-and-commit after user_details.
                            JSONObject object = new JSONObject();
                            object.put("mobile_no", otpData.getString("mobile_no"));
                            object.put("mac_address", otpData.getString("mac_address"));


                            prefManager.setKeyJson("login_details");
                            prefManager.setUserLogin(object.toString());
                            prefManager.commit();


                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(this, response_data, Toast.LENGTH_SHORT).show();
                        }

                        break;

                    case "resendOtp":

                        obj = new JSONObject(result);
                        statusCode = obj.getInt("status_code");
                        isSuccess = obj.getBoolean("isSuccessful");

                        // On failure the raw response is only logged, and the user sees no
                        // message.
                        if (statusCode == 200 && isSuccess) {
                            Toast.makeText(this, "New Otp code sent.", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("MAKATIZEN", "Response: " + result + " " + MyTextUtil.getLineNumber() + " " + getClass().getSimpleName());
                        }

                        break;
                }
                // Every handled key dismisses the dialog; the catch below dismisses it too.
                pdialog.dismiss();
            } else {

                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            pdialog.dismiss();
        }
    }


    /**
     * Maps the clicked button's id to its digit. Each case appends the digit, shows it and, once
     * five are held, runs the done check, which opens the terms dialog. A press while five are
     * already held appends nothing but opens the dialog again.
     */
    private class ButtonHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {

                case R.id.otp_btn_1:
                    setInputNum("1");
                    showLastDigit();
                    if (getOtpSize() == 5) {
                        onOtpButtonDoneClicked();
                    }
                    break;

                case R.id.otp_btn_2:
                    setInputNum("2");
                    showLastDigit();
                    if (getOtpSize() == 5) {
                        onOtpButtonDoneClicked();
                    }
                    break;

                case R.id.otp_btn_3:
                    setInputNum("3");
                    showLastDigit();
                    if (getOtpSize() == 5) {
                        onOtpButtonDoneClicked();
                    }
                    break;


                case R.id.otp_btn_4:
                    setInputNum("4");
                    showLastDigit();
                    if (getOtpSize() == 5) {
                        onOtpButtonDoneClicked();
                    }

                    break;

                case R.id.otp_btn_5:
                    setInputNum("5");
                    showLastDigit();
                    if (getOtpSize() == 5) {
                        onOtpButtonDoneClicked();
                    }

                    break;

                case R.id.otp_btn_6:
                    setInputNum("6");
                    showLastDigit();
                    if (getOtpSize() == 5) {
                        onOtpButtonDoneClicked();
                    }

                    break;

                case R.id.otp_btn_7:
                    setInputNum("7");
                    showLastDigit();
                    if (getOtpSize() == 5) {
                        onOtpButtonDoneClicked();
                    }

                    break;

                case R.id.otp_btn_8:
                    setInputNum("8");
                    showLastDigit();
                    if (getOtpSize() == 5) {
                        onOtpButtonDoneClicked();
                    }

                    break;

                case R.id.otp_btn_9:
                    setInputNum("9");
                    showLastDigit();
                    if (getOtpSize() == 5) {
                        onOtpButtonDoneClicked();
                    }

                    break;

                case R.id.otp_btn_0:
                    setInputNum("0");
                    showLastDigit();
                    if (getOtpSize() == 5) {
                        onOtpButtonDoneClicked();
                    }

                    break;
            }
        }
    }
}
