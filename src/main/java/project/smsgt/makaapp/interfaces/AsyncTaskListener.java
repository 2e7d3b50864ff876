package project.smsgt.makaapp.interfaces;

/**
 * Receives the reply body of an API call, or null when there was no reply, with the key the call
 * was made under.
 */
public interface AsyncTaskListener {
    void onTaskComplete(String result, String apiKey);
}
