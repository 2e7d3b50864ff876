package project.smsgt.makaapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import apistandin.ApiServer;
import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.utilities.AppConfig;

/**
 * Base of the app's tests: points AppConfig at an API stand-in on this machine, runs the main
 * looper until a reply has arrived, and signs accounts in as the app's registration does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static ApiServer server;
    private static HttpServer fake;
    /** The body of the last call that answerEveryCallWith's server got. */
    protected static volatile String lastRequest;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        AppConfig.BASE_URL = server.root() + "api/";
        AppConfig.BASE_URL2 = server.root() + "api/v2/";
        AppConfig.IMG_PATH = server.root() + "images/";
    }

    /** From now on every API call gets this body with status 200, from a server on this machine. */
    public static void answerEveryCallWith(String body) throws Exception {
        fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/", ex -> {
            lastRequest = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
            byte[] bytes = body.getBytes("UTF-8");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        fake.start();
        AppConfig.BASE_URL = "http://127.0.0.1:" + fake.getAddress().getPort() + "/api/";
        AppConfig.BASE_URL2 = AppConfig.BASE_URL + "v2/";
    }

    @After
    public void stopFake() {
        if (fake != null) {
            fake.stop(0);
            fake = null;
        }
    }

    /** Lets the main looper and the clock run until the condition holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time, e.g. for animations and delayed posts. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sends a JSON body to the stand-in as API does and returns the reply's response_data. */
    public static String call(String path, JSONObject body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.root() + "api/" + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setDoOutput(true);
        try (OutputStream os = conn.getOutputStream()) {
            os.write(body.toString().getBytes("UTF-8"));
        }
        boolean ok = conn.getResponseCode() < 400;
        try (Scanner in = new Scanner(ok ? conn.getInputStream() : conn.getErrorStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next()).get("response_data").toString();
        }
    }

    /**
     * Registers and verifies an account with this number on this device, and stores its session
     * as MakatiOTPActivity does after a verified code. Returns the token.
     */
    public static String signIn(String mobileNo) throws Exception {
        JSONObject user = new JSONObject().put("user_type", 1).put("firstname", "Juan")
                .put("lastname", "Dela Cruz").put("email", "").put("mobile_no", mobileNo)
                .put("mac_address", AppConfig.getMacAddress());
        call("signupUser?device=android", user);
        JSONObject session = new JSONObject(call("verifyOtp", user.put("otp", server.lastCode(mobileNo))));
        JSONObject details = new JSONObject(session.getString("detail"));
        details.put("accessToken", session.getString("token"));
        PrefManager prefManager = new PrefManager(RuntimeEnvironment.getApplication());
        prefManager.setIsLogged_in(true);
        prefManager.setKeyJson("user_details");
        prefManager.setUserInfo(details.toString());
        prefManager.commit();
        return session.getString("token");
    }
}
