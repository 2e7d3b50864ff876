/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package project.smsgt.makaapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "project.smsgt.makaapp.permission.C2D_MESSAGE";
    }
}
