/*
 * Formats epoch milliseconds with the caller's pattern, in the default locale and time zone.
 */
package elrevex.operation.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtil {

    public static String formateTimeDayToString(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
