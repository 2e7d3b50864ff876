/*
 * Exercises the survey screen a signed-in user reaches from the drawer: loading a question,
 * picking a reaction, submitting, and claiming and redeeming the coupon. It also covers the cases
 * with no question left and with no server reachable. openSurvey builds the survey from the intent
 * the drawer starts and waits until its progress view is hidden. It stores the screen in the
 * survey field, which shown, text and click all read. click idles 100 ms after each tap. Survey
 * requests go to AppConfig.BASE_URL2, which two tests point at addresses where nothing answers.
 */
package project.smsgt.makaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import project.smsgt.makaapp.utilities.AppConfig;

public class SurveyActivityTest extends AppTestCase {
    /**
     * Set by openSurvey, and read by every helper, so openSurvey must run before them. A second
     * openSurvey call replaces the screen they read.
     */
    private SurveyActivity survey;

    /** Opens the survey from the drawer, as a signed-in user does. */
    private void openSurvey() {
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_survey, 0);
        Intent next = shadowOf(drawer).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), next.getComponent().getClassName());
        survey = Robolectric.buildActivity(SurveyActivity.class, next).setup().get();
        idleUntil(() -> !shown(R.id.survey_progress));
    }

    private boolean shown(int id) {
        return survey.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) survey.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        survey.findViewById(id).performClick();
        idleFor(100);
    }

    @Test
    public void answeredSurveyEarnsACouponWhoseCodeIsShown() throws Exception {
        signIn("09172000001");
        openSurvey();
        assertTrue(shown(R.id.survey_rl));
        // The question is recognised by its title, giving questionId 1, 2 or 3. Each reaction's
        // tag is questionId*100 + index + 1; for example, question 2's poor reaction at index 3
        // carries 204.
        int questionId = "City services".equals(text(R.id.survey_title)) ? 1 : "Cleanliness".equals(text(R.id.survey_title)) ? 2 : 3;
        assertTrue(text(R.id.survey_question).startsWith("How "));
        int[] reactions = {R.id.survey_react_love, R.id.survey_react_excellent, R.id.survey_react_good,
                R.id.survey_react_poor, R.id.survey_react_angry};
        for (int i = 0; i < 5; i++) {
            assertEquals(questionId * 100 + i + 1, survey.findViewById(reactions[i]).getTag());
        }

        click(R.id.survey_btn_showAnswer);
        // Submitting before any reaction is picked only shows this text; no dialog opens.
        assertEquals("No answer submitted!", text(R.id.survey_tvAnswer));
        click(R.id.survey_react_poor);
        assertEquals("i'm disappointed.", text(R.id.survey_tvAnswer));
        click(R.id.survey_btn_showAnswer);
        // Once an answer exists, a submit raises the claim dialog. Its positive button turns the
        // card into the coupon, whose title, description and image load before the wait ends.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog claim = (AlertDialog) ShadowDialog.getLatestDialog();
        claim.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shown(R.id.coupon_container) && !shown(R.id.survey_rl) && !text(R.id.coupon_tvTitle).isEmpty()
                && ((ImageView) survey.findViewById(R.id.coupon_img)).getDrawable() != null);
        assertTrue(text(R.id.coupon_tvTitle).equals("Free coffee") ? text(R.id.coupon_tvDesc).contains("brewed coffee")
                : text(R.id.coupon_tvDesc).contains("movie ticket"));

        click(R.id.coupon_btnRedeem);
        idleUntil(() -> shown(R.id.coupon_tvCode));
        // The shown code is MKT, then 1 or 2, a hyphen and six uppercase hex digits.
        assertTrue(text(R.id.coupon_tvCode).matches("Your coupon code: MKT[12]-[0-9A-F]{6}"));
        assertTrue(!shown(R.id.coupon_btnRedeem) && shown(R.id.survey_close));
        click(R.id.survey_close);
        assertTrue(survey.isFinishing());
    }

    @Test
    public void unansweredSubmitClosesTheProgressDialog() throws Exception {
        signIn("09172000003");
        openSurvey();
        click(R.id.survey_react_good);
        // The URL is changed after the question has loaded, so only the submit fails. The test
        // checks that the progress dialog still closes and the can't-connect view appears.
        AppConfig.BASE_URL2 = "http://127.0.0.1:1/api/v2/"; // nothing answers here
        click(R.id.survey_btn_showAnswer);
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
        assertTrue(shown(R.id.survey_cantconnect));
    }

    @Test
    public void noQuestionLeftOrNoReplyShowsNoQuestion() throws Exception {
        String token = signIn("09172000002");
        // Answers questions 1 to 3 through the API first, each with its first choice (q*100 + 1,
        // e.g. 301), so no question is left for this user.
        for (int q = 1; q <= 3; q++) {
            call("answerSurveyQuestion?token=" + token, new JSONObject().put("survey_ques_id", q).put("choice_id", q * 100 + 1));
        }
        openSurvey();
        // With every question answered, neither the question card nor the can't-connect view
        // shows. An unreachable server instead shows can't-connect.
        assertTrue(!shown(R.id.survey_rl) && !shown(R.id.survey_cantconnect));

        // Closing the socket on a freshly bound free port leaves that port unanswered, so the
        // survey request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppConfig.BASE_URL2 = "http://127.0.0.1:" + closed.getLocalPort() + "/api/v2/";
        }
        openSurvey();
        assertTrue(!shown(R.id.survey_rl) && shown(R.id.survey_cantconnect));
    }
}
