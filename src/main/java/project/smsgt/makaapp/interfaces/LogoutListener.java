package project.smsgt.makaapp.interfaces;

/**
 * Implemented by the activity that hosts the profile, which carries out the logout.
 */
public interface LogoutListener {
    void OnLogout();
}
