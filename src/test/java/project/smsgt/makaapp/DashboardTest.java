/*
 * Exercises the main DrawerActivity, opened for a signed-in user with saved settings. The tests
 * check the drawer header and every navigation target, and the fragment kept across recreation.
 * They also check the order in which back acts, logout from the profile page, and the dashboard
 * tiles. Further tests cover how home_modules settings hide tiles, the four service tabs with
 * their icons and indicator colours, the ride button's fallbacks and the web page screen. The
 * helpers idle the main looper before they read fragments or started intents, because fragment
 * changes and clicks are handled through it.
 */
package project.smsgt.makaapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.support.design.widget.*;
import android.support.v4.app.Fragment;
import android.support.v4.view.*;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;

import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.fragments.*;

/** Main screen, dashboard, service tabs, ride, shopping and web pages. */
public class DashboardTest extends AppTestCase {

    /** Signs in, saves settings (the stand-in's when null) as SplashActivity does, opens the main screen. */
    private static ActivityController<DrawerActivity> start(String mobile, String settings) throws Exception {
        // The session is stored first; when settings is null, the server's getSettings reply is
        // saved as the settings text.
        signIn(mobile);
        PrefManager p = new PrefManager(RuntimeEnvironment.getApplication());
        p.setSettings(settings != null ? settings : call("getSettings", new JSONObject()));
        p.commit();
        // The controller is returned so that a test can recreate the activity.
        return Robolectric.buildActivity(DrawerActivity.class).setup();
    }

    private static DrawerActivity open(String mobile, String settings) throws Exception {
        return start(mobile, settings).get();
    }

    private static Fragment shown(DrawerActivity a) {
        // Fragment commits run on the main looper, so idling first makes findFragmentById return
        // the latest fragment.
        idleFor(100);
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static Fragment nav(DrawerActivity a, int item) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shown(a);
    }

    private static Intent tap(DrawerActivity a, int id) {
        a.findViewById(id).performClick();
        idleFor(100);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void mainScreenShowsUserAndDrawerReachesEveryScreen() throws Exception {
        DrawerActivity a = open("09660060001", null);
        assertEquals("Juan Dela Cruz", ((TextView) a.findViewById(R.id.nav_header_name)).getText().toString());
        assertEquals("09660060001", ((TextView) a.findViewById(R.id.nav_header_number)).getText().toString());
        assertNotNull(a.getSupportActionBar());
        assertTrue(shown(a) instanceof NewHomeFragment);
        assertTrue(nav(a, R.id.nav_profile) instanceof FragmentProfile);
        assertTrue(nav(a, R.id.nav_services) instanceof FragmentHome);
        assertTrue(nav(a, R.id.nav_travel) instanceof TravelFragment);
        assertTrue(nav(a, R.id.nav_incidents) instanceof IncidentFragment);
        assertTrue(nav(a, R.id.nav_home) instanceof NewHomeFragment);
        nav(a, R.id.nav_survey);
        assertEquals(SurveyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void turnedScreenStaysThenBackClosesDrawerThenReturnsToDashboardThenAsksToExit() throws Exception {
        ActivityController<DrawerActivity> turned = start("09660060002", null);
        nav(turned.get(), R.id.nav_profile);
        // recreate destroys and rebuilds the activity as a configuration change does, and the
        // profile fragment must still be shown afterwards.
        DrawerActivity a = turned.recreate().get();
        assertTrue(shown(a) instanceof FragmentProfile);
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        a.onBackPressed();
        // Each pass calls computeScroll to move the drawer's closing animation forward.
        idleUntil(() -> { drawer.computeScroll(); return !drawer.isDrawerOpen(GravityCompat.START); }); // nothing draws here
        assertTrue(shown(a) instanceof FragmentProfile);
        // Back acts in order: the first press closed the drawer, this second press returns to the
        // dashboard without a dialog, and the third shows the exit confirmation.
        a.onBackPressed();
        assertTrue(shown(a) instanceof NewHomeFragment);
        assertNull(ShadowDialog.getLatestDialog());
        a.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        // Confirming the exit starts an intent in the home category.
        assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void deactivatingInProfileLogsOutThroughTheMainScreen() throws Exception {
        DrawerActivity a = open("09660060003", null);
        nav(a, R.id.nav_profile);
        // Deactivation must end with the activity finishing, LoginActivity started with logged_out
        // true, and the preferences no longer marked as logged in.
        a.findViewById(R.id.cv_deact).performClick();
        idleFor(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(a::isFinishing);
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("logged_out", false));
        assertFalse(new PrefManager(a).isLogged_in());
    }

    @Test
    public void dashboardTilesOpenTheirScreensAndWebPages() throws Exception {
        DrawerActivity a = open("09660060004", null);
        int[] tiles = {R.id.new_home_makatindahan, R.id.new_home_spes_registration, R.id.new_home_gip_registration, R.id.new_home_makatulong};
        String[] pages = {"makatindahan", "spes", "gip", "makatulong"};
        // tiles[i] and pages[i] are paired, and each tile must open the web screen at the server
        // root plus "pages/" plus its name.
        for (int i = 0; i < 4; i++) {
            Intent web = tap(a, tiles[i]);
            assertEquals(TravelRegionDetails.class.getName(), web.getComponent().getClassName());
            assertEquals(server.root() + "pages/" + pages[i], web.getStringExtra("url"));
        }
        tiles = new int[]{R.id.new_home_makaupdate, R.id.new_home_makanegosyo, R.id.new_home_sos, R.id.new_home_howcanhelp};
        Class<?>[] screens = {FragmentGimik.class, FragmentNegosyo.class, FragmentSos.class, CaseReportFragment.class};
        for (int i = 0; i < 4; i++) {
            tap(a, tiles[i]);
            assertEquals(screens[i], shown(a).getClass());
            // Back from each tile's fragment must return to the dashboard, so that the next tile
            // is tapped from there.
            a.onBackPressed();
            assertTrue(shown(a) instanceof NewHomeFragment);
        }
    }

    @Test
    public void homeModulesHideTilesAndResizeTheirPartners() throws Exception {
        // In these settings status 0 hides a tile and 1 shows it: Makatindahan, SPES and
        // makatulong are 0 and must be GONE, while gip is 1 and stays shown.
        DrawerActivity a = open("09660060005", "{\"home_modules\":{"
                + "\"Makatindahan\":{\"url\":\"m\",\"status\":0},\"SPES\":{\"url\":\"s\",\"status\":0},"
                + "\"gip\":{\"url\":\"g\",\"status\":1},\"makatulong\":{\"url\":null,\"status\":0}}}");
        idleFor(100);
        assertEquals(View.GONE, a.findViewById(R.id.new_home_makatindahan).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.new_home_spes_registration).getVisibility());
        assertTrue(a.findViewById(R.id.new_home_gip_registration).isShown());
        assertEquals(View.GONE, a.findViewById(R.id.new_home_makatulong).getVisibility());
        for (int id : new int[]{R.id.new_home_howcanhelp, R.id.new_home_gip_registration, R.id.new_home_makatulong, R.id.new_home_sos}) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) a.findViewById(id).getLayoutParams();
            // After the tiles are hidden, the left margin must be 4 on sos and 0 on howcanhelp,
            // gip and makatulong.
            assertEquals(id == R.id.new_home_sos ? 4 : 0, lp.leftMargin);
        }
        assertEquals("g", tap(a, R.id.new_home_gip_registration).getStringExtra("url"));
        // makatulong's url is JSON null, and a click on its hidden tile must still start the page,
        // with an empty url extra.
        assertEquals("", tap(a, R.id.new_home_makatulong).getStringExtra("url"));
    }

    @Test
    public void serviceTabsShowIconsColoursAndTheirPagesEachVisit() throws Exception {
        DrawerActivity a = open("09660060006", null);
        int[] icons = {R.mipmap.ic_gimik, R.mipmap.ic_bus, R.mipmap.cahier2, R.mipmap.ic_negosyo};
        int[] selected = {R.mipmap.ic_gimik_selected, R.mipmap.ic_ride_selected, R.mipmap.cashier1, R.mipmap.ic_negosyo_selected};
        int[] colours = {R.color.indicator4, R.color.indicator2, R.color.indicator3, R.color.indicator1};
        String[] titles = {"Maka-Update", "Maka-Ride", "Maka-Shopping", "Maka-Negosyo"};
        Class<?>[] pages = {FragmentGimik.class, FragmentRide.class, FragmentShopping.class, FragmentNegosyo.class};
        // The whole check runs twice, so a second visit to services must show the same tabs,
        // colours and pages.
        for (int visit = 0; visit < 2; visit++) {
            FragmentHome home = (FragmentHome) nav(a, R.id.nav_services);
            TabLayout tabs = a.findViewById(R.id.tab_layout);
            assertEquals(4, tabs.getTabCount());
            // Tabs are picked out of order, so each pick moves away from a different tab; the 500
            // ms idle lets the tab change settle before it is read.
            for (int pos : new int[]{2, 1, 3, 0}) {
                tabs.getTabAt(pos).select();
                idleFor(500);
                assertEquals(a.getResources().getColor(colours[pos]), indicatorColour(tabs));
                for (int t = 0; t < 4; t++) {
                    assertEquals(titles[t], tabs.getTabAt(t).getText().toString());
                    // Only the chosen tab may show its selected icon; getCreatedFromResId gives
                    // the resource each icon was built from.
                    assertEquals((t == pos ? selected : icons)[t], shadowOf(tabs.getTabAt(t).getIcon()).getCreatedFromResId());
                }
                // pos is copied to an effectively final local so that the lambda can use it.
                int shown = pos;
                assertTrue(home.getChildFragmentManager().getFragments().stream()
                        .anyMatch(f -> pages[shown].isInstance(f) && f.getView().isShown()));
            }
        }
    }

    private static int indicatorColour(TabLayout tabs) throws Exception {
        // The indicator colour is read by reflection from TabLayout's private slidingTabIndicator
        // and its selectedIndicatorPaint; a missing field throws NoSuchFieldException.
        Field strip = TabLayout.class.getDeclaredField("slidingTabIndicator");
        strip.setAccessible(true);
        Field paint = strip.getType().getDeclaredField("selectedIndicatorPaint");
        paint.setAccessible(true);
        return ((Paint) paint.get(strip.get(tabs))).getColor();
    }

    @Test
    public void rideOpensTheAppOrElseItsStorePage() throws Exception {
        DrawerActivity a = open("09660060007", null);
        nav(a, R.id.nav_services);
        // With neither app installed, the button opens the store's web page for the ride app.
        assertEquals("https://play.google.com/store/apps/details?id=com.psi.merchant.makaride",
                tap(a, R.id.btnRide).getDataString());
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.android.vending";
        // Once the store app's package is installed, the button uses a market: URI.
        pm.installPackage(app);
        assertEquals("market://details?id=com.psi.merchant.makaride", tap(a, R.id.btnRide).getDataString());
        app.packageName = "com.psi.merchant.makaride";
        pm.installPackage(app);
        ComponentName main = new ComponentName(app.packageName, app.packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        // Once the ride app is installed with a launcher activity, the button must start that
        // activity directly.
        assertEquals(main, tap(a, R.id.btnRide).getComponent());
    }

    @Test
    public void webPageLoadsItsUrlAndHidesProgressWhenLoaded() throws Exception {
        Intent dashboard = tap(open("09660060008", null), R.id.new_home_spes_registration);
        Intent travel = new Intent(RuntimeEnvironment.getApplication(), TravelRegionDetails.class)
                .putExtra("travel_url", "https://travel.example/region/1");
        // The same screen is opened once with a url extra from the dashboard and once with a
        // travel_url extra, and each must load its own address.
        for (Intent in : new Intent[]{dashboard, travel}) {
            TravelRegionDetails d = Robolectric.buildActivity(TravelRegionDetails.class, in).setup().get();
            WebView web = d.findViewById(R.id.travel_region_webView);
            String url = shadowOf(web).getLastLoadedUrl();
            assertEquals(in == travel ? "https://travel.example/region/1" : server.root() + "pages/spes", url);
            assertTrue(d.findViewById(R.id.travel_region_progress).isShown());
            // onPageFinished is called by hand, because the shadow web view never finishes a load,
            // and it must hide the progress view.
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
            assertEquals(View.GONE, d.findViewById(R.id.travel_region_progress).getVisibility());
        }
    }
}
