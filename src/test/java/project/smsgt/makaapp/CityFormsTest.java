/*
 * Checks the city forms. The forms menu must pass the stored session token to each form as the
 * userToken extra. The card and health plus forms must turn their text fields, radio groups and
 * dependent dialogs into the JSON that the server keeps. Stored forms are read back by reflection
 * from the server's private applications list. When answerEveryCallWith has replaced the server,
 * the sent form is read instead by decoding lastRequest's form-encoded body. submit requires the
 * reply toast, a finished form and exactly one new stored application.
 */
package project.smsgt.makaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.List;

import project.smsgt.makaapp.utilities.AppConfig;

/** The forms menu and the city card and health plus forms sent to the server. */
public class CityFormsTest extends AppTestCase {

    @Test
    public void formsMenuOpensEachFormWithTheStoredToken() throws Exception {
        // signIn returns the token it stored, so every started intent must carry that same value.
        String token = signIn("09170000811");
        MakatiFormsActivity menu = Robolectric.buildActivity(MakatiFormsActivity.class).setup().get();
        int[] cards = {R.id.mkt_form_card, R.id.mkt_form_healthplus, R.id.mkt_form_workingpermit};
        Class<?>[] forms = {MakatiCardRegistrationForm.class, MakatiHealthPlusActivity.class,
                MakatiWorkingPermitApplicationForm.class};
        for (int i = 0; i < cards.length; i++) {
            menu.findViewById(cards[i]).performClick();
            idleFor(10);
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(forms[i].getName(), started.getComponent().getClassName());
            assertEquals(token, started.getStringExtra("userToken"));
        }
    }

    @Test
    public void cardFormSendsItsFieldsAndDependentsAndClosesWithTheReply() throws Exception {
        MakatiCardRegistrationForm form = open(MakatiCardRegistrationForm.class, signIn("09170000812"));
        List<EditText> fields = form.editTextsUnified;
        // The card form's fields are addressed by index, for example 4 for civil status, 7 for
        // house no. and 38 for emergency relation, so the expected values below depend on this
        // order of 39 fields.
        assertEquals(39, fields.size());
        for (int i = 0; i < fields.size(); i++) {
            // Each field first gets "v" plus its index, so a sent value shows which field it came
            // from; for example, mobile_num "v13" is field 13.
            fields.get(i).setText("v" + i);
        }
        fields.get(4).setText("Married");     // civil status
        fields.get(7).setText("12");          // house no.
        fields.get(8).setText("");            // building
        fields.get(38).setText("mother");     // emergency relation
        // The first option of each group is checked, and the sent values "Male", "House owner" and
        // "Employed" are those first options.
        checkFirstOfEach(form.radioGroupsUnified);

        form.findViewById(R.id.btn_add_new_dependent).performClick();
        // ShadowDialog's latest dialog is the one the add button just showed, and its positive
        // button adds the dependent.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dependentName)).setText("Ana Cruz");
        ((EditText) dialog.findViewById(R.id.dependentCivilStatus)).setText("Single");
        ((EditText) dialog.findViewById(R.id.dependentRelationship)).setText("Father");
        ((EditText) dialog.findViewById(R.id.dependentBloodType)).setText("O");
        ((EditText) dialog.findViewById(R.id.dependentPwdIdNo)).setText("PWD-7");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        // The row for Ana Cruz must show 81, the id for "Father", in its tvDependentAge view.
        assertDependentListed(form.dependetRecyclerView, "Ana Cruz", "81");

        // The stored application holds the main fields under "form" and the dependents under
        // "dependents".
        JSONObject sent = submit(form, R.id.makati_card_btnSubmit, "City card application received");
        JSONObject card = sent.getJSONObject("form");
        assertEquals("v0", card.getString("lastname"));
        // Text entries are turned into ids: "Married" gives 332 and "mother" gives 80, and below
        // the dependent's "Single" and "Father" give 331 and 81.
        assertEquals(332, card.getInt("civil_status_id"));
        assertEquals("v13", card.getString("mobile_num"));
        assertEquals(80, card.getInt("emergency_relation_id"));
        // The address joins house no. "12", the emptied building and fields 9 and 10 with single
        // spaces, so the empty building leaves a double space.
        assertEquals("12  v9 v10", card.getString("address"));
        assertEquals("Male", card.getString("sex"));
        assertEquals("House owner", card.getString("type_residency_id"));
        assertEquals("Employed", card.getString("employment_status_id"));
        JSONObject dependent = sent.getJSONArray("dependents").getJSONObject(0);
        assertEquals("Ana Cruz", dependent.getString("fullname"));
        assertEquals("331", dependent.getString("civil_status_id"));
        assertEquals("81", dependent.getString("relationship_id"));
        assertEquals("O", dependent.getString("blood_type"));
        assertEquals("PWD-7", dependent.getString("pwd_id"));
        assertEquals("0", dependent.getString("age"));            // empty age and income default to 0
        assertEquals("0", dependent.getString("monthly_income"));
    }

    @Test
    public void healthPlusFormSendsItsFieldsAndDependentsAndClosesWithTheReply() throws Exception {
        MakatiHealthPlusActivity form = open(MakatiHealthPlusActivity.class, signIn("09170000813"));
        List<EditText> fields = form.editTextsHealthPlus;
        // The health plus form has its own list of 14 fields; index 6 is civil status and index 10
        // is the phone.
        assertEquals(14, fields.size());
        for (int i = 0; i < fields.size(); i++) {
            fields.get(i).setText("h" + i);
        }
        fields.get(6).setText("widowed");         // civil status
        fields.get(10).setText("09170000813");    // phone: 11 characters, so no landline
        checkFirstOfEach(form.radioGroupsHealthPlus);

        form.findViewById(R.id.health_plus_btn_add_dependent).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.hp_dependentName)).setText("Ben Cruz");
        ((EditText) dialog.findViewById(R.id.hp_dependentRelation)).setText("Sibling");
        ((EditText) dialog.findViewById(R.id.hp_dependentDOB)).setText("2010-01-31");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        // The dependent's "Sibling" relation must show as id 82.
        assertDependentListed(form.rv_dependent, "Ben Cruz", "82");

        JSONObject sent = submit(form, R.id.health_plus_btn_submit, "Health plus application received");
        JSONObject health = sent.getJSONObject("form");
        assertEquals("h0", health.getString("firstname"));
        assertEquals("h4", health.getString("address"));
        // "widowed", entered in lower case, must still map to 334.
        assertEquals(334, health.getInt("civil_status_id"));
        assertEquals("09170000813", health.getString("mobile_num"));
        assertEquals("", health.getString("landline_num"));
        assertEquals("h12", health.getString("monthly_income"));
        assertEquals("Private", health.getString("company_status"));
        assertEquals("House owner", health.getString("type_residency_id"));
        JSONObject dependent = sent.getJSONArray("dependents").getJSONObject(0);
        assertEquals("Ben Cruz", dependent.getString("fullname"));
        assertEquals("2010-01-31", dependent.getString("birthdate"));
        assertEquals("82", dependent.getString("relationship_id"));
    }

    @Test
    public void refusedOrUnansweredFormStaysOpen() throws Exception {
        // The count is taken before both attempts, so the last check proves that neither the
        // refused form nor the unanswered one was stored.
        int before = applications().size();
        MakatiCardRegistrationForm card = open(MakatiCardRegistrationForm.class, signIn("09170000814"));
        // With no field filled, the card form must refuse with a toast, hide its progress dialog
        // and stay open.
        card.findViewById(R.id.makati_card_btnSubmit).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Complete all fields!", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // progress dialog hidden

        // No reply at all: no toast, the progress dialog goes away and the form stays.
        ShadowToast.reset();
        AppConfig.BASE_URL = "http://127.0.0.1:1/api/";   // nothing listens there; reset before each test
        MakatiHealthPlusActivity health = open(MakatiHealthPlusActivity.class, "t");
        health.findViewById(R.id.health_plus_btn_submit).performClick();
        // The progress dialog is captured right after the click, so the wait watches that dialog
        // and not one shown later.
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(health.isFinishing());
        assertEquals(before, applications().size());
    }

    @Test
    public void uncheckedGroupIsLeftOutAndTheOthersKeepTheirKeys() throws Exception {
        // For this test every call gets a refusal with status_code 400 from a local server, so the
        // wait on a toast can end and the sent body can be read from lastRequest.
        answerEveryCallWith("{\"status_code\":400,\"isSuccessful\":false,\"response_data\":\"No.\"}");
        MakatiCardRegistrationForm card = open(MakatiCardRegistrationForm.class, "t");
        // subList(1, 3) checks groups 1 and 2 and leaves group 0, the sex group, unchecked, so the
        // sent JSON must lack a sex key while the other keys stay.
        checkFirstOfEach(card.radioGroupsUnified.subList(1, 3));   // no sex chosen
        card.findViewById(R.id.makati_card_btnSubmit).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The card form is sent as a form field named unifiedCard, and below the health form is
        // sent as healthPlus.
        JSONObject sent = sentPart("unifiedCard");
        assertFalse(sent.has("sex"));
        assertEquals("House owner", sent.getString("type_residency_id"));
        assertEquals("Employed", sent.getString("employment_status_id"));

        ShadowToast.reset();
        MakatiHealthPlusActivity health = open(MakatiHealthPlusActivity.class, "t");
        // For health plus, groups 1 to 3 are checked and group 0 is again left unchecked.
        checkFirstOfEach(health.radioGroupsHealthPlus.subList(1, 4));
        health.findViewById(R.id.health_plus_btn_submit).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        sent = sentPart("healthPlus");
        assertFalse(sent.has("sex"));
        assertEquals("House owner", sent.getString("type_residency_id"));
        assertEquals("Private", sent.getString("company_status"));
    }

    /** One entry of the form that the last call sent, as JSON. */
    private static JSONObject sentPart(String key) throws Exception {
        // The form-encoded body is split at "&", the pair whose name is key is found, and its
        // value is URL-decoded and parsed as JSON; for example, "unifiedCard=%7B...%7D" gives the
        // card's object.
        for (String pair : lastRequest.split("&")) {
            if (pair.startsWith(key + "=")) {
                return new JSONObject(URLDecoder.decode(pair.substring(key.length() + 1), "UTF-8"));
            }
        }
        throw new AssertionError(key + " not sent");
    }

    private static <T extends Activity> T open(Class<T> form, String token) {
        // The token reaches the form only through the userToken extra, just as the forms menu
        // passes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), form).putExtra("userToken", token);
        return Robolectric.buildActivity(form, intent).setup().get();
    }

    private static void checkFirstOfEach(List<RadioGroup> groups) {
        for (RadioGroup group : groups) {
            // Child 0 of each group is clicked, which checks that group's first button.
            group.getChildAt(0).performClick();
        }
    }

    private static void assertDependentListed(RecyclerView list, String name, String relation) {
        // The list has no window to lay it out, so measure and layout are called by hand with a
        // 1000 by 1000 area so that its rows are created.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getChildCount());
        assertEquals(name, ((TextView) list.getChildAt(0).findViewById(R.id.tvDependentName)).getText().toString());
        assertEquals(relation, ((TextView) list.getChildAt(0).findViewById(R.id.tvDependentAge)).getText().toString());
    }

    /** Submits, waits for the reply toast, checks the form closed; returns what the server kept. */
    private static JSONObject submit(Activity form, int button, String reply) throws Exception {
        // The count is taken before the click, so the check after the reply requires exactly one
        // new application.
        int before = applications().size();
        form.findViewById(button).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(reply));
        assertTrue(form.isFinishing());
        assertEquals(before + 1, applications().size());
        // The application this submit stored is read at index before, the first index past the old
        // list.
        return applications().get(before);
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> applications() throws Exception {
        // applications is a private field of the server object and is read by reflection;
        // field.get returns the list object itself, so its size can be read again after each
        // submit.
        Field field = server.getClass().getDeclaredField("applications");
        field.setAccessible(true);
        return (List<JSONObject>) field.get(server);
    }
}
