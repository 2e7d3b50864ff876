/*
 * Runs a single HTTP call off the main thread and hands the reply to the listener on the main
 * thread. The constructors only store settings. doInBackground opens the connection, sets the
 * headers, writes the encoded body for any method but GET, then reads the success or error stream
 * as UTF-8. onPostExecute forwards that string, or null after a failure, under apiKey. Each
 * instance runs once, like any AsyncTask.
 */
package project.smsgt.makaapp.utilities;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import project.smsgt.makaapp.interfaces.AsyncTaskListener;

/**
 * One HTTP call to the server, run as execute(method, url). The reply body (also that of an
 * error status) goes to the listener's onTaskComplete under apiKey; null when no reply came.
 * withToken sends the token in the Authorization header; isJson sends the body as JSON,
 * otherwise as a form whose values are the body's top-level entries.
 */
public class API extends AsyncTask<String, Void, String> {
    /**
     * In milliseconds, used for both the connect timeout and the read timeout. A stalled server
     * therefore ends in the catch below and yields null.
     */
    private static final int TIMEOUT = 15000;

    private final AsyncTaskListener listener;
    private final boolean withToken;
    private final JSONObject body;
    private final boolean isJson;
    private final String apiKey;
    private final String token;

    public API(Context context, AsyncTaskListener listener, boolean withToken, String apiKey) {
        this(context, listener, withToken, null, false, apiKey, null);
    }

    public API(Context context, AsyncTaskListener listener, boolean withToken, JSONObject body, boolean isJson, String apiKey) {
        this(context, listener, withToken, body, isJson, apiKey, null);
    }

    /**
     * Only this constructor can pass a token. Through the other two the token is null, so the
     * Authorization header is added only when a token was given here and withToken is true.
     */
    public API(Context context, AsyncTaskListener listener, boolean withToken, JSONObject body, boolean isJson, String apiKey, String token) {
        this.listener = listener;
        this.withToken = withToken;
        this.body = body;
        this.isJson = isJson;
        this.apiKey = apiKey;
        this.token = token;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            // params[0] is the method and params[1] the URL. Passing fewer than two throws inside
            // the try and yields null.
            conn = (HttpURLConnection) new URL(params[1]).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(params[0].toUpperCase());
            conn.setRequestProperty("Accept", "application/json");
            if (withToken && token != null) {
                conn.setRequestProperty("Authorization", "Bearer " + token);
            }
            // Every method except GET sends a body, even when body is null. In that case the body
            // is "{}" for JSON or empty for a form.
            if (!"GET".equalsIgnoreCase(params[0])) {
                byte[] out = encodeBody().getBytes("UTF-8");
                conn.setRequestProperty("Content-Type", isJson
                        ? "application/json; charset=UTF-8" : "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(out);
                os.close();
            }
            // Status 400 or above is read from the error stream, so the listener gets the server's
            // error body. getErrorStream can return null, which is reported as no reply.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the reply in 4096-byte chunks until read returns -1, then decodes the whole
            // reply at once. This keeps multi-byte UTF-8 characters intact across chunk
            // boundaries.
            for (int n; (n = in.read(buf)) != -1; ) {
                reply.write(buf, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            Log.e("MAKATIZEN", apiKey + ": " + e);
            return null;
        } finally {
            // Runs on success, early return and exception alike, so the connection is always
            // released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Form example: {"a":"x y","b":2} becomes "a=x+y&b=2". The pair order follows body.keys(), and
     * nested JSON values are sent as their toString text.
     */
    private String encodeBody() throws Exception {
        if (body == null) {
            return isJson ? "{}" : "";
        }
        if (isJson) {
            return body.toString();
        }
        StringBuilder form = new StringBuilder();
        for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(body.get(key)), "UTF-8"));
        }
        return form.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread. The listener is called even when result is null, so it must
        // handle null.
        listener.onTaskComplete(result, apiKey);
    }
}
