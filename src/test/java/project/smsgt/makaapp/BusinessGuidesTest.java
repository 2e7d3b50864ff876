/*
 * Drives the business section with Robolectric. A signed-in dashboard opens the business fragment,
 * and each of its four cards must start one screen. The permit-steps screen's expandable list is
 * checked for its headings, step counts and how a heading expands. The guide and form screens are
 * checked for their title typeface and for how each one can be closed. Each test builds its own
 * activities, and only the first one signs in.
 */
package project.smsgt.makaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import project.smsgt.makaapp.fragments.FragmentNegosyo;
import project.smsgt.makaapp.utilities.AppConfig;

/** The business menu, its guide pages, and how each page is left. */
public class BusinessGuidesTest extends AppTestCase {

    @Test
    public void negosyoTileShowsFourCardsThatOpenTheirScreens() throws Exception {
        // The session is stored in preferences before the activity is built, so it is already in
        // place when setup runs.
        signIn("09170000801");
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        drawer.findViewById(R.id.new_home_makanegosyo).performClick();
        // Fragment transactions run on the main looper, so it is idled before the content frame is
        // read.
        idleFor(100);
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragmentNegosyo);
        TextView title = drawer.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_textview);
        assertEquals("Maka-Negosyo", title.getText().toString());

        // cards[i] and screens[i] are paired by index, so both arrays must keep the same order and
        // length; for example, index 1, the how-to card, must start MainActivity.
        int[] cards = {R.id.btnInvest, R.id.btnHowto, R.id.btnOperate, R.id.btnForms};
        Class<?>[] screens = {WhyInvestMakati.class, MainActivity.class, HowToOperateBusiness.class,
                MakatiFormsActivity.class};
        for (int i = 0; i < cards.length; i++) {
            drawer.findViewById(cards[i]).performClick();
            idleFor(10);
            // getNextStartedActivity removes and returns the oldest unread started intent, so each
            // click is checked against the intent it started and not an earlier one.
            assertEquals(screens[i].getName(),
                    shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void permitStepsListFiveOfficesThatExpandToTheirSteps() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.howto_expandable_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        // The adapter's groups must come in this order, and steps[g] is the child count of group
        // g: 3 steps for the first office and 1 for each of the others, 7 steps in all.
        String[] offices = {"Business Permits Office", "Business Tax Division / Treasury",
                "Bureau of Fire Department", "Health Department", "Business Permits Office (End)"};
        int[] steps = {3, 1, 1, 1, 1};
        assertEquals(offices.length, adapter.getGroupCount());
        for (int g = 0; g < offices.length; g++) {
            assertEquals(offices[g], adapter.getGroup(g));
            assertEquals(steps[g], adapter.getChildrenCount(g));
        }
        // The two Business Permits Office headings keep their own steps.
        assertTrue(((String) adapter.getChild(4, 0)).startsWith("Go back to the Business Permits Office"));

        // Tapping a heading shows its steps under it.
        assertEquals(offices[0], ((TextView) list.getChildAt(0).findViewById(R.id.lblListHeader)).getText().toString());
        // A click on the header view at flat position 0 expands group 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idleFor(100);
        assertTrue(list.isGroupExpanded(0));
        // Once group 0 is open, flat positions 1 to 3 hold its three steps, so its first step is
        // at 1 and the second heading moves down to position 4.
        TextView firstStep = list.getChildAt(1).findViewById(R.id.lblListItem);
        assertTrue(firstStep.getText().toString().startsWith("Go to the Business Permits Office"));
        assertEquals(offices[1], ((TextView) list.getChildAt(4).findViewById(R.id.lblListHeader)).getText().toString());
    }

    /**
     * clickMenuItem with android.R.id.home acts like a tap on up, and it returns true only when
     * the activity handles the item.
     */
    @Test
    public void guidePagesUseTheTitleTypefaceAndUpLeavesEveryPage() {
        WhyInvestMakati invest = Robolectric.buildActivity(WhyInvestMakati.class).setup().get();
        HowToOperateBusiness operate = Robolectric.buildActivity(HowToOperateBusiness.class).setup().get();
        AppConfig config = new AppConfig();
        assertEquals(config.lemonMilkTypeFace(invest), ((TextView) invest.findViewById(R.id.invest_title)).getTypeface());
        assertEquals(config.lemonMilkTypeFace(operate), ((TextView) operate.findViewById(R.id.operate_title)).getTypeface());

        Activity[] pages = {invest, operate, Robolectric.buildActivity(MainActivity.class).setup().get()};
        for (Activity page : pages) {
            assertTrue(shadowOf(page).clickMenuItem(android.R.id.home));
            assertTrue(page.isFinishing());
        }
        // The forms screens ignore the back key: only up leaves them.
        Activity[] forms = {Robolectric.buildActivity(MakatiFormsActivity.class).setup().get(),
                Robolectric.buildActivity(MakatiCardRegistrationForm.class).setup().get(),
                Robolectric.buildActivity(MakatiHealthPlusActivity.class).setup().get(),
                Robolectric.buildActivity(MakatiWorkingPermitApplicationForm.class).setup().get()};
        for (Activity form : forms) {
            form.onBackPressed();
            assertFalse(form.isFinishing());
            // The form that ignored back must still finish on up.
            assertTrue(shadowOf(form).clickMenuItem(android.R.id.home));
            assertTrue(form.isFinishing());
        }
    }
}
