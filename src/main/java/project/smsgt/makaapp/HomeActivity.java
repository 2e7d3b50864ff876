/*
 * Entry screen that either logs a returning user in without input or shows the welcome page.
 * onCreate checks the stored logged-in flag. If it is set, autoLogin reads the saved mobile number
 * and MAC address and posts them to the loginNumber endpoint through API, whose reply comes back
 * in onTaskComplete. Otherwise initView builds the animated welcome layout with login and register
 * buttons. onTaskComplete stores the token and user details and opens DrawerActivity on success,
 * clears preferences and shows the welcome page on a non-200 status, and offers a Retry dialog
 * when there is no reply or the JSON cannot be parsed.
 */
package project.smsgt.makaapp;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.interfaces.AsyncTaskListener;
import project.smsgt.makaapp.kenburnsview.KenBurnsView;
import project.smsgt.makaapp.utilities.API;
import project.smsgt.makaapp.utilities.AppConfig;

public class HomeActivity extends AppCompatActivity implements AsyncTaskListener {

        /**
         * Background view that initView gives a fixed image resource.
         */
        @BindView(R.id.kenburn_view)
        KenBurnsView mKenBurns;

        @BindView(R.id.home_icon)
        ImageView mImageIcon;

        @BindView(R.id.home_text)
        TextView  mText;



        private PrefManager prefManager;

        /**
         * Created in autoLogin and dismissed in every branch of onTaskComplete.
         */
        private ProgressDialog pdialog;


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);


            prefManager = new PrefManager(this);

            // The auto-login path sets no layout, so only the progress dialog shows until a failed
            // login calls initView or a success moves on.
            if(prefManager.isLogged_in()) {
                autoLogin();
            }else{
                initView();
            }

        }


        void initView(){
            // The window flags are set before the layout so that the content extends under the
            // transparent status bar on API 21 and up.
            changeNotificationBarLayout();
            changeStatusBarColor();
            setContentView(R.layout.activity_home);
            // Binding must come after setContentView, because views are looked up in the window's
            // decor view.
            ButterKnife.bind(this);

            setAnimation();

            mKenBurns.setImageResource(R.mipmap.new_mktzn_bg);
        }

        private void launchHomeScreen(){
            startActivity(new Intent(HomeActivity.this,DrawerActivity.class));
            // finish removes this screen, so Back from DrawerActivity does not return here.
            finish();
        }


        void autoLogin(){

            try {

                // Not cancelable, so the user cannot dismiss it while the request is pending.
                pdialog = new ProgressDialog(HomeActivity.this);
                pdialog.setCancelable(false);
                pdialog.setMessage("Please wait...");
                pdialog.show();

                // The login_details key is selected and committed before getUserLogin is read, the
                // same order this class uses for every PrefManager access. The stored JSON must
                // have mobile_no and mac_address, or getString throws and no request is sent.
                prefManager.setKeyJson("login_details");
                prefManager.commit();
                JSONObject loginObj = new JSONObject(prefManager.getUserLogin());
                String mobile_no = loginObj.getString("mobile_no");
                String mac_address = loginObj.getString("mac_address");
                JSONObject loginData =  new JSONObject();
                loginData.put("mobile_no",mobile_no);
                loginData.put("mac_address",mac_address);
                loginData.put("device","Android");
                // The "login" tag comes back as apikey in onTaskComplete. The body is the
                // three-field JSON above, posted to BASE_URL2 plus loginNumber.
                new API(HomeActivity.this, HomeActivity.this, false, loginData, true, "login").execute("post", AppConfig.BASE_URL2 + "loginNumber");
            } catch (JSONException error) {
                    error.printStackTrace();

            }

        }


        void showNoInternetConnectionDialog(){
            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Retry repeats the whole autoLogin, including a new progress dialog. The
                    // dialog cannot be cancelled, so Retry is its only button.
                    autoLogin();
                }
            });
            builder.setMessage("No internet connection!").setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        @OnClick(R.id.btn_home_login)
        public void btnHomeLoginClicked(){
            Intent intent = new Intent(HomeActivity.this,LoginActivity.class);
            intent.putExtra("logged_out",false);
            startNewActivity(intent);
            finish();
        }

        @OnClick(R.id.btn_home_reg)
        public void btnHomeRegisterClicked(){
            startActivity(new Intent(this,MakatiAppRegistrationActivity.class));
            finish();
        }

        private void startNewActivity(Intent intent){
            startActivity(intent);
        }

        private void setAnimation(){

            // The text scales from five times its size down to normal while fading from 0 to 1.
            // All three animations play together in one set for 1200 ms after a 500 ms start
            // delay.
            ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(mText, "scaleX", 5, 1);
            scaleXAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleXAnimation.setDuration(1200);

            ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(mText, "scaleY", 5, 1);
            scaleYAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleYAnimation.setDuration(1200);

            ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(mText, "alpha", 0, 1);
            alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaAnimation.setDuration(1200);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(scaleXAnimation).with(scaleYAnimation).with(alphaAnimation);
            animatorSet.setStartDelay(500);
            animatorSet.start();

            // Alpha is set fully opaque before the slide-in so the icon is visible during the
            // translate animation.
            mImageIcon.setAlpha(1f);

            Animation anim = AnimationUtils.loadAnimation(this, R.anim.translate_top_to_center);
            mImageIcon.startAnimation(anim);
        }



        private void changeNotificationBarLayout(){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        private void changeStatusBarColor() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }



    @Override
    public void onTaskComplete(String result, String apikey) {
        // A null result means the server gave no reply. A JSON parse failure below is handled the
        // same way, and both end in the Retry dialog.
        if (result != null) {
            try {
                if(apikey.equals("login")) {
                    JSONObject resObj = new JSONObject(result);
                    if(resObj.getInt("status_code") == 200) {

                        // response_data arrives as a string that holds JSON, so it is parsed
                        // again, and its detail field is parsed a third time.
                        JSONObject objResponseData = new JSONObject(resObj.getString("response_data"));
                        String accessToken = objResponseData.getString("token");
                        String userDetails = objResponseData.getString("detail");
                        JSONObject objUserDetails = new JSONObject(userDetails);
                        // The token is added to the user-details object before it is stored under
                        // user_details, giving the detail fields plus an accessToken entry.
                        objUserDetails.put("accessToken", accessToken);
                        prefManager.setIsLogged_in(true);
                        prefManager.setKeyJson("user_details");
                        prefManager.setUserInfo(objUserDetails.toString());
                        prefManager.commit();

                        // The saved login details are read again and written back with the same
                        // mobile_no and mac_address plus device set to Android.
                        prefManager.setKeyJson("login_details");
                        prefManager.commit();

                        JSONObject loginObj = new JSONObject(prefManager.getUserLogin());
                        String mobile_no = loginObj.getString("mobile_no");
                        String mac_address = loginObj.getString("mac_address");
                        JSONObject object = new JSONObject();
                        object.put("mobile_no",mobile_no);
                        object.put("mac_address",mac_address);
                        object.put("device","Android");
                        prefManager.setKeyJson("login_details");
                        prefManager.setUserLogin(object.toString());
                        prefManager.commit();

                        launchHomeScreen();
                        Log.e("SUCCESS", "Success");
                    }else{
                        // Any status other than 200 clears preferences, including the logged-in
                        // flag, so the next launch shows the welcome page instead of trying
                        // auto-login again.
                        prefManager.setIsLogged_in(false);
                        prefManager.clear();
                        prefManager.commit();
                        initView();
                    }

                }


                // Reached after both the success and non-200 branches. For any other apikey, only
                // the dialog is dismissed.
                if(pdialog.isShowing()){
                    pdialog.dismiss();
                }


            } catch (JSONException e) {
                e.printStackTrace();
                if(pdialog.isShowing()){
                    pdialog.dismiss();
                }
                showNoInternetConnectionDialog();
            }
        }else{
            Log.e("MAKATIZEN","Can't connect to the server!");
            if(pdialog.isShowing()){
                pdialog.dismiss();
            }
            showNoInternetConnectionDialog();
        }
    }



}
