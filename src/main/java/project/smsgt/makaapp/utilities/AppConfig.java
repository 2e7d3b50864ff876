package project.smsgt.makaapp.utilities;

import android.content.Context;
import android.graphics.Typeface;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Server addresses and shared helpers. The server is a setting: the system property
 * "makaapp.server" (default http://localhost:8080/) names the host that serves the API.
 */
public class AppConfig {
    public static String SERVER = System.getProperty("makaapp.server", "http://localhost:8080/");
    public static String BASE_URL = SERVER + "api/";
    public static String BASE_URL2 = SERVER + "api/v2/";
    public static String IMG_PATH = SERVER + "images/";

    /**
     * The wlan0 hardware address as six colon-separated hex pairs, or 02:00:00:00:00:00 where the
     * system does not give it.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (!nif.getName().equalsIgnoreCase("wlan0") || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(String.format("%02X:", b));
                }
                return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
            }
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }

    public Typeface lemonMilkTypeFace(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/LemonMilk.ttf");
    }
}
