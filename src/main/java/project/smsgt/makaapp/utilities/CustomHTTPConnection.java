package project.smsgt.makaapp.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Helpers for values that come from the server.
 */
public class CustomHTTPConnection {

    /**
     * Turns a server date such as "2019-05-21 14:30:00" into "May 21, 2019".
     */
    public static String modifyDateLayout(String inputDate) throws ParseException {
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat readableFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
        return readableFormat.format(serverFormat.parse(inputDate));
    }
}
