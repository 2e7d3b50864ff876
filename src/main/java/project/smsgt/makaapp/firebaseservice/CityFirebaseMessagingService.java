/*
 * Handles incoming Firebase Cloud Messaging messages. When a message carries a notification
 * payload, its body is logged and posted as a system notification whose tap opens HomeActivity.
 * Messages without that payload are only logged.
 */
package project.smsgt.makaapp.firebaseservice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import project.smsgt.makaapp.HomeActivity;
import project.smsgt.makaapp.R;

public class CityFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.e("MAKATIZEN","FROM: "+remoteMessage.getFrom());

            // Data-only messages have no notification part, so they fall to the else branch and
            // show nothing.
            if(remoteMessage.getNotification() != null){

                String notifMessage = remoteMessage.getNotification().getBody();

                Log.e("MAKATIZEN","Message Notification Body: "+notifMessage);

                sendNotification(notifMessage);

            }else{
                Log.e("MAKATIZEN","Null");
            }
    }

    private void sendNotification(String msgBody) {

        Intent intent = new Intent(this, HomeActivity.class);
        // With CLEAR_TOP, an existing HomeActivity in the task is brought forward and the
        // activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent be used only once, and request code 0 is the same
        // for every notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_mktzen)
                .setContentTitle("Makatizen")
                .setContentText(msgBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification uses the fixed id 0, so each new message replaces the previous one
        // instead of adding another.
        notificationManager.notify(0,notificationBuilder.build());
    }
}
