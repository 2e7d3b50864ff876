/*
 * Checks the travel and incident pages a signed-in user opens from the drawer, comparing what they
 * show with the Safeture provider's regions and incidents. drawerItem signs in, builds
 * DrawerActivity and picks a menu item through pick, which runs pending fragment transactions so
 * the page's views exist right away. The travel page needs fine location. Tests either grant it up
 * front with grantLocation or answer the page's runtime request with answerLocationRequest, and
 * idleUntilLoaded then waits for the region list. Incident tests tap cards through tapIncident,
 * then check the started intent's extras and the fields IncidentDetailsActivity fills.
 */
package project.smsgt.makaapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import project.smsgt.makaapp.fragments.IncidentFragment;
import project.smsgt.makaapp.fragments.TravelFragment;
import safetureprovider.Safeture;

/** Travel regions, the incident list and an incident's page, from the drawer. */
public class TravelIncidentTest extends AppTestCase {

    /** A signed-in user's main screen with a drawer item picked and its page shown. */
    private static DrawerActivity drawerItem(String mobile, int item) throws Exception {
        signIn(mobile);
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        pick(drawer, item);
        return drawer;
    }

    private static void pick(DrawerActivity drawer, int item) {
        ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Until pending transactions run, the picked page's fragment views are not attached, and
        // findViewById on the drawer would not find them.
        drawer.getSupportFragmentManager().executePendingTransactions();
    }

    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void idleUntilLoaded(DrawerActivity drawer) {
        idleUntilLoaded(drawer.findViewById(R.id.fragment_travel_rv), drawer.findViewById(R.id.fragment_travel_refreshLayout));
    }

    private static void idleUntilLoaded(RecyclerView list, SwipeRefreshLayout spinner) {
        // The list counts as loaded once an adapter is set and the refresh spinner has stopped.
        // The adapter must then hold one row per provider region.
        idleUntil(() -> list.getAdapter() != null && !spinner.isRefreshing());
        assertEquals(Safeture.getRegions().size(), list.getAdapter().getItemCount());
        // The extra 100 ms of idling comes before any test reads rows by child index.
        idleFor(100);
    }

    /** Answers the travel page's location request as the system's permission dialog does. */
    private static void answerLocationRequest(DrawerActivity drawer, int answer) {
        PermissionsRequest asked = shadowOf(drawer).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The request code is checked with masking by 0xffff, which keeps the low 16 bits. The
        // support library carries a fragment's permission request through its activity with the
        // fragment's index in the upper bits; for example, 0x10005 & 0xffff = 5.
        assertEquals(5, asked.requestCode & 0xffff);
        // A grant is also applied to the application, so later permission checks see it, not only
        // the delivered result.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            grantLocation();
        }
        // The permission request appears as an activity started for result. Replying to it with
        // the request-permissions names and results extras routes the answer back to the page's
        // permission callback.
        shadowOf(drawer).receiveResult(shadowOf(drawer).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
        idleFor(500);
    }

    /** Taps the incident card at the position and returns the started intent. */
    private static Intent tapIncident(DrawerActivity drawer, int position) {
        idleFor(100);
        ((RecyclerView) drawer.findViewById(R.id.fragment_incident_rv)).getChildAt(position).performClick();
        return shadowOf(drawer).getNextStartedActivity();
    }

    @Test
    public void travelListsRegionsAndOpensTheTappedOne() throws Exception {
        grantLocation();
        DrawerActivity drawer = drawerItem("09179000011", R.id.nav_travel);
        idleUntilLoaded(drawer);
        // Row 1, the second region, must show Japan and a decoded flag bitmap.
        View row = ((RecyclerView) drawer.findViewById(R.id.fragment_travel_rv)).getChildAt(1);
        assertEquals("Japan", ((TextView) row.findViewById(R.id.travel_item_countryName)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.travel_item_countryFlag)).getDrawable()).getBitmap());
        row.performClick();
        Intent page = shadowOf(drawer).getNextStartedActivity();
        assertEquals(TravelRegionDetails.class.getName(), page.getComponent().getClassName());
        // The tapped row passes its own region's travel URL as the travel_url extra.
        assertEquals(Safeture.getRegions().get(1).getTravelUrl(), page.getStringExtra("travel_url"));
    }

    @Test
    public void travelAsksForLocationLoadsOnApprovalAndReloadsOnPullEvenAfterLeaving() throws Exception {
        DrawerActivity drawer = drawerItem("09179000012", R.id.nav_travel);
        TravelFragment travel = (TravelFragment) drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView list = drawer.findViewById(R.id.fragment_travel_rv);
        SwipeRefreshLayout spinner = drawer.findViewById(R.id.fragment_travel_refreshLayout);
        // A denial leaves the list with no adapter. The later pull-to-refresh asks again, and this
        // time the grant lets the list load.
        answerLocationRequest(drawer, PackageManager.PERMISSION_DENIED);
        assertNull(list.getAdapter());
        travel.onRefresh();
        answerLocationRequest(drawer, PackageManager.PERMISSION_GRANTED);
        idleUntilLoaded(list, spinner);

        RecyclerView.Adapter before = list.getAdapter();
        // The refresh is started and the drawer then switches to incidents before it finishes. The
        // reload still completes into the travel views already held, giving a new adapter, while
        // the content frame now holds the incident page.
        travel.onRefresh();
        assertTrue(spinner.isRefreshing());
        pick(drawer, R.id.nav_incidents);
        idleUntilLoaded(list, spinner);
        assertNotSame(before, list.getAdapter());
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof IncidentFragment);
    }

    @Test
    public void incidentCardsShowSeverityAndShortContentAndOpenTheIncident() throws Exception {
        DrawerActivity drawer = drawerItem("09179000013", R.id.nav_incidents);
        idleFor(100);
        Safeture.Incident first = Safeture.getIncidents().get(0);
        View card = ((RecyclerView) drawer.findViewById(R.id.fragment_incident_rv)).getChildAt(0);
        assertEquals(first.getHeading(), ((TextView) card.findViewById(R.id.incident_item_heading)).getText().toString());
        // The card's severity strip is painted with the incident's color string, parsed to an ARGB
        // int.
        assertEquals(Color.parseColor(first.getColor()),
                ((ColorDrawable) card.findViewById(R.id.incident_item_severityColor).getBackground()).getColor());
        String shown = ((TextView) card.findViewById(R.id.incident_item_content)).getText().toString().trim();
        // The shown content is cut to under 100 characters and ends in "...". With the three dots
        // removed, it must be a prefix of the HTML-rendered full content.
        assertTrue(shown, shown.endsWith("...") && shown.length() < 100);
        assertTrue(Html.fromHtml(first.getContent()).toString().startsWith(shown.substring(0, shown.length() - 3)));

        Intent open = tapIncident(drawer, 0);
        assertEquals(IncidentDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first.getContent(), open.getStringExtra("incident_content"));
        assertEquals(first.getAdvice(), open.getStringExtra("incident_advice"));
    }

    @Test
    public void incidentPageShowsEveryPart() throws Exception {
        Safeture.Incident incident = Safeture.getIncidents().get(1);
        Intent open = tapIncident(drawerItem("09179000014", R.id.nav_incidents), 1);
        IncidentDetailsActivity page = Robolectric.buildActivity(IncidentDetailsActivity.class, open).setup().get();
        // textViews holds the heading, rendered content, date, severity and threat type, in that
        // order. The severity text is drawn in the incident's color.
        assertEquals(incident.getHeading(), page.textViews.get(0).getText().toString());
        assertEquals(Html.fromHtml(incident.getContent()).toString(), page.textViews.get(1).getText().toString());
        assertEquals(incident.getDate(), page.textViews.get(2).getText().toString());
        assertEquals(incident.getSeverity(), page.textViews.get(3).getText().toString());
        assertEquals(Color.parseColor(incident.getColor()), page.textViews.get(3).getCurrentTextColor());
        assertEquals(incident.getThreatType(), page.textViews.get(4).getText().toString());
        // The advice is loaded into the web view as data with UTF-8 encoding. Data and encoding
        // are joined into one string so a single assertion checks both.
        assertEquals(incident.getAdvice() + " as UTF-8", shadowOf(page.webView).getLastLoadDataWithBaseURL().data
                + " as " + shadowOf(page.webView).getLastLoadDataWithBaseURL().encoding);
    }
}
