/*
 * Runs the startup checks before the home screen. onCreate asks the Play update service whether an
 * immediate update is available; if that flow starts, startup waits on onActivityResult, and
 * otherwise getSettings fetches the server settings. A successful settings reply is saved through
 * PrefManager and triggers checkVersion, whose reply chooses between UpdateActivity and the
 * animated splash that opens HomeActivity. Both replies arrive in onTaskComplete, told apart by
 * apiKey, and each failure path shows the can't-connect layout, whose tap restarts from
 * getSettings.
 */
package project.smsgt.makaapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.interfaces.AsyncTaskListener;
import project.smsgt.makaapp.utilities.API;
import project.smsgt.makaapp.utilities.AppConfig;
import project.smsgt.makaapp.utilities.MyTextUtil;

public class SplashActivity extends AppCompatActivity implements AsyncTaskListener {
    /**
     * Matched in onActivityResult to pick out the result of the immediate update flow.
     */
    private static final int AUTO_UPDATE_REQUEST_CODE = 69;
    /**
     * Milliseconds from init until HomeActivity opens.
     */
    private static final int SPLASH_TIME_OUT = 3000;
    private TextView txtT, txtD;
    private VideoView img;
    WifiManager wifiManager;
    WifiReceiver wifiReceiver;
    AppUpdateManager appUpdateManager;
    PrefManager prefManager;
    StringBuilder sb;
    /**
     * Order follows the ids: get(0) is the can't-connect layout and get(1) the main content.
     */
    @BindViews({R.id.splash_cantconnect_layout, R.id.splash_main_content})
    List<RelativeLayout> layouts;

    /**
     * The server's version_no from the checkVersion reply; it stays empty until then, so isUpdated
     * is only meaningful after that reply.
     */
    private String updatedVersion = "";
    private boolean update_flag = true;
    /**
     * Counts unsuccessful settings replies and goes back to 0 when it reaches 5.
     */
    private int connectionCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the update check so the settings reply can be stored when it comes.
        prefManager = new PrefManager(this);
        changeNotificationBarLayout();
        changeStatusBarColor();
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Startup continues only through the update check's listeners; each path out of them that
        // does not start the flow calls getSettings.
        appAutoUpdater();
    }

    private void appAutoUpdater() {
        Log.e("MAKATIZEN", "INITIALIZING: IN APP AUTO UPDATE");
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Returns a task that you use to check for an update.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                Log.e("MAKATIZEN", "INITIALIZED: SUCCESS");
                // Only an immediate update blocks startup; in that case getSettings is called from
                // here only if the update flow can't start.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Request the update.
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                                // Pass the intent that is returned by 'getAppUpdateInfo()'.
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                // The current activity making the update request.
                                SplashActivity.this,
                                // Include a request code to later monitor this update request.
                                AUTO_UPDATE_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                        getSettings();
                    }
                } else {
                    Log.e("MAKATIZEN", "INITIALIZED: NO UPDATES AVAILABLE");
                    getSettings();
                }
            }
        });
        // A failed update check is treated like no update, so startup still moves on to the
        // settings request.
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("MAKATIZEN", "INITIALIZED: NO UPDATES AVAILABLE");
                Log.e("MAKATIZEN", String.valueOf(e.getMessage()));
                e.printStackTrace();
                getSettings();
            }
        });
    }

    private void init() {
        // Takes the full screen height, so each text starts one screen-height below its place and
        // slides up into it.
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        TranslateAnimation a = new TranslateAnimation(0, 0, height, 0);
        a.setDuration(500);
        a.setFillAfter(true);

        TranslateAnimation b = new TranslateAnimation(0, 0, height, 0);
        // The 700 ms run against 500 ms makes the description land after the title; setFillAfter
        // keeps both at their end position.
        b.setDuration(700);
        b.setFillAfter(true);

        txtT = findViewById(R.id.txtSplashTitle);
        txtT.startAnimation(a);
        txtD = findViewById(R.id.txtSplashDesc);
        txtD.startAnimation(b);
        // The delay counts from here, not from the end of the animations, so the finished splash
        // stays about 2300 ms (3000 - 700) before HomeActivity opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    private boolean isUpdated() {
        String currentVersion = getAppVersion();
        Log.e("MAKATIZEN", "Current version: " + currentVersion + ", Lastest version: " + getAndroidVersion());
        // Plain string equality: a local 1.2.3 against a server 1.2.4, or against 1.2.2, returns
        // false and leads to the update screen.
        return currentVersion.equals(getAndroidVersion());

    }

    private void checkVersion() {
        // The checkVersion key is what onTaskComplete matches to handle this reply.
        API api = new API(this, this, false, null, false, "checkVersion");
        api.execute("GET", AppConfig.BASE_URL + "checkVersion?device=android");
    }

    private String getAppVersion() {
        String appVersion = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
            // Strips every ASCII letter and hyphen, so a versionName of 1.4.0-beta becomes 1.4.0.
            // A failed package lookup returns an empty string.
            appVersion = appVersion.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MAKATIZEN", e.getMessage());
        }
        return appVersion;
    }

    private void showUpdateActivity() {
        Intent i = new Intent(this, UpdateActivity.class);
        startActivity(i);
        // Finishing keeps the splash off the back stack behind the update screen.
        finish();
    }

    private void setAndroidVersion(String ver) {
        updatedVersion = ver;
    }

    private String getAndroidVersion() {
        return updatedVersion;
    }

    private void changeNotificationBarLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void getSettings() {
        // The settings key routes this reply to the settings branch of onTaskComplete.
        API api = new API(this, this, false, null, false, "settings");
        api.execute("GET", AppConfig.BASE_URL + "getSettings");
    }

    @OnClick(R.id.splash_cantconnect_layout)
    public void connectClicked() {
        // Retrying starts again from the settings, which go on to the version check.
        getSettings();
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Adds the SSID of each scan result to a list when a scan-results broadcast arrives; it reads
     * wifiManager, so setUpWifi must have set that first.
     */
    class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<String> connections = new ArrayList<>();
            ArrayList<String> connections_mac = new ArrayList<String>();

            sb = new StringBuilder();
            List<ScanResult> wifiList = wifiManager.getScanResults();

            for (int i = 0; i < wifiList.size(); i++) {
                connections.add(wifiList.get(i).SSID);
            }
        }
    }

    public void setUpWifi() {
        this.wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.wifiReceiver = new WifiReceiver();
        // wifiManager is assigned before the receiver is registered, which onReceive relies on.
        registerReceiver(this.wifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        // Turns Wi-Fi on only when it is off.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored here.
        if (requestCode == AUTO_UPDATE_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.e("MAKATIZEN", "Failed to update the app. Restart the app.");
                // Startup goes on; the version check still sends an outdated app to the update
                // screen.
                getSettings();
            } else {
                // A RESULT_OK result only logs; no settings request starts from this branch.
                Log.e("MAKATIZEN", "No need for the app to update.");
            }
        }
    }

    @Override
    public void onTaskComplete(String result, String apiKey) {
        try {
            Log.e("MAKATIZEN", "result ==> " + result);
            if (result != null) {
                // The keys match those passed to API in checkVersion and getSettings, compared
                // without regard to case.
                if (apiKey.equalsIgnoreCase("checkVersion")) {
                    JSONObject object = new JSONObject(result);
                    int status_code = object.getInt("status_code");
                    boolean isSuccess = object.getBoolean("isSuccessful");
                    // A failed version check shows the connect layout, whose tap retries.
                    if (status_code == 200 && isSuccess) {
                        // response_data is itself a JSON string holding version_no, so it is
                        // parsed a second time.
                        String response_data = object.getString("response_data");
                        String version_no = new JSONObject(response_data).getString("version_no");
                        Log.e("MAKATIZEN", "version " + version_no);
                        setAndroidVersion(version_no);
                        if (!isUpdated()) {
                            showUpdateActivity();
                        } else {
                            // Hides the can't-connect layout in case a retry got here, then shows
                            // the content and starts the animations.
                            layouts.get(0).setVisibility(View.GONE);
                            layouts.get(1).setVisibility(View.VISIBLE);
                            init();
                        }
                    } else {
                        Toast.makeText(this, "Can't connect to the Server.", Toast.LENGTH_SHORT).show();
                        Log.e("MAKATIZEN", "Can't connect to the Network. " + MyTextUtil.getLineNumber() + " " + this.getClass().getSimpleName());
                        layouts.get(0).setVisibility(View.VISIBLE);
                    }
                } else if (apiKey.equalsIgnoreCase("settings")) {
                    JSONObject settingsJsonObj = new JSONObject(result);
                    int status_code = settingsJsonObj.getInt("status_code");
                    boolean isSuccess = settingsJsonObj.getBoolean("isSuccessful");
                    // Only isSuccessful decides this branch; status_code is still read, so a reply
                    // without it throws into the catch.
                    if (isSuccess) {
                        String response_data = settingsJsonObj.getString("response_data");
                        // The raw response_data string is stored and committed before the version
                        // check starts.
                        prefManager.setSettings(response_data);
                        prefManager.commit();
                        Log.e("MAKATIZEN", "COMMIT: SETTINGS SAVED");
                        checkVersion();
                    } else {
                        connectionCount++;
                        Log.e("MAKATIZEN", "RETRY COUNT: " + connectionCount);
                        // Trace: failed replies one to four raise the count to 1 through 4 and
                        // each sends another request; the fifth raises it to 5 and stops.
                        if (connectionCount < 5) {
                            getSettings();
                        } else {
                            // After five failures the counter resets and the flow stops at the
                            // retry layout.
                            connectionCount = 0;
                            Log.e("MAKATIZEN", "No connection.");
                            layouts.get(0).setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                Toast.makeText(this, "Can't connect to the Server.", Toast.LENGTH_SHORT).show();
                Log.e("MAKATIZEN", "Can't connect to the Network. " + MyTextUtil.getLineNumber() + " " + this.getClass().getSimpleName());
                // A tap on the can't-connect layout retries from the settings.
                layouts.get(0).setVisibility(View.VISIBLE);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            // Malformed or incomplete replies from either request land here and also show the
            // can't-connect layout.
            layouts.get(0).setVisibility(View.VISIBLE);
        }
    }
}
