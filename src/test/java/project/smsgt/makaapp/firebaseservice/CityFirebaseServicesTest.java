/*
 * Tests the Firebase messaging and instance-ID services. A data-only push must post nothing, while
 * a push with a notification part must post exactly one notification that opens Home. A
 * token-refresh intent must log that no token arrived. message builds a RemoteMessage from a
 * Bundle using the keys the messaging library reads, and clearFirebase drops FirebaseApp instances
 * after each test so the init provider can create one again.
 */
package project.smsgt.makaapp.firebaseservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import project.smsgt.makaapp.AppTestCase;
import project.smsgt.makaapp.HomeActivity;

/** Push messages and token refreshes. */
public class CityFirebaseServicesTest extends AppTestCase {

    @After
    public void clearFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    private static RemoteMessage message(boolean withNotification) {
        Bundle b = new Bundle();
        b.putString("news", "water interruption");
        if (withNotification) {
            // gcm.n.e marks the bundle as carrying a notification, and gcm.n.body supplies its
            // text. Without them, only the news data entry remains.
            b.putString("gcm.n.e", "1");
            b.putString("gcm.n.body", "Water interruption tomorrow");
        }
        return new RemoteMessage(b);
    }

    @Test
    public void notificationMessageShowsNotificationOpeningHomeAndDataOnlyNone() {
        CityFirebaseMessagingService service = Robolectric.buildService(CityFirebaseMessagingService.class).create().get();
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(message(false));
        // A data-only message leaves the notification manager empty.
        assertEquals(0, shadowOf(nm).size());

        service.onMessageReceived(message(true));
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Makatizen", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Water interruption tomorrow", n.extras.getString(Notification.EXTRA_TEXT));
        // The pending intent's saved intent shows which activity a tap on the notification would
        // open.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void tokenRefreshIntentLogsThatNoTokenCame() {
        // FirebaseApp comes up as on a device: through the manifest's init provider and the values' options.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "project.smsgt.makaapp.firebaseinitprovider");
        // startCommand(0, 1) delivers the INSTANCE_ID_EVENT intent with flags 0 and start id 1
        // after the service is created.
        Robolectric.buildService(CityFirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        // No Play services here, so no token comes.
        assertTrue(ShadowLog.getLogsForTag("MAKATIZEN").stream()
                .anyMatch(l -> l.msg.equals("firebase registration token: missing")));
    }
}
