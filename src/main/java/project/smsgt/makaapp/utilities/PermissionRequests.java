/*
 * Holds request codes and permission arrays for runtime permission requests, and checks through
 * the Context given at construction whether the app holds a permission. The request codes are
 * consecutive integers counted up from one base, so each stays distinct from the others. The three
 * can... methods all delegate to hasPermission, which chooses its check by SDK level.
 */
package project.smsgt.makaapp.utilities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class PermissionRequests {

    public static final int INITIAL_REQUEST = 1337;
    /**
     * Offsets from the base give CAMERA 1338, CONTACTS 1339, LOCATION 1340 and STORAGE 1341.
     */
    public static final int CAMERA_REQUEST = INITIAL_REQUEST + 1;
    public static final int CONTACTS_REQUEST = INITIAL_REQUEST + 2;
    public static final int LOCATION_REQUEST = INITIAL_REQUEST + 3;
    public static final int STORAGE_REQUEST = INITIAL_REQUEST + 4;

    /**
     * Holds the same single permission as LOCATION_PERMS.
     */
    public static final String[] INITIAL_PERMS = {
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };
    public static final String[] CAMERA_PERMS = {
            android.Manifest.permission.CAMERA
    };
    public static final String[] CONTACTS_PERMS = {
            android.Manifest.permission.READ_CONTACTS
    };
    public static final String[] LOCATION_PERMS = {
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };
    public static final String[] STORAGE_PERMS = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Every permission check reads this, so it must be non-null before any can... call.
     */
    private Context context;

    public PermissionRequests (Context context) {
        this.context = context;
    }

    public boolean canAccessLocation() {
        return(hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION));
    }
    public boolean canAccessCamera() {
        return(hasPermission(android.Manifest.permission.CAMERA));
    }
    public boolean canWriteExternal() {
        return(hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    private boolean hasPermission(String perm) {
        boolean flag;
        // Context.checkSelfPermission only exists from API 23 on
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // On API 22 and below, the compat helper is used.
            flag = ActivityCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
        }
        else {
            flag = context.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
        }
        return(flag);
    }

    /**
     * Builds a new array on each call, covering the three permissions the can... methods check but
     * not contacts.
     */
    public static String[] perms() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA
        };
    }
}
