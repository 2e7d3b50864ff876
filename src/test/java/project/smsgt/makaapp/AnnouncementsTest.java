/*
 * Robolectric tests that drive the announcement feed through the real screens. Each test signs in
 * with its own mobile number, opens DrawerActivity, taps Maka-Update and then waits on list or
 * view state instead of fixed delays alone. The checks cover row text, shortened content, paging
 * at the list's end, back-to-top, refresh, the can't-connect view, and the intents that open the
 * announcement page and the image viewer.
 */
package project.smsgt.makaapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.*;
import android.view.View;
import android.widget.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.net.ServerSocket;

import project.smsgt.makaapp.fragments.FragmentGimik;
import project.smsgt.makaapp.utilities.AppConfig;

/** Announcements, announcement page and image viewer, from the dashboard's Maka-Update tile. */
public class AnnouncementsTest extends AppTestCase {
    /**
     * Set by openFeed, so every test calls it before using row or idleUntilRows.
     */
    private DrawerActivity main;
    private RecyclerView list;

    /** Signs in, opens the main screen and taps Maka-Update; returns the token. */
    private String openFeed(String mobile) throws Exception {
        String token = signIn(mobile);
        main = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        main.findViewById(R.id.new_home_makaupdate).performClick();
        // Lets the tile's screen change settle so that gimik_rv exists when it is looked up.
        idleFor(100);
        list = main.findViewById(R.id.gimik_rv);
        return token;
    }

    /**
     * Waits for exactly n rows, not at least n, so an extra loaded page makes it keep waiting.
     */
    private void idleUntilRows(int n) {
        idleUntil(() -> list.getAdapter().getItemCount() == n);
    }

    /**
     * Scrolls and idles so the row gets laid out. findViewHolderForAdapterPosition returns null
     * for a row that is not laid out, which would make this throw.
     */
    private View row(int position) {
        list.scrollToPosition(position);
        idleFor(300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsTheFirstPageOfAnnouncements() throws Exception {
        openFeed("09660070001");
        idleUntilRows(5);
        View first = row(0);
        assertEquals("City Hall", text(first, R.id.announce_cat));
        assertEquals("March 18, 2019", text(first, R.id.announce_date));
        assertEquals("New office hours at City Hall", text(first, R.id.announce_title));
        // Shortened content ends in "...". The exact length ties the test to the current cut-off,
        // so changing that limit breaks this check.
        assertEquals(163, text(first, R.id.announce_content).length());
        assertTrue(text(first, R.id.announce_content).endsWith("..."));
        assertTrue(first.findViewById(R.id.announce_btnShowMore).isShown());
        // The thumbnail loads asynchronously, so the test waits for a drawable instead of checking
        // at once.
        idleUntil(() -> ((ImageView) first.findViewById(R.id.announce_thumbnail)).getDrawable() != null);
    }

    @Test
    public void pagesLoadAtTheEndUntilEmptyAndEveryRowShowsOnlyWhatItHas() throws Exception {
        openFeed("09660070002");
        idleUntilRows(5);
        // Reaching the last row of the first page loads the next page, which brings the count to
        // 7.
        row(4);
        idleUntilRows(7);
        // Reaching the end again fetches a page with nothing in it, and the count must stay at 7.
        row(6);
        idleFor(1000);
        assertEquals(7, list.getAdapter().getItemCount());
        boolean[] longText = {true, true, false, true, false, true, false};
        boolean[] image = {true, true, true, true, false, true, false};
        // p runs 0 to 6 and then 6 back to 0 (for example i=7 gives 6 and i=13 gives 0). Each row
        // is therefore checked scrolling down and again scrolling up, which catches recycled views
        // keeping another row's visibility.
        for (int i = 0; i < 14; i++) {
            int p = i < 7 ? i : 13 - i;
            View r = row(p);
            assertEquals("row " + p, longText[p], r.findViewById(R.id.announce_btnShowMore).isShown());
            assertEquals("row " + p, image[p], r.findViewById(R.id.announce_thumbnail).isShown());
        }
        main.findViewById(R.id.btn_backToTop).performClick();
        idleFor(2000);
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, main.findViewById(R.id.btn_backToTop).getVisibility());
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        ((FragmentGimik) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
        assertTrue(refresh.isRefreshing());
        // Scrolls while the refresh is still running. Afterwards the list must hold only the fresh
        // first page of 5, not the 7 rows from before.
        list.scrollBy(0, 600); // before the first page is back
        idleUntil(() -> !refresh.isRefreshing());
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void imagePathsKeepTheirFolders() throws Exception {
        // Every call gets this one stubbed reply: a single row whose image path has folders and a
        // space.
        answerEveryCallWith("{\"status_code\":200,\"response_data\":[{\"category_name\":\"Health\",\"title\":\"Fair\","
                + "\"created_at\":\"2019-03-12 08:15:00\",\"content\":\"Free check-ups\",\"img_path\":\"2019/03/health fair.png\"}]}");
        String token = openFeed("09660070006");
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        row(0).findViewById(R.id.announce_thumbnail).performClick();
        // The folders survive and the space is sent as %20 after the 3000/ segment, with the token
        // as a query value.
        assertEquals(AppConfig.IMG_PATH + "3000/2019/03/health%20fair.png?token=" + token,
                shadowOf(main).getNextStartedActivity().getStringExtra("imgUrl"));
    }

    @Test
    public void noReplyShowsCantConnectWhoseTapRetries() throws Exception {
        String api = AppConfig.BASE_URL;
        // Port 0 picks a free port and the try closes the socket, so BASE_URL points at a port
        // with no listener. The call then fails and the API reports no reply.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppConfig.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/api/";
        }
        openFeed("09660070003");
        View cantConnect = main.findViewById(R.id.cantconnect_layout);
        idleUntil(cantConnect::isShown);
        assertEquals(0, list.getAdapter().getItemCount());
        // Restored before the retry tap so that the retry reaches the working server.
        AppConfig.BASE_URL = api;
        cantConnect.performClick();
        // Tapping hides the can't-connect view at once, before the new rows arrive.
        assertFalse(cantConnect.isShown());
        idleUntilRows(5);
    }

    @Test
    public void showMoreOpensTheAnnouncementPageWithOrWithoutHeader() throws Exception {
        openFeed("09660070004");
        idleUntilRows(5);
        row(0).findViewById(R.id.announce_btnShowMore).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        DetailsActivity d = Robolectric.buildActivity(DetailsActivity.class, page).setup().get();
        View root = d.findViewById(android.R.id.content);
        assertEquals("City Hall", text(root, R.id.announce_detail_cat));
        assertEquals("March 18, 2019", text(root, R.id.announce_detail_date));
        assertEquals("New office hours at City Hall", text(root, R.id.announce_detail_title));
        assertTrue(text(root, R.id.announce_detail_content).startsWith("Starting April 1, the City Hall frontline offices open from 7:00 AM"));
        ImageView header = d.findViewById(R.id.announce_detail_main_image);
        // The header carries the shared-element name that ends in the row's position, 0 here.
        assertEquals("masterTransition0", header.getTransitionName());
        idleUntil(() -> header.getDrawable() != null);
        assertTrue(d.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(d.isFinishing());

        // An empty main_image extra means no header. The collapsing toolbar is gone and the plain
        // toolbar serves as the action bar.
        d = Robolectric.buildActivity(DetailsActivity.class, page.putExtra("main_image", "")).setup().get();
        assertEquals(View.GONE, d.findViewById(R.id.toolbar_layout).getVisibility());
        assertTrue(d.findViewById(R.id.def_details_toolbar).isShown());
        assertNotNull(d.getSupportActionBar());
    }

    @Test
    public void rowImageOpensTheViewerWhichCloses() throws Exception {
        String token = openFeed("09660070005");
        idleUntilRows(5);
        row(0).findViewById(R.id.announce_thumbnail).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        // The viewer gets the image URL with the 3000/ segment and the signed-in token.
        assertEquals(AppConfig.IMG_PATH + "3000/city-hall.png?token=" + token, view.getStringExtra("imgUrl"));
        ImageViewerActivity v = Robolectric.buildActivity(ImageViewerActivity.class, view).setup().get();
        idleUntil(() -> ((ImageView) v.findViewById(R.id.imageviewer_img)).getDrawable() != null);
        v.findViewById(R.id.imageviewer_clearbutton).performClick();
        // Gives the close button's finish time to run before isFinishing is checked.
        idleFor(100);
        assertTrue(v.isFinishing());
    }
}
