/*
 * A stand-in for the Safeture travel-safety SDK and its server, which can't be had here. It serves
 * the travel regions (name, flag PNG, region page URL) and the incidents listed in
 * safetureprovider/safeture.json on the class path; the flags are PNGs in safetureprovider/flags/.
 */
package safetureprovider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class Safeture {

    private Safeture() {
    }

    /** A region the provider covers. */
    public static class Region {
        private final String name;
        private final byte[] flag;
        private final String travelUrl;

        Region(String name, byte[] flag, String travelUrl) {
            this.name = name;
            this.flag = flag;
            this.travelUrl = travelUrl;
        }

        public String getName() { return name; }

        /** The flag as PNG bytes. */
        public byte[] getFlag() { return flag; }

        public String getTravelUrl() { return travelUrl; }
    }

    /** One reported incident; content and advice are HTML, colour is #RRGGBB. */
    public static class Incident {
        private final String heading, content, color, date, severity, threatType, advice;

        Incident(JSONObject o) throws Exception {
            heading = o.getString("heading");
            content = o.getString("content");
            color = o.getString("color");
            date = o.getString("date");
            severity = o.getString("severity");
            threatType = o.getString("threat_type");
            advice = o.getString("advice");
        }

        public String getHeading() { return heading; }
        public String getContent() { return content; }
        public String getColor() { return color; }
        public String getDate() { return date; }
        public String getSeverity() { return severity; }
        public String getThreatType() { return threatType; }
        public String getAdvice() { return advice; }
    }

    public static List<Region> getRegions() {
        List<Region> regions = new ArrayList<>();
        try {
            JSONArray array = data().getJSONArray("regions");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                regions.add(new Region(o.getString("name"), read("flags/" + o.getString("flag")),
                        o.getString("travel_url")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("safeture.json", e);
        }
        return regions;
    }

    public static List<Incident> getIncidents() {
        List<Incident> incidents = new ArrayList<>();
        try {
            JSONArray array = data().getJSONArray("incidents");
            for (int i = 0; i < array.length(); i++) {
                incidents.add(new Incident(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            throw new IllegalStateException("safeture.json", e);
        }
        return incidents;
    }

    private static JSONObject data() throws Exception {
        return new JSONObject(new String(read("safeture.json"), "UTF-8"));
    }

    private static byte[] read(String name) throws Exception {
        try (InputStream in = Safeture.class.getResourceAsStream("/safetureprovider/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
