/*
 * A stand-in for the app's backend API server (behind AppConfig.BASE_URL, BASE_URL2 and IMG_PATH)
 * and for the SMS and email it sends, which can't be had here.
 */
package apistandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The app's backend on 127.0.0.1: the same API under api/ and api/v2/, images under images/ and the
 * dashboard's web pages under pages/. Accounts, tokens, one-time codes, coupon codes, applications
 * and reports live in memory while it runs; announcements, surveys, coupons, home modules and case
 * sub-types come from apistandin/data.json, images from apistandin/images/ on the class path. Every
 * SMS or email it would send is written to standard output.
 */
public class ApiServer {
    private static final int PAGE_SIZE = 5;
    private static final Pattern MOBILE = Pattern.compile("\\d{11}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String[] CARD_FIELDS = {"lastname", "firstname", "birthdate", "birthplace",
            "civil_status_id", "add_street", "add_brgy", "mobile_num", "sex", "type_residency_id",
            "employment_status_id", "emergency_lname", "emergency_fname", "emergency_contact"};
    private static final String[] HEALTH_PLUS_FIELDS = {"firstname", "lastname", "address", "add_brgy",
            "civil_status_id", "birthdate", "mobile_num", "sex", "type_residency_id", "employment_status_id"};

    /** One registered user and what the server keeps for it. */
    private static class Account {
        String mobile, firstname, lastname, email, userType, code;
        boolean verified;
        final Set<String> devices = new HashSet<>();
        final Set<Integer> answered = new HashSet<>();
        final Map<Integer, String> couponCodes = new HashMap<>();
    }

    /** Ends a call with an error status and its response_data. */
    private static class Failure extends Exception {
        final int status;
        final Object data;

        Failure(int status, Object data) {
            super(String.valueOf(data));
            this.status = status;
            this.data = data;
        }
    }

    private final HttpServer http;
    private final JSONObject data;
    private final String version;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private final List<JSONObject> applications = new ArrayList<>();
    private final List<JSONObject> reports = new ArrayList<>();

    private ApiServer(int port) throws IOException, JSONException {
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), UTF_8));
        }
        String manifest = new String(Files.readAllBytes(Paths.get(
                System.getProperty("makaapp.manifest", "src/main/AndroidManifest.xml"))), UTF_8);
        Matcher m = Pattern.compile("android:versionName=\"([^\"]*)\"").matcher(manifest);
        version = m.find() ? m.group(1) : "";
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/api/", this::handleApi);
        http.createContext("/images/", this::handleImage);
        http.createContext("/pages/", this::handlePage);
        http.start();
    }

    /**
     * Starts the server on 127.0.0.1 (port 0: any free port). The app's version is read from the
     * manifest named by the system property makaapp.manifest, by default
     * src/main/AndroidManifest.xml under the working directory.
     */
    public static ApiServer start(int port) throws IOException, JSONException {
        return new ApiServer(port);
    }

    /** The server root, e.g. http://127.0.0.1:8080/. */
    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last one-time code sent by SMS to mobileNo, or null. */
    public String lastCode(String mobileNo) {
        return lastCodes.get(mobileNo);
    }

    /** Runs the server until the process ends; the port is args[0], 8080 by default. */
    public static void main(String[] args) throws Exception {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("API stand-in serving " + server.root() + " (app version " + server.version + ")");
    }

    private static void log(String message) {
        System.out.println("[ApiServer] " + message);
    }

    // ---- HTTP ----

    private synchronized void handleApi(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        if (name.startsWith("v2/")) {
            name = name.substring(3);
        }
        JSONObject reply;
        try {
            JSONObject in = readParams(ex);
            reply = call(name, in, ex);
        } catch (Failure f) {
            reply = envelope(f.status, f.data);
        } catch (JSONException e) {
            reply = envelope(400, "Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = envelope(500, "Server error: " + e);
        }
        int status = reply.optInt("status_code");
        log(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + status);
        send(ex, status, "application/json; charset=UTF-8", reply.toString().getBytes(UTF_8));
    }

    private void handleImage(HttpExchange ex) throws IOException {
        String file = ex.getRequestURI().getPath().substring("/images/".length());
        try (InputStream in = ApiServer.class.getResourceAsStream("images/" + file)) {
            if (in == null) {
                send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
            } else {
                send(ex, 200, file.endsWith(".png") ? "image/png" : "image/jpeg", in.readAllBytes());
            }
        }
    }

    private void handlePage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/pages/".length());
        JSONObject module = data.optJSONObject("home_modules").optJSONObject(name);
        if (module == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + module.optString("title")
                + "</title></head><body><h1>" + module.optString("title") + "</h1><p>"
                + module.optString("text") + "</p></body></html>";
        send(ex, 200, "text/html; charset=UTF-8", html.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Query fields, then the body's fields: a JSON object, or a form whose values are text. */
    private static JSONObject readParams(HttpExchange ex) throws IOException, JSONException {
        JSONObject in = new JSONObject();
        putForm(in, ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            JSONObject json = new JSONObject(body);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                in.put(key, json.get(key));
            }
        } else {
            putForm(in, body);
        }
        return in;
    }

    private static void putForm(JSONObject in, String form) throws JSONException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            in.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static JSONObject envelope(int status, Object responseData) {
        try {
            return new JSONObject().put("status_code", status).put("isSuccessful", status == 200)
                    .put("response_data", responseData);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject ok(Object responseData) {
        return envelope(200, responseData);
    }

    // ---- the API ----

    private JSONObject call(String name, JSONObject in, HttpExchange ex) throws Failure, JSONException {
        switch (name) {
            case "getSettings":
                return ok(settings());
            case "checkVersion":
                return ok(new JSONObject().put("version_no", version).put("device", in.optString("device")));
            case "signupUser":
                return signup(in);
            case "loginNumber":
                return login(in);
            case "verifyOtp":
                return verifyOtp(in);
            case "sendNewOtp":
                sendCode(account(in.optString("mobile_no")));
                return ok("A new code was sent to " + in.optString("mobile_no") + ".");
            case "updateMobileNum":
                return updateMobile(in);
            case "updateUser":
                return updateUser(user(ex, in), in);
            case "sendDetails":
                return sendDetails(user(ex, in));
            case "deactivateUser": {
                Account a = user(ex, in);
                accounts.remove(a.mobile);
                tokens.values().removeIf(owner -> owner == a);
                return ok("Your account has been deactivated.");
            }
            case "logoutNumber":
                user(ex, in);
                tokens.remove(token(ex, in));
                return ok("success");
            case "getAllAnnouncements":
                user(ex, in);
                return announcements(in.optInt("offset"));
            case "insertUnifiedCard":
                return application(user(ex, in), "City card", in.optString("unifiedCard"),
                        in.optString("dependents"), CARD_FIELDS);
            case "insertHealthPlus":
                return application(user(ex, in), "Health plus", in.optString("healthPlus"),
                        in.optString("dependents"), HEALTH_PLUS_FIELDS);
            case "getRandomSurvey":
                return randomSurvey(user(ex, in));
            case "answerSurveyQuestion":
                return answerSurvey(user(ex, in), in);
            case "getRandomCoupon": {
                user(ex, in);
                JSONArray coupons = data.getJSONArray("coupons");
                return ok(new JSONObject().put("coupon", coupons.getJSONObject(random.nextInt(coupons.length()))));
            }
            case "receiveCoupon":
                return receiveCoupon(user(ex, in), in.optInt("coupon_id"));
            case "getCaseSubTypes":
                user(ex, in);
                return caseSubTypes(in.optInt("case_type_id"));
            case "submitCaseReport":
                return submitCaseReport(user(ex, in), in);
            default:
                throw new Failure(404, "Unknown API: " + name);
        }
    }

    /** The token from "Authorization: Bearer ..." or from the token field. */
    private static String token(HttpExchange ex, JSONObject in) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : in.optString("token");
    }

    private Account user(HttpExchange ex, JSONObject in) throws Failure {
        Account a = tokens.get(token(ex, in));
        if (a == null) {
            throw new Failure(401, "Unauthorized. Please log in again.");
        }
        return a;
    }

    private Account account(String mobile) throws Failure {
        Account a = accounts.get(mobile);
        if (a == null) {
            throw new Failure(404, "The mobile number " + mobile + " is not registered.");
        }
        return a;
    }

    private void sendCode(Account a) {
        a.code = String.format("%05d", random.nextInt(100000));
        lastCodes.put(a.mobile, a.code);
        log("SMS to " + a.mobile + ": Your verification code is " + a.code);
    }

    /** A new token for the account, with its details, as the JSON text the app parses. */
    private JSONObject session(Account a) throws JSONException {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        JSONObject detail = new JSONObject().put("firstname", a.firstname).put("lastname", a.lastname)
                .put("mobile_no", a.mobile).put("email", a.email);
        return ok(new JSONObject().put("token", token).put("detail", detail).toString());
    }

    private static void checkMobile(String mobile) throws Failure {
        if (!MOBILE.matcher(mobile).matches()) {
            throw new Failure(400, "The mobile number must be 11 digits.");
        }
    }

    /** What is wrong with the email for this account (self null: a new one), or null. */
    private String emailProblem(String email, Account self) {
        if (!EMAIL.matcher(email).matches()) {
            return "The email must be a valid email address.";
        }
        for (Account other : accounts.values()) {
            if (other != self && other.email.equalsIgnoreCase(email)) {
                return "The email has already been taken.";
            }
        }
        return null;
    }

    private JSONObject settings() throws JSONException {
        JSONObject modules = new JSONObject();
        JSONObject source = data.getJSONObject("home_modules");
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            modules.put(key, new JSONObject().put("url", root() + "pages/" + key)
                    .put("status", source.getJSONObject(key).getInt("status")));
        }
        return new JSONObject().put("home_modules", modules);
    }

    private JSONObject signup(JSONObject in) throws Failure {
        String mobile = in.optString("mobile_no");
        String email = in.optString("email");
        if (in.optString("firstname").trim().isEmpty() || in.optString("lastname").trim().isEmpty()) {
            throw new Failure(400, "First name and last name are required.");
        }
        checkMobile(mobile);
        Account old = accounts.get(mobile);
        if (old != null && old.verified) {
            throw new Failure(400, "The mobile number is already registered.");
        }
        if (!email.isEmpty() && emailProblem(email, old) != null) {
            throw new Failure(400, emailProblem(email, old));
        }
        Account a = new Account();
        a.mobile = mobile;
        a.firstname = in.optString("firstname");
        a.lastname = in.optString("lastname");
        a.email = email;
        a.userType = in.optString("user_type");
        accounts.put(mobile, a);
        sendCode(a);
        return ok("Registration successful. A verification code was sent to " + mobile + ".");
    }

    private JSONObject login(JSONObject in) throws Failure, JSONException {
        Account a = account(in.optString("mobile_no"));
        String type = !a.verified ? "new_account"
                : !a.devices.contains(in.optString("mac_address")) ? "new_device" : null;
        if (type == null) {
            return session(a);
        }
        sendCode(a);
        return ok(new JSONObject().put("type", type)
                .put("message", "A verification code was sent to " + a.mobile + ".").toString());
    }

    private JSONObject verifyOtp(JSONObject in) throws Failure, JSONException {
        Account a = account(in.optString("mobile_no"));
        if (a.code == null || !a.code.equals(in.optString("otp"))) {
            throw new Failure(400, "Invalid verification code.");
        }
        a.code = null;
        a.verified = true;
        a.devices.add(in.optString("mac_address"));
        return session(a);
    }

    /** Moves the account to the new number, which must then be verified by a new code. */
    private JSONObject updateMobile(JSONObject in) throws Failure {
        Account a = account(in.optString("mobile_no"));
        String to = in.optString("new_mobile_no");
        checkMobile(to);
        if (accounts.containsKey(to) && accounts.get(to) != a) {
            throw new Failure(400, "The mobile number is already registered.");
        }
        accounts.remove(a.mobile);
        lastCodes.remove(a.mobile);
        a.mobile = to;
        a.verified = false;
        accounts.put(to, a);
        sendCode(a);
        return ok("Mobile number updated. A verification code was sent to " + to + ".");
    }

    private JSONObject updateUser(Account a, JSONObject in) throws Failure, JSONException {
        String email = in.optString("email");
        String problem = email.isEmpty() ? "The email field is required." : emailProblem(email, a);
        if (problem != null) {
            throw new Failure(400, new JSONObject().put("email", new JSONArray().put(problem)));
        }
        if (in.optString("firstname").trim().isEmpty() || in.optString("lastname").trim().isEmpty()) {
            throw new Failure(400, new JSONObject().put("name", new JSONArray().put("First name and last name are required.")));
        }
        a.email = email;
        a.firstname = in.optString("firstname");
        a.lastname = in.optString("lastname");
        return ok("Profile updated.");
    }

    private JSONObject sendDetails(Account a) throws Failure {
        if (a.email.isEmpty()) {
            throw new Failure(400, "No email address is set.");
        }
        log("EMAIL to " + a.email + ": Your account: " + a.firstname + " " + a.lastname
                + ", mobile number " + a.mobile);
        return ok("Your details were sent to " + a.email + ".");
    }

    /** A page of announcements from offset, or the integer 0 when there are none left. */
    private JSONObject announcements(int offset) throws JSONException {
        JSONArray all = data.getJSONArray("announcements");
        if (offset >= all.length()) {
            return ok(0);
        }
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(all.length(), offset + PAGE_SIZE); i++) {
            page.put(all.get(i));
        }
        return ok(page);
    }

    /** Keeps a form (JSON text) and its dependents (JSON text) once its required fields are filled. */
    private JSONObject application(Account a, String kind, String form, String dependents, String[] required)
            throws Failure, JSONException {
        JSONObject fields = new JSONObject(form.isEmpty() ? "{}" : form);
        List<String> missing = new ArrayList<>();
        for (String field : required) {
            if (fields.optString(field).trim().isEmpty()) {
                missing.add(field);
            }
        }
        if (!missing.isEmpty()) {
            throw new Failure(400, "Missing fields: " + String.join(", ", missing));
        }
        applications.add(new JSONObject().put("kind", kind).put("mobile_no", a.mobile).put("form", fields)
                .put("dependents", new JSONArray(dependents.isEmpty() ? "[]" : dependents)));
        return ok(kind + " application received. Reference no. " + applications.size() + ".");
    }

    private static JSONObject find(JSONArray list, String key, int value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt(key) == value) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** A random question this account has not answered yet, with its choices. */
    private JSONObject randomSurvey(Account a) throws Failure, JSONException {
        JSONArray all = data.getJSONArray("surveys");
        List<JSONObject> open = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (!a.answered.contains(all.getJSONObject(i).getInt("survey_question_id"))) {
                open.add(all.getJSONObject(i));
            }
        }
        if (open.isEmpty()) {
            throw new Failure(404, "No survey is open for you.");
        }
        JSONObject q = open.get(random.nextInt(open.size()));
        JSONObject question = new JSONObject().put("survey_question_id", q.getInt("survey_question_id"))
                .put("title", q.getString("title")).put("question", q.getString("question"));
        return ok(new JSONObject().put("survey_question", question).put("choices", q.getJSONArray("choices")));
    }

    private JSONObject answerSurvey(Account a, JSONObject in) throws Failure, JSONException {
        JSONObject q = find(data.getJSONArray("surveys"), "survey_question_id", in.optInt("survey_ques_id"));
        if (q == null || find(q.getJSONArray("choices"), "id", in.optInt("choice_id")) == null) {
            throw new Failure(400, "Unknown question or choice.");
        }
        a.answered.add(q.getInt("survey_question_id"));
        return ok("Thank you for your answer.");
    }

    /** The account's code for the coupon, made on the first claim; the code goes in "id". */
    private JSONObject receiveCoupon(Account a, int couponId) throws Failure, JSONException {
        if (find(data.getJSONArray("coupons"), "coupon_id", couponId) == null) {
            throw new Failure(404, "Coupon not found.");
        }
        String code = a.couponCodes.get(couponId);
        if (code == null) {
            code = String.format("MKT%d-%06X", couponId, random.nextInt(0x1000000));
            a.couponCodes.put(couponId, code);
        }
        return ok("Your coupon code").put("id", code);
    }

    /** The sub-types of a case type; ids are type * 10 + position. */
    private JSONObject caseSubTypes(int caseTypeId) throws JSONException {
        JSONArray titles = data.getJSONObject("case_sub_types").optJSONArray(String.valueOf(caseTypeId));
        JSONArray subTypes = new JSONArray();
        for (int i = 0; titles != null && i < titles.length(); i++) {
            subTypes.put(new JSONObject().put("id", caseTypeId * 10 + i + 1).put("case_title", titles.getString(i)));
        }
        return ok(subTypes);
    }

    private JSONObject submitCaseReport(Account a, JSONObject in) throws Failure, JSONException {
        if (in.optString("title").trim().isEmpty() || in.optString("comment").trim().isEmpty()) {
            throw new Failure(400, "Title and comment are required.");
        }
        in.remove("token");
        reports.add(in.put("mobile_no", a.mobile));
        log("Case report " + reports.size() + " from " + a.mobile + ": type " + in.optString("case_type_id")
                + "/" + in.optString("case_sub_type_id") + ", " + in.optString("title"));
        return ok("Your report was received. Reference no. " + reports.size() + ".");
    }
}
