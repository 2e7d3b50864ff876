/*
 * Robolectric tests of HomeActivity's two starts. With no stored session, the welcome buttons hand
 * off to login or registration. With stored login details, the activity logs in again by itself.
 * storeLogin writes the preferences of a saved session before each such start, and startedAfter
 * waits for and consumes the next activity launch. The no-reply test points BASE_URL2 at a closed
 * port to bring up the retry dialog, then restores it before pressing retry, so the second attempt
 * reaches the server.
 */
package project.smsgt.makaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.utilities.AppConfig;

/** The welcome page, and the auto-login of a stored session. */
public class HomeActivityTest extends AppTestCase {

    /** Stores the logged-in flag and login_details as LoginActivity does after a login. */
    private static PrefManager storeLogin(String mobileNo) throws Exception {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.setIsLogged_in(true);
        // setKeyJson picks the stored key that the next setUserLogin writes to. The same selector
        // is set again before any read, as the tests do with "user_details" and "login_details".
        prefs.setKeyJson("login_details");
        prefs.setUserLogin(new JSONObject().put("mobile_no", mobileNo)
                .put("mac_address", AppConfig.getMacAddress()).put("device", "").toString());
        // Committed before HomeActivity is built, so its setup finds the session already stored.
        prefs.commit();
        return prefs;
    }

    private static String startedAfter(HomeActivity home) {
        // The launch follows an asynchronous reply, so the test waits for it. peek leaves the
        // intent queued, while get below consumes it, so each call reads the next launch.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutWelcomeLoginAndRegister() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(home.mKenBurns.getDrawable());
        home.findViewById(R.id.btn_home_login).performClick();
        // Lets the work posted by the click run before the finish check.
        idleFor(10);
        assertTrue(home.isFinishing());
        // Uses peek so startedAfter can still read the same intent. The default of true makes this
        // fail if the extra is absent.
        assertFalse(shadowOf(home).peekNextStartedActivity().getBooleanExtra("logged_out", true));
        assertEquals(LoginActivity.class.getName(), startedAfter(home));

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_home_reg).performClick();
        idleFor(10);
        assertEquals(MakatiAppRegistrationActivity.class.getName(), startedAfter(home));
    }

    @Test
    public void storedSessionLogsInAgainAndOpensDrawer() throws Exception {
        // The token of an earlier session is kept; it must differ from the stored one afterwards,
        // which shows the auto-login fetched a fresh session.
        String oldToken = signIn("09174000001");
        PrefManager prefs = storeLogin("09174000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(DrawerActivity.class.getName(), startedAfter(home));
        assertTrue(home.isFinishing());
        // The progress dialog shown during the request must be dismissed once the reply arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        prefs.setKeyJson("user_details");
        assertNotEquals(oldToken, new JSONObject(prefs.getUserInfo()).getString("accessToken"));
    }

    @Test
    public void refusedLoginClearsPrefsAndShowsWelcome() throws Exception {
        PrefManager prefs = storeLogin("09174000002");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A refused login shows up as the logged-in flag turning false; the welcome buttons must
        // then be on screen.
        idleUntil(() -> !prefs.isLogged_in());
        assertNotNull(home.findViewById(R.id.btn_home_login));
        prefs.setKeyJson("login_details");
        // The stored login is emptied to "" rather than kept.
        assertEquals("", prefs.getUserLogin());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noReplyOffersRetryWhichLogsIn() throws Exception {
        signIn("09174000003");
        storeLogin("09174000003");
        String up = AppConfig.BASE_URL2;
        // Binding port 0 gets a free port. Closing it at the end of the block leaves nothing
        // listening there, so connections are refused at once.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppConfig.BASE_URL2 = "http://127.0.0.1:" + closed.getLocalPort() + "/api/v2/";
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No internet connection!", ((TextView) retry.findViewById(android.R.id.message)).getText().toString());

        // Restored before the retry, so the second attempt reaches the server and the drawer
        // opens.
        AppConfig.BASE_URL2 = up;
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(DrawerActivity.class.getName(), startedAfter(home));
    }
}
