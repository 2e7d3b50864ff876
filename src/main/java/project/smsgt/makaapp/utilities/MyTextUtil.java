package project.smsgt.makaapp.utilities;

/**
 * Small text helpers for log lines and shortened content.
 */
public class MyTextUtil {

    /**
     * The source line number of the statement that calls this method.
     */
    public static int getLineNumber() {
        return new Throwable().getStackTrace()[1].getLineNumber();
    }

    /**
     * The text unchanged when it has at most max characters, otherwise its first max - 3
     * characters followed by "...", so the result is max characters long.
     */
    public static String ellipsize(String text, int max) {
        if (text.length() <= max) {
            return text;
        }
        return text.substring(0, max - 3) + "...";
    }
}
