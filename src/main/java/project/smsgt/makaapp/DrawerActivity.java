package project.smsgt.makaapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.dialogs.CustomDialogView;
import project.smsgt.makaapp.fragments.FragmentHome;
import project.smsgt.makaapp.fragments.FragmentProfile;
import project.smsgt.makaapp.fragments.IncidentFragment;
import project.smsgt.makaapp.fragments.NewHomeFragment;
import project.smsgt.makaapp.fragments.TravelFragment;
import project.smsgt.makaapp.interfaces.LogoutListener;

/**
 * Main screen after login: a toolbar as support action bar, a navigation drawer whose header shows
 * the stored user, and content_frame holding the dashboard (NewHomeFragment) or the screen picked
 * in the drawer. The dashboard is the base of the back stack; any other screen sits one entry
 * above it.
 */
public class DrawerActivity extends AppCompatActivity
        implements LogoutListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static so that FragmentProfile can refresh the header through setUserDetails() after an edit.
     */
    private static TextView tvHeaderName, tvHeaderNumber;

    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);
        tvHeaderName = (TextView) header.findViewById(R.id.nav_header_name);
        tvHeaderNumber = (TextView) header.findViewById(R.id.nav_header_number);
        setUserDetails();

        // A re-created activity (e.g. after turning the phone) gets its screens back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new NewHomeFragment())
                    .commit();
        }
    }

    /**
     * Shows the stored user_details (name and mobile number) in the drawer header. Stored details
     * that can't be read leave the header as it is.
     */
    public static void setUserDetails() {
        PrefManager prefManager = new PrefManager(tvHeaderName.getContext());
        prefManager.setKeyJson("user_details");
        try {
            JSONObject user = new JSONObject(prefManager.getUserInfo());
            tvHeaderName.setText(user.getString("firstname") + " " + user.getString("lastname"));
            tvHeaderNumber.setText(user.getString("mobile_no"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.nav_home:
                showDashboard();
                break;
            case R.id.nav_profile:
                fragment = new FragmentProfile();
                break;
            case R.id.nav_services:
                fragment = new FragmentHome();
                break;
            case R.id.nav_travel:
                fragment = new TravelFragment();
                break;
            case R.id.nav_incidents:
                fragment = new IncidentFragment();
                break;
            case R.id.nav_survey:
                startActivity(new Intent(this, SurveyActivity.class));
                break;
        }

        if (fragment != null) {
            showDashboard();
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.content_frame, fragment)
                    .commit();
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Pops every screen above the dashboard.
     */
    private void showDashboard() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * An open drawer closes; another screen goes back to the dashboard; on the dashboard the user
     * is asked whether to exit, which goes to the home screen.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            showDashboard();
        } else {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            new CustomDialogView().showConfirmationDialog(this, home);
        }
    }

    /**
     * Called by FragmentProfile once the account is deactivated: the profile shown in
     * content_frame logs out (GET logoutNumber with the token, stored data cleared, the login
     * screen opened told that the user logged out).
     */
    @Override
    public void OnLogout() {
        ((LogoutListener) getSupportFragmentManager().findFragmentById(R.id.content_frame)).OnLogout();
    }
}
