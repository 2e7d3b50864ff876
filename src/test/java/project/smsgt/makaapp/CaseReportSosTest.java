/*
 * Walks the case-report flow. A signed-in dashboard opens the report menu, and each row starts the
 * report form with its type and title extras. The form waits for its sub-type list from the local
 * API server and takes a photo from a camera or gallery result. On submit it either finishes and
 * opens the thank-you page, or it stays open and shows a toast. The server's printed line is
 * captured from System.out to check what it received. The SOS page is checked for its hotline
 * text, its dial intent and its close button.
 */
package project.smsgt.makaapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import project.smsgt.makaapp.dbhandler.PrefManager;
import project.smsgt.makaapp.utilities.AppConfig;
import project.smsgt.makaapp.utilities.PermissionRequests;

/** The report menu, the report form, its thank-you page and the SOS page. */
public class CaseReportSosTest extends AppTestCase {

    /** The dashboard of a signed-in user after a tap on one of its tiles. */
    private static DrawerActivity tapTile(String mobile, int tile) throws Exception {
        signIn(mobile);
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        drawer.findViewById(tile).performClick();
        // Idling lets the fragment transaction from the tile's click run before the caller looks
        // for views in the fragment.
        idleFor(100);
        return drawer;
    }

    /**
     * Returns the oldest unread intent this activity started, or null when there is none, so a
     * test must read each intent before it clicks again.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        idleFor(100);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The report form for the row, once its sub-type request has been answered. */
    private static CaseReportDetailsActivity openForm(String mobile, int row) throws Exception {
        // The form is built from the intent that the row's click started, so it gets the same
        // extras the menu sent.
        Intent open = click(tapTile(mobile, R.id.new_home_howcanhelp), row);
        CaseReportDetailsActivity form = Robolectric.buildActivity(CaseReportDetailsActivity.class, open).setup().get();
        // Both outcomes of the sub-type request end the wait: an adapter on the spinner means
        // success and a toast means failure, so a failed request does not sit until the 10 s
        // limit.
        idleUntil(() -> ShadowToast.getLatestToast() != null || form.caseSpinner.getAdapter() != null);
        return form;
    }

    /**
     * which is the row picked in the image-source dialog: the tests use 0 for the camera and 1 for
     * the gallery.
     */
    private static void pickImageSource(CaseReportDetailsActivity form, int which) {
        form.findViewById(R.id.case_details_addimage).performClick();
        idleFor(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        idleFor(100);
    }

    @Test
    public void eachReportRowOpensTheFormForItsCase() throws Exception {
        DrawerActivity drawer = tapTile("09179000001", R.id.new_home_howcanhelp);
        int[] rows = {R.id.case1, R.id.case2, R.id.case3, R.id.case4, R.id.case5, R.id.case6, R.id.case7, R.id.case_others};
        String[] titles = {"Roads and traffic", "Garbage and waste", "Flooding and drainage", "Street lights and power",
                "Noise and nuisance", "Public safety", "Sidewalks and construction", "Others"};
        for (int i = 0; i < rows.length; i++) {
            Intent open = click(drawer, rows[i]);
            assertEquals(CaseReportDetailsActivity.class.getName(), open.getComponent().getClassName());
            // Rows 1 to 7 map to types 1 to 7, and the last row, Others, wraps round: (7 + 1) % 8
            // = 0.
            assertEquals((i + 1) % 8, open.getIntExtra("case_type_id", -1));
            assertEquals(titles[i], open.getCharSequenceExtra("case_title").toString());
        }
    }

    @Test
    public void reportWithSubTypeAndPhotoIsSentAndThanked() throws Exception {
        // The camera permission is granted first, so picking the camera starts the capture intent;
        // the gallery test below runs without the grant and sees a permission request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaseReportDetailsActivity form = openForm("09179000002", R.id.case2);
        assertEquals("Garbage and waste", form.tvCaseTitle.getText().toString());
        form.caseSpinner.setSelection(1);
        idleFor(100);
        assertEquals("Illegal dumping", ((TextView) form.caseSpinner.getSelectedView()).getText().toString());

        pickImageSource(form, 0);
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The result carries the bitmap under the "data" extra, and the form must show that same
        // bitmap object.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(photo, ((BitmapDrawable) form.caseImage.getDrawable()).getBitmap());

        form.fields.get(0).setText("Trash pile");
        form.fields.get(1).setText("Behind the market");
        // System.out is swapped for a buffer while the report is sent so that the server's printed
        // line can be read; the finally block restores it even if the wait fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            form.btnSubmit.performClick();
            idleUntil(form::isFinishing);
        } finally {
            System.setOut(out);
        }
        // The captured log is also the assertion message, so a mismatch shows what was actually
        // printed.
        assertTrue(log.toString(), log.toString().contains("from 09179000002: type 2/22, Trash pile"));
        assertEquals(ThankYouCaseActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thankYouPageCloses() {
        ThankYouCaseActivity thanks = Robolectric.buildActivity(ThankYouCaseActivity.class).setup().get();
        click(thanks, R.id.case_bottomsheet_close);
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void galleryImageAndAskingForTheCamera() throws Exception {
        CaseReportDetailsActivity form = openForm("09179000003", R.id.case_others);
        pickImageSource(form, 0);
        assertEquals(Manifest.permission.CAMERA, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
        // Without the grant, picking the camera must still record both a permission request and a
        // started-for-result intent with CAMERA_REQUEST as its code.
        assertEquals(PermissionRequests.CAMERA_REQUEST, shadowOf(form).getNextStartedActivityForResult().requestCode);

        pickImageSource(form, 1);
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A real PNG is registered as the stream behind the picked URI, so the form can decode an
        // image when the gallery result arrives.
        shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(form.caseImage.getDrawable() instanceof BitmapDrawable);
    }

    private static String submitToast(CaseReportDetailsActivity form) {
        // The toast count is taken before the click and the wait lasts until it rises; with
        // several submits in one test, getLatestToast would already be non-null from the previous
        // one.
        int shown = ShadowToast.shownToastCount();
        form.btnSubmit.performClick();
        idleFor(100);
        idleUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emptyFieldsAStaleTokenAndNoServerKeepTheForm() throws Exception {
        CaseReportDetailsActivity form = openForm("09179000005", R.id.case4);
        form.fields.get(0).setText("Dark street");
        // Only the title is filled, so the form refuses with a validation toast.
        assertEquals("Please fill in the title and the comment.", submitToast(form));
        form.fields.get(1).setText("Near the park");
        PrefManager prefs = new PrefManager(form);
        prefs.setKeyJson("user_details");
        // The stored token is logged out on the server, so the next submit carries a token the
        // server no longer accepts.
        call("logoutNumber", new JSONObject().put("token", new JSONObject(prefs.getUserInfo()).getString("accessToken")));
        assertEquals("Unauthorized. Please log in again.", submitToast(form));
        // Nothing listens on port 1, so the connection fails; pointAtServer sets BASE_URL again
        // before the next test.
        AppConfig.BASE_URL = "http://127.0.0.1:1/api/";
        assertEquals("Can't connect to the Server.", submitToast(form));
        assertFalse(form.isFinishing());
    }

    @Test
    public void sosPageDialsTheHotlineAndCloses() throws Exception {
        // The emergency button on the SOS fragment starts the details page, and that same intent
        // is used to build it.
        Intent open = click(tapTile("09179000006", R.id.new_home_sos), R.id.sos_btnEmergency);
        EmergencyDetailsActivity sos = Robolectric.buildActivity(EmergencyDetailsActivity.class, open).setup().get();
        String hotline = sos.getString(R.string.emergency_hotline);
        assertTrue(sos.tvMessage.getText().toString().contains(hotline));
        Intent dial = click(sos, R.id.act_emergency_img_main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is "tel:" followed by the hotline string resource, the same string the
        // message must contain.
        assertEquals("tel:" + hotline, dial.getDataString());
        click(sos, R.id.act_emergency_img_cancel);
        assertTrue(sos.isFinishing());
    }
}
