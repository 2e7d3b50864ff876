/*
 * Robolectric tests that walk through log-in, the five-digit code screen, changing the number,
 * choosing a registration type and filling the form. The helpers start an activity from a given
 * intent, click views and drain the main looper, and read the latest dialog. next consumes the
 * intent a screen launched so it can be replayed into the following screen, which lets a test
 * chain activities by hand. Each test uses its own mobile numbers. Some tests redirect a base URL
 * or answer every call with a fixed body to drive failure paths. MediaScannerStandIn answers the
 * media provider calls made during the camera test.
 */
package project.smsgt.makaapp;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import project.smsgt.makaapp.utilities.AppConfig;

/** Log-in, one-time code, number change, registration type and registration form. */
public class LoginRegistrationTest extends AppTestCase {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void click(View v) {
        // performClick returns true only when a listener handled the click, so this also checks
        // the view is wired. Idling runs whatever the listener posted.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String message() {
        // Reads the latest dialog's message view. It throws if that dialog has no
        // android.R.id.message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(int which) {
        // Presses a button on the latest dialog, which must be an AlertDialog.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    /** Waits for the reply that closes a request's progress dialog. */
    private static void awaitReply() {
        // This waits on whichever dialog is latest. It works because the request's progress dialog
        // is the last one shown before the reply.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static JSONObject pref(String key) throws Exception {
        // Parses a JSON string from the "makatizen" preferences. A missing key gives an empty
        // object, so a later getString throws JSONException.
        return new JSONObject(app().getSharedPreferences("makatizen", 0).getString(key, "{}"));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass overwrites the target component, so an intent captured from another screen's
        // launch can start this one with its extras intact.
        return Robolectric.buildActivity(type, intent.setClass(app(), type)).setup().get();
    }

    private static Intent next(Activity a, Class<?> expected) {
        // Consumes the next queued launch. It fails on a different target, and throws if nothing
        // was launched.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** An account signed up but not yet verified. */
    private static void register(String mobile) throws Exception {
        // Type 7502 is the id the picker's fourth entry passes to the form. Signing up this way
        // leaves the number unverified.
        call("signupUser?device=android", new JSONObject().put("user_type", 7502).put("firstname", "Ana")
                .put("lastname", "Reyes").put("email", "").put("mobile_no", mobile));
    }

    private static LoginActivity login(String number) {
        // Sets logged_out to false, as HomeActivity's login button does.
        LoginActivity a = start(LoginActivity.class, new Intent().putExtra("logged_out", false));
        type(a, R.id.mkt_login_number, number);
        click(a, R.id.mkt_login_button);
        return a;
    }

    /** The code screen as LoginActivity opens it for an unverified number. */
    private static MakatiOTPActivity codeScreen(String mobile) throws Exception {
        register(mobile);
        LoginActivity login = login(mobile);
        awaitReply();
        // The code screen is started from the intent LoginActivity launched, so it gets exactly
        // the extras LoginActivity sent.
        return start(MakatiOTPActivity.class, next(login, MakatiOTPActivity.class));
    }

    private static void typeCode(Activity a, String code) {
        for (char c : code.toCharArray()) {
            // Buttons are found by the name otp_btn_<char>. A non-digit gives id 0, findViewById
            // returns null and the click throws.
            click(a, a.getResources().getIdentifier("otp_btn_" + c, "id", a.getPackageName()));
        }
    }

    @Test
    public void loginOnKnownDeviceStoresSessionAndOpensDrawer() throws Exception {
        // The number is signed in first so it is already known. The preferences are then cleared
        // so the log-in starts without a stored session.
        signIn("09505000101");
        app().getSharedPreferences("makatizen", 0).edit().clear().commit();
        LoginActivity a = login("09505000101");
        awaitReply();
        next(a, DrawerActivity.class);
        assertTrue(a.isFinishing());
        assertTrue(app().getSharedPreferences("makatizen", 0).getBoolean("logged_in", false));
        assertEquals("09505000101", pref("user_details").getString("mobile_no"));
        assertFalse(pref("user_details").getString("accessToken").isEmpty());
        assertEquals("09505000101", pref("login_details").getString("mobile_no"));
    }

    @Test
    public void loginRefusesBadNumbersAndShowsServerFailureAndBackGoesHome() {
        // Ten digits are refused before any request is sent; the next line shows an embedded space
        // is refused too.
        login("0950500010");
        assertEquals(app().getString(R.string.must_valid_mobile_number), message());
        login("0950500 103");
        assertEquals(app().getString(R.string.must_valid_mobile_number), message());

        LoginActivity a = login("09505000103");
        awaitReply();
        TextView error = a.findViewById(R.id.mkt_login_error_msg);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("The mobile number 09505000103 is not registered.", error.getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The error line hides itself after a delay. Idling 6000 covers that delay, and the GONE
        // check confirms it.
        idleFor(6000);
        assertEquals(View.GONE, error.getVisibility());
        a.onBackPressed();
        next(a, HomeActivity.class);
    }

    @Test
    public void newAccountGoesToCodeScreenWhoseCodeOpensDrawer() throws Exception {
        MakatiOTPActivity otp = codeScreen("09505000102");
        assertFalse(new JSONObject(otp.getIntent().getStringExtra("json")).getBoolean("has_animation"));
        assertEquals("09505000102", text(otp, R.id.otp_number));
        String code = server.lastCode("09505000102");
        typeCode(otp, code);
        // With a five-digit code, substring(4) is the last digit, and it must sit in the fifth
        // box.
        assertEquals(code.substring(4), text(otp, R.id.otp_code_5));
        press(BUTTON_POSITIVE); // terms: Agree & Continue
        awaitReply();
        next(otp, DrawerActivity.class);
        assertTrue(otp.isFinishing());
        assertFalse(pref("user_details").getString("accessToken").isEmpty());
        assertEquals("09505000102", pref("login_details").getString("mobile_no"));
    }

    @Test
    public void keypadDeleteShortCodeCancelAndWrongCode() throws Exception {
        MakatiOTPActivity otp = codeScreen("09505000104");
        typeCode(otp, "123");
        // Typing 1, 2, 3 fills boxes one to three. Deleting clears only the last box, leaving "2"
        // in box two and box three empty.
        click(otp, R.id.otp_btn_del);
        assertEquals("2", text(otp, R.id.otp_code_2));
        assertEquals("", text(otp, R.id.otp_code_3));
        // Done with only two digits entered gives the not-valid message and sends nothing.
        click(otp, R.id.otp_btn_done);
        assertEquals(app().getString(R.string.otp_not_valid_code), message());

        // The "12" left over plus "345" makes five digits.
        typeCode(otp, "345"); // the fifth digit opens the terms; Cancel clears every box
        press(BUTTON_NEGATIVE);
        assertEquals("", text(otp, R.id.otp_code_1) + text(otp, R.id.otp_code_5));

        String code = server.lastCode("09505000104");
        // Raises the first digit by one mod 10, for example 4 to 5 and 9 to 0, and keeps the rest.
        // The result always differs from the real code.
        typeCode(otp, (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
        press(BUTTON_POSITIVE);
        awaitReply();
        assertEquals("Invalid verification code.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void resendGoesToBaseUrl2AndCloseAsksFirst() throws Exception {
        MakatiOTPActivity otp = codeScreen("09505000105");
        // With BASE_URL unreachable, the resend still succeeds, which shows resend is sent through
        // BASE_URL2.
        AppConfig.BASE_URL = "http://127.0.0.1:1/api/"; // nothing answers here
        click(otp, R.id.otp_btn_resend_otp);
        awaitReply();
        assertEquals("New Otp code sent.", ShadowToast.getTextOfLatestToast());

        // Back is ignored on this screen; only the close button, after confirmation, leaves it.
        otp.onBackPressed();
        assertFalse(otp.isFinishing());
        click(otp, R.id.otp_close);
        assertEquals("Are you sure?", message());
        press(BUTTON_POSITIVE); // opened by login ("activity" in "json"): it just closes, no reveal-hide
        // Gives the close time to run before the finish check.
        idleFor(1000);
        assertTrue(otp.isFinishing());
        assertEquals(View.VISIBLE, otp.findViewById(R.id.otpRlContainer).getVisibility());
    }

    @Test
    public void changeNumberSendsCodeToNewNumberAndReturnsToCodeScreen() throws Exception {
        MakatiOTPActivity otp = codeScreen("09505000106");
        click(otp, R.id.otp_btn_update_num);
        // Going to the number change finishes the code screen, so a new code screen is opened
        // later rather than returned to.
        assertTrue(otp.isFinishing());
        MakatiUpdateNumberActivity a = start(MakatiUpdateNumberActivity.class, next(otp, MakatiUpdateNumberActivity.class));
        type(a, R.id.mkt_updatenum_mobile, "09505000107");
        click(a, R.id.mkt_updatenum_submit);
        awaitReply();
        // The new code screen carries the new number, opened without the reveal animation, and a
        // code was issued for that number.
        JSONObject json = new JSONObject(next(a, MakatiOTPActivity.class).getStringExtra("json"));
        assertEquals("09505000107", json.getString("mobile_no"));
        assertFalse(json.getBoolean("has_animation"));
        assertNotNull(server.lastCode("09505000107"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void unreadableRepliesCloseTheProgressDialog() throws Exception {
        MakatiOTPActivity otp = codeScreen("09505000109");
        // Every call now gets "{}". The test then checks that the progress dialog still closes,
        // both after sending a code and after a number change, and that the number-change screen
        // stays open.
        answerEveryCallWith("{}");
        typeCode(otp, "12345");
        press(BUTTON_POSITIVE); // terms accepted: the code is sent
        awaitReply();
        click(otp, R.id.otp_btn_update_num);
        MakatiUpdateNumberActivity a = start(MakatiUpdateNumberActivity.class, next(otp, MakatiUpdateNumberActivity.class));
        type(a, R.id.mkt_updatenum_mobile, "09505000110");
        click(a, R.id.mkt_updatenum_submit);
        awaitReply();
        assertFalse(a.isFinishing());
    }

    @Test
    public void changeNumberChecksAndBack() throws Exception {
        register("09505000108");
        // Started directly with an otp_details extra holding the number and MAC address, without
        // passing through the code screen.
        MakatiUpdateNumberActivity a = start(MakatiUpdateNumberActivity.class, new Intent().putExtra("otp_details",
                new JSONObject().put("mobile_no", "09505000108").put("mac_address", AppConfig.getMacAddress()).toString()));
        type(a, R.id.mkt_updatenum_mobile, "0950500011");
        click(a, R.id.mkt_updatenum_submit);
        assertEquals(app().getString(R.string.must_valid_mobile_number), message());

        a.onBackPressed();
        // Back is ignored here too; the back button asks first.
        assertFalse(a.isFinishing());
        click(a, R.id.mkt_updatenum_back);
        assertEquals("Are you sure?", message());
        press(BUTTON_POSITIVE);
        // Confirming returns to a code screen for the unchanged number.
        assertEquals("09505000108", new JSONObject(next(a, MakatiOTPActivity.class).getStringExtra("json")).getString("mobile_no"));
    }

    @Test
    public void eachTypeOpensFormWithItsIdAndBackGoesHome() {
        MakatiAppRegistrationActivity a = start(MakatiAppRegistrationActivity.class, new Intent());
        Spinner spinner = a.findViewById(R.id.spinner_makati_regtype);
        assertEquals(4, spinner.getAdapter().getCount());
        int[] icons = {R.mipmap.mktzen_reg_heart, R.mipmap.mktzen_reg_work, R.mipmap.mktzen_reg_study, R.mipmap.mktzen_reg_people};
        // Icons and ids pair by position: index 0 (heart) opens the form with 7503, and index 3
        // (people) with 7502.
        int[] ids = {7503, 7504, 7505, 7502};
        for (int i = 0; i < 4; i++) {
            ImageView icon = spinner.getAdapter().getView(i, null, spinner).findViewById(R.id.spinner_row_icon);
            // getCreatedFromResId ties the row's drawable to the expected mipmap resource.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            spinner.setSelection(i);
            click(a, R.id.btn_register);
            // The default 0 makes this fail if the form intent lacks user_type_id.
            assertEquals(ids[i], next(a, MakatiRegistrationForm.class).getIntExtra("user_type_id", 0));
        }
        a.onBackPressed();
        next(a, HomeActivity.class);
    }

    private static MakatiRegistrationForm form(int type) {
        return start(MakatiRegistrationForm.class, new Intent().putExtra("user_type_id", type));
    }

    private static void fill(Activity a, String mobile) {
        // All six text fields are filled whatever the type, so fields in hidden sections also hold
        // values.
        int[] ids = {R.id.mkt_reg_etFirstName, R.id.mkt_reg_etLastName, R.id.mkt_reg_etCompany,
                R.id.mkt_reg_etCompanyAddress, R.id.mkt_reg_etShoolName, R.id.mkt_reg_etSchoolId};
        for (int id : ids) {
            type(a, id, "Ana");
        }
        type(a, R.id.mkt_reg_etMobileNum, mobile);
        // The email is built from the number, so each registration sends a different address.
        type(a, R.id.mkt_reg_etEmail, "ana" + mobile + "@example.com");
    }

    @Test
    public void registrationOpensCodeScreenAndClearsFields() throws Exception {
        MakatiRegistrationForm a = form(7502);
        fill(a, "09505000201");
        click(a, R.id.mkt_reg_fab);
        awaitReply();
        // The form starts the code screen for a result with transition options, so the result
        // queue is read instead of the plain launch queue.
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MakatiOTPActivity.class.getName(), next.intent.getComponent().getClassName());
        assertNotNull(next.options); // the fab's shared-element transition
        JSONObject json = new JSONObject(next.intent.getStringExtra("json"));
        assertEquals("09505000201", json.getString("mobile_no"));
        assertTrue(json.getBoolean("has_animation"));
        assertNotNull(server.lastCode("09505000201"));
        // The concatenation is empty only if both the first name and the mobile field were
        // cleared.
        assertEquals("", text(a, R.id.mkt_reg_etFirstName) + text(a, R.id.mkt_reg_etMobileNum));
    }

    @Test
    public void eachTypeHidesItsSectionsAndChecksItsFields() throws Exception {
        // type; ID photos, work and school sections; a field it needs and a wrong value for it
        Object[][] cases = {
                {7502, View.GONE, View.GONE, View.GONE, R.id.mkt_reg_etMobileNum, "0950500021"},
                {7503, View.VISIBLE, View.GONE, View.GONE, R.id.mkt_reg_etEmail, "ana.example.com"},
                {7504, View.GONE, View.VISIBLE, View.GONE, R.id.mkt_reg_etCompanyAddress, ""},
                {7505, View.GONE, View.GONE, View.VISIBLE, R.id.mkt_reg_etSchoolId, ""}};
        // Each case first sends one bad value and expects the refusal. It then refills every field
        // and expects a code to be issued for that case's number.
        for (Object[] c : cases) {
            // The number ends with the type minus 7500: 7502 gives 09505000212 and 7505 gives
            // 09505000215.
            String mobile = "0950500021" + ((int) c[0] - 7500);
            MakatiRegistrationForm a = form((int) c[0]);
            assertEquals(c[1], a.findViewById(R.id.mkt_reg_linear_livehere).getVisibility());
            assertEquals(c[2], a.findViewById(R.id.mkt_reg_linear_work).getVisibility());
            assertEquals(c[3], a.findViewById(R.id.mkt_reg_linear_school).getVisibility());
            fill(a, mobile);
            type(a, (int) c[4], (String) c[5]);
            click(a, R.id.mkt_reg_fab);
            assertEquals(app().getString(R.string.fill_all_fields_text), message());
            fill(a, mobile);
            click(a, R.id.mkt_reg_fab);
            awaitReply();
            assertNotNull(server.lastCode(mobile));
        }
    }

    @Test
    public void idPhotosGoThroughTheCameraFrontBeforeBack() throws Exception {
        // Registers an activity with an image-capture filter so the form's camera intent resolves
        // to something.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(camera, filter);
        // Registers MediaScannerStandIn under the MediaStore authority so media calls made for the
        // photo get an answer.
        Robolectric.setupContentProvider(MediaScannerStandIn.class, MediaStore.AUTHORITY);

        MakatiRegistrationForm a = form(7503);
        click(a, R.id.mkt_reg_imgInfoFront);
        assertEquals(app().getString(R.string.front_image_info), message());
        click(a, R.id.mkt_reg_imgInfoBack);
        assertEquals(app().getString(R.string.back_image_info), message());
        // The back photo is refused until a front photo exists.
        click(a, R.id.mkt_reg_imgBack);
        assertEquals("Take a picture of front image first.", ShadowToast.getTextOfLatestToast());
        click(a, R.id.mkt_reg_imgFront); // no permission yet: the camera's is asked for, no camera
        // Without the permission, the only launch queued carries request code 1338, and nothing
        // follows it, so no camera intent was sent.
        assertEquals(1338, shadowOf(a).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "makatizen_card_images");
        // A dangling link now occupies the folder's path, so the folder can't be created there.
        Files.createSymbolicLink(folder.toPath(), folder.toPath().resolveSibling("gone")); // can't be made
        click(a, R.id.mkt_reg_imgFront);
        // The form reports the failure with a toast and does not start the camera.
        assertEquals("Can't save the picture.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // Removing the link lets the next attempt create the folder.
        assertTrue(folder.delete());

        click(a, R.id.mkt_reg_imgFront); // the first shot is cancelled
        // A cancelled shot must leave the form able to take the front photo again.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(a, R.id.mkt_reg_imgFront);
        IntentForResult front = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, front.intent.getAction());
        assertEquals(MakatiRegistrationForm.REQUEST_IMAGE_CAPTURE_FRONT, front.requestCode);
        shoot(a, front, 40);
        assertEquals(View.GONE, a.findViewById(R.id.mkt_reg_tvTakePhoto1).getVisibility());
        assertNotNull(((ImageView) a.findViewById(R.id.mkt_reg_imgFront)).getDrawable());

        click(a, R.id.mkt_reg_imgBack);
        IntentForResult back = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MakatiRegistrationForm.REQUEST_IMAGE_CAPTURE_BACK, back.requestCode);
        shoot(a, back, 60);
        fill(a, "09505000231");
        answerEveryCallWith("{\"status_code\":400,\"isSuccessful\":false,\"response_data\":\"No.\"}");
        click(a, R.id.mkt_reg_fab);
        awaitReply();
        JSONObject sent = new JSONObject(lastRequest);
        // A 40-pixel-wide shot arrives 20 wide, so doubling the decoded width gives the width that
        // was shot.
        assertEquals(40, decodedWidth(sent.getString("img_front")) * 2); // sent at half size
        assertEquals(60, decodedWidth(sent.getString("img_back")) * 2);
    }

    /** Writes a picture of this width where the camera was asked to, and hands its OK back to the form. */
    private static void shoot(Activity a, IntentForResult capture, int width) throws Exception {
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            // A blank 30-pixel-high JPEG of the given width; only the width is checked later.
            Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The capture intent itself is handed back with RESULT_OK, so the form reads the file it
        // named.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    private static int decodedWidth(String base64) {
        // Decodes the base64 text the form sent. decodeByteArray returns null for bytes that
        // aren't an image, and getWidth then throws.
        byte[] jpeg = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth();
    }

    @Test
    public void signupFailureShownAsToast() throws Exception {
        // Signing the number in first makes the later signup fail as already registered.
        signIn("09505000221");
        MakatiRegistrationForm a = form(7502);
        fill(a, "09505000221");
        click(a, R.id.mkt_reg_fab);
        awaitReply();
        assertEquals("The mobile number is already registered.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // A failed signup leaves the form's fields filled.
        assertEquals("09505000221", text(a, R.id.mkt_reg_etMobileNum));
    }
}

/** The device's media provider, which Android asks to scan a target-28 app's file:// camera output. */
class MediaScannerStandIn extends ContentProvider {
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }

    /**
     * The other provider operations do nothing, returning null or zero rows.
     */
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri u) { return null; }
    @Override public Uri insert(Uri u, ContentValues v) { return null; }
    @Override public int delete(Uri u, String s, String[] a) { return 0; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
}
