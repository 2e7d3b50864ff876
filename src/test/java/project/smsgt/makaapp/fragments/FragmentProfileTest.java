/*
 * Tests the profile page inside DrawerActivity: its details, the edit dialog and its checks,
 * sending details by email, the coupon bottom sheet and deactivation. openProfile signs in, writes
 * the login details into preferences, builds the drawer and picks the profile item. The resulting
 * drawer field is what text and click read, so openProfile must come first. editDialog opens the
 * edit dialog, fills the fields it is given and presses Save through tapSave, which sends a real
 * touch down and up at the button's centre. stored reads back the preference JSON held under a
 * key.
 */
package project.smsgt.makaapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import project.smsgt.makaapp.AppTestCase;
import project.smsgt.makaapp.DrawerActivity;
import project.smsgt.makaapp.LoginActivity;
import project.smsgt.makaapp.R;
import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.utilities.AppConfig;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FragmentProfileTest extends AppTestCase {
    private DrawerActivity drawer;

    /** Signs in (with the login details MakatiOTPActivity also keeps) and opens the profile from the drawer. */
    private String openProfile(String mobile) throws Exception {
        String token = signIn(mobile);
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        // The key is selected first, so the login JSON with mobile_no and the device MAC address
        // goes under login_details.
        prefs.setKeyJson("login_details");
        prefs.setUserLogin(new JSONObject().put("mobile_no", mobile).put("mac_address", AppConfig.getMacAddress()).toString());
        prefs.commit();
        drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        idleFor(100);
        return token;
    }

    private String text(int id) {
        return ((TextView) drawer.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        drawer.findViewById(id).performClick();
        idleFor(100);
    }

    private Dialog editDialog(String first, String last, String email) {
        click(R.id.fab_edit);
        Dialog d = ShadowDialog.getLatestDialog();
        // A null argument leaves that field as the dialog pre-filled it; for example, the last
        // name stays Dela Cruz in the first test.
        if (first != null) ((EditText) d.findViewById(R.id.firstname)).setText(first);
        if (last != null) ((EditText) d.findViewById(R.id.lastname)).setText(last);
        if (email != null) ((EditText) d.findViewById(R.id.email_address)).setText(email);
        tapSave(d);
        return d;
    }

    /** Taps the middle of the Save button where it is drawn, as a finger would: a button of width 0 gets no tap. */
    private void tapSave(Dialog d) {
        idleFor(100);
        View save = d.findViewById(R.id.btn_update_profile_save);
        int[] at = new int[2];
        save.getLocationInWindow(at);
        // The tap point is the centre of the button in window coordinates. For example, left 40
        // and width 200 give x = 140.
        float x = at[0] + save.getWidth() / 2f, y = at[1] + save.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching through the dialog's decor view lets the view hierarchy pick the target by
        // position, just as a finger press would.
        d.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        d.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(100);
    }

    private static String stored(String key) {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        // PrefManager reads under the currently selected key, so setKeyJson must come before
        // getUserInfo.
        prefs.setKeyJson(key);
        return prefs.getUserInfo();
    }

    @Test
    public void editedProfileIsSavedAndShownInProfileAndDrawerHeader() throws Exception {
        String oldToken = openProfile("09171000001");
        assertEquals("Juan Dela Cruz", text(R.id.profile_name));
        assertEquals("09171000001", text(R.id.profile_num));
        assertEquals("No email", text(R.id.profile_ch));

        Dialog d = editDialog("Ana", null, "ana.t10@example.com");
        // The untouched last name was pre-filled from the profile.
        assertEquals("Dela Cruz", ((EditText) d.findViewById(R.id.lastname)).getText().toString());
        idleUntil(() -> !d.isShowing());
        assertEquals("Ana Dela Cruz", text(R.id.profile_name));
        assertEquals("ana.t10@example.com", text(R.id.profile_ch));
        assertEquals("Ana Dela Cruz", text(R.id.nav_header_name));
        JSONObject user = new JSONObject(stored("user_details"));
        assertEquals("Ana", user.getString("firstname"));
        // After the save, the stored user details carry the new first name and a different access
        // token.
        assertNotEquals(oldToken, user.getString("accessToken"));

        // Once the old token's session is ended, sending details can only succeed with the new
        // token. The toast then names the newly saved email.
        call("logoutNumber", new JSONObject().put("token", oldToken)); // the old session ends
        click(R.id.send_email_details);
        idleUntil(() -> "Your details were sent to ana.t10@example.com.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void replyThatIsNotJsonStillClosesTheProgressDialog() throws Exception {
        openProfile("09171000007");
        // From here on, every reply is a plain-text body rather than JSON, and the progress dialog
        // must still close.
        answerEveryCallWith("Service Unavailable");
        click(R.id.send_email_details);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void editIsCheckedInTheDialogAndEmailRefusalsAreShown() throws Exception {
        String other = signIn("09171000003");
        call("updateUser", new JSONObject().put("token", other).put("email", "taken.t10@example.com")
                .put("firstname", "Pedro").put("lastname", "Reyes"));
        openProfile("09171000002");

        // Three rejected saves, each leaving a toast. First the email field still holds "No
        // email"; then the first name is empty; then the last name is empty, each time with a
        // valid email.
        Dialog d = editDialog(null, null, null); // "No email" is copied into the email field
        assertEquals("Invalid email", ShadowToast.getTextOfLatestToast());
        d.dismiss();
        d = editDialog("", null, "a@b.ph");
        assertEquals("Please input a valid first name", ShadowToast.getTextOfLatestToast());
        d.dismiss();
        d = editDialog(null, "", "a@b.ph");
        assertEquals("Please input a valid last name", ShadowToast.getTextOfLatestToast());

        ((EditText) d.findViewById(R.id.lastname)).setText("Cruz");
        ((EditText) d.findViewById(R.id.email_address)).setText("taken.t10@example.com");
        tapSave(d);
        // The email already belongs to the other account set up at the start, so the server
        // refuses it. The dialog stays open and the profile still shows No email.
        idleUntil(() -> "The email has already been taken.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        assertEquals("No email", text(R.id.profile_ch));
    }

    @Test
    public void sendDetailsNeedsAnEmailOnTheAccount() throws Exception {
        String token = openProfile("09171000004");
        click(R.id.send_email_details);
        // With no email on the account, the request ends without any toast. After updateUser adds
        // an email, the second request shows exactly one toast naming it.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ShadowToast.shownToastCount());

        call("updateUser", new JSONObject().put("token", token).put("email", "mail.t10@example.com")
                .put("firstname", "Juan").put("lastname", "Dela Cruz"));
        click(R.id.send_email_details);
        idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Your details were sent to mail.t10@example.com.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponCardTogglesTheSheet() throws Exception {
        openProfile("09171000005");
        // Tapping the coupon card expands the bottom sheet, and tapping it again collapses it.
        BottomSheetBehavior<?> sheet = BottomSheetBehavior.from(drawer.findViewById(R.id.bottom_sheet));
        click(R.id.cv_coupon);
        idleUntil(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        click(R.id.cv_coupon);
        idleUntil(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Test
    public void deactivateAsksThenLogsOutToLogin() throws Exception {
        openProfile("09171000006");
        click(R.id.cv_deact);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertFalse(drawer.isFinishing());

        click(R.id.cv_deact);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(drawer::isFinishing);
        Intent next = shadowOf(drawer).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After the positive button, Login opens with logged_out set. The login flag and stored
        // user details are cleared, and the number is no longer registered for login.
        assertTrue(next.getBooleanExtra("logged_out", false));
        assertFalse(new PrefManager(drawer).isLogged_in());
        assertEquals("", stored("user_details"));
        assertTrue(call("loginNumber", new JSONObject().put("mobile_no", "09171000006")).contains("not registered"));
        // the logout's GET logoutNumber is answered too (401: deactivation already ended the session)
        idleUntil(() -> ShadowLog.getLogsForTag("MAKATIZEN").stream().anyMatch(l -> l.msg.contains("Unauthorized")));
    }
}
