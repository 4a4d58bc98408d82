package elrevex.operation.util;

import android.util.Log;

/**
 * Log output under the app tag. The first argument of each call switches that line on or off.
 */
public class LogUtil {

    private static final String TAG = "elrevex";

    public static void i(boolean enable, String msg) {
        i(enable, TAG, msg);
    }

    public static void i(boolean enable, String tag, String msg) {
        if (enable) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(boolean enable, String msg) {
        if (enable) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void w(boolean enable, String msg) {
        if (enable) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void e(boolean enable, String msg) {
        if (enable) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    /** Logs at the highest (assert) level. */
    public static void a(boolean enable, String msg) {
        if (enable) {
            Log.println(Log.ASSERT, TAG, String.valueOf(msg));
        }
    }

    public static String wrapKeyValue(String key, Object value) {
        return "[" + key + "=" + value + "]";
    }
}
