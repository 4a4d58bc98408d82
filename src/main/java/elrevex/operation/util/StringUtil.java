/*
 * Null-tolerant string helpers: an emptiness test, and an integer parse that falls back to 0.
 */
package elrevex.operation.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** A null or non-numeric string gives 0. */
    public static int stringToInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // " 42 " gives 42; "3000000000" overflows int, throws, and gives 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
