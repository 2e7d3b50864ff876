/*
 * Checks the update prompt: its window must show text containing "newer version", and its button
 * opens the app's store listing. With no Play Store package installed, the button opens the
 * listing as a web page. Once com.android.vending is installed in the shadow package manager, the
 * same button opens a market link instead.
 */
package project.smsgt.makaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The update prompt that SplashActivity opens for another server version. */
public class UpdateActivityTest extends AppTestCase {

    @Test
    public void buttonOpensStorePageOnTheWebOrInThePlayStore() {
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        ArrayList<View> message = new ArrayList<>();
        // Collects every view in the window whose text contains the phrase; an empty list means
        // the message is missing.
        update.getWindow().getDecorView().findViewsWithText(message, "newer version", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(message.isEmpty());

        update.findViewById(R.id.update_btnUpdate).performClick();
        Intent web = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=project.smsgt.makaapp", web.getDataString());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Installing a package under the Play Store's name is the only change between the two
        // clicks, and it switches the URL scheme the button uses.
        shadowOf(update.getPackageManager()).installPackage(store);
        update.findViewById(R.id.update_btnUpdate).performClick();
        assertEquals("market://details?id=project.smsgt.makaapp", shadowOf(update).getNextStartedActivity().getDataString());
    }
}
