/*
 * Drives the launcher splash screen through its start-up chain and checks which screen it opens,
 * and when. Each test builds SplashActivity, waits on a condition with idleUntil and reads the
 * started intent from the activity's shadow; startedAfter and startWithVersion wrap that wait and
 * read. The network tests repoint the static AppConfig.BASE_URL. One points it at a port that was
 * just freed, so every connection is refused. The other points it at a local HttpServer whose
 * handler counts calls and fails them on demand. Because the URL is shared static state, the
 * can't-connect test puts the real one back itself before retrying.
 */
package project.smsgt.makaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.utilities.AppConfig;

/** Start-up chain from the launcher activity (Play Core's check fails here, as without a Play Store). */
public class SplashActivityTest extends AppTestCase {

    /**
     * Waits with peek, which leaves the intent in place, then takes it with
     * getNextStartedActivity, which removes it. A second call therefore waits for a later start
     * instead of returning the same intent again.
     */
    private static String startedAfter(SplashActivity splash) {
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** Starts the splash with the app's versionName set to the given one; returns the screen it opens. */
    private static String startWithVersion(String versionName) {
        // Overwrites the installed package's versionName in Robolectric's package manager before
        // the activity is built, so the splash reads the given value at start-up.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("project.smsgt.makaapp").versionName = versionName;
        return startedAfter(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void sameVersionSavesSettingsThenOpensHomeThreeSecondsAfterSplashShows() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View main = splash.findViewById(R.id.splash_main_content);
        // A one-element array, because the lambda cannot assign a local variable. It ends up
        // holding the last uptime at which the main content was still hidden, which is the moment
        // just before it showed.
        long[] hiddenUntil = {0};
        idleUntil(() -> {
            if (main.getVisibility() != View.VISIBLE) {
                hiddenUntil[0] = SystemClock.uptimeMillis();
            }
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        // Time from the content showing to Home starting. For example, content shown at 1000 ms
        // and Home started at 4050 ms gives 3050, which lies inside the accepted 3000–3200 window.
        long delay = SystemClock.uptimeMillis() - hiddenUntil[0];
        assertTrue("opened after " + delay, delay >= 3000 && delay <= 3200);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // By the time Home opens, the splash must have finished and the settings saved from the
        // server must include home_modules.
        assertTrue(splash.isFinishing() && new PrefManager(splash).getSettings().contains("home_modules"));
    }

    @Test
    public void versionComparedWithoutLettersAndHyphensOtherVersionOpensUpdate() {
        // 1.0.0-beta leads to Home, so the suffix and hyphen take no part in the comparison. 0.9.0
        // differs, so it leads to the update screen.
        assertEquals(HomeActivity.class.getName(), startWithVersion("1.0.0-beta"));
        assertEquals(UpdateActivity.class.getName(), startWithVersion("0.9.0"));
    }

    @Test
    public void cancelledUpdateGoesOnWithTheStartUp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), startedAfter(splash));
        // A cancelled result for request 69 must start Home a second time. The second startedAfter
        // sees that start only because the first call already consumed the earlier intent.
        splash.onActivityResult(69, Activity.RESULT_CANCELED, null);
        assertEquals(HomeActivity.class.getName(), startedAfter(splash));
    }

    @Test
    public void noServerShowsCantConnectWhoseTapRetriesFromTheSettings() throws Exception {
        String up = AppConfig.BASE_URL;
        // Binding port 0 picks a free port. Closing the socket at the end of the try block leaves
        // nothing listening there, so the splash's requests are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppConfig.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/api/";
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View cantConnect = splash.findViewById(R.id.splash_cantconnect_layout);
        idleUntil(() -> cantConnect.getVisibility() == View.VISIBLE);
        assertEquals("Can't connect to the Server.", ShadowToast.getTextOfLatestToast());

        // The real URL is restored before the tap, so the retry reaches a server and the start-up
        // can finish.
        AppConfig.BASE_URL = up;
        cantConnect.performClick();
        idleUntil(() -> splash.findViewById(R.id.splash_main_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cantConnect.getVisibility());
        assertTrue(new PrefManager(splash).getSettings().contains("home_modules"));
        assertEquals(HomeActivity.class.getName(), startedAfter(splash));
    }

    @Test
    public void failedSettingsTriedFiveTimesAndFailedVersionCheckShowCantConnect() throws Exception {
        // failures is how many getSettings calls fail before one succeeds; 99 means all of them
        // fail in the first half. The version check always fails, because its counter is never
        // below 0.
        AtomicInteger failures = new AtomicInteger(99), settingsCalls = new AtomicInteger(), versionCalls = new AtomicInteger();
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/api/", ex -> {
            // Requests ending in getSettings are judged by the settings counter. Every other path
            // under /api/ counts as the version check.
            boolean ok = ex.getRequestURI().getPath().endsWith("getSettings")
                    ? settingsCalls.incrementAndGet() > failures.get() : versionCalls.incrementAndGet() < 0;
            byte[] body = ("{\"status_code\":" + (ok ? 200 : 500) + ",\"isSuccessful\":" + ok
                    + ",\"response_data\":{}}").getBytes("UTF-8");
            ex.sendResponseHeaders(ok ? 200 : 500, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        fake.start();
        try {
            AppConfig.BASE_URL = "http://127.0.0.1:" + fake.getAddress().getPort() + "/api/";
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idleUntil(() -> ShadowLog.getLogsForTag("MAKATIZEN").stream().anyMatch(l -> l.msg.equals("No connection.")));
            // Five getSettings attempts and then the log line. No version call happens at all,
            // because settings never succeeded.
            assertEquals(5, settingsCalls.get());
            assertEquals(0, versionCalls.get());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_cantconnect_layout).getVisibility());

            settingsCalls.set(0);
            // With failures at 2, the third getSettings call succeeds (count 3 > 2). Only then
            // does the single, failing version check run and show the can't-connect toast.
            failures.set(2);
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idleUntil(() -> "Can't connect to the Server.".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(3, settingsCalls.get());
            assertEquals(1, versionCalls.get());
            // The empty response_data object from the successful settings reply is what gets
            // stored.
            assertEquals("{}", new PrefManager(splash).getSettings());
            assertEquals(View.GONE, splash.findViewById(R.id.splash_main_content).getVisibility());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_cantconnect_layout).getVisibility());
        } finally {
            fake.stop(0);
        }
    }
}
