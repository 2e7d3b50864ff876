/*
 * A broadcast receiver whose onReceive is empty, so it ignores every intent delivered to it.
 */
package project.smsgt.makaapp.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SafetureReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
