/*
 * Receives Firebase Instance ID token refresh callbacks and logs, at error level, only whether a
 * token came back, without storing or sending the token.
 */
package project.smsgt.makaapp.firebaseservice;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import project.smsgt.makaapp.dbhandler.PrefManager;

public class CityFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private PrefManager prefManager;

    @Override
    public void onTokenRefresh() {

        // getToken returns null while no token has been generated yet, which is why the log line
        // checks for it.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token itself is not logged
        Log.e("MAKATIZEN","firebase registration token: "+(refreshedToken != null ? "received" : "missing"));

    }
}
