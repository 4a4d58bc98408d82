/*
 * Short and long toasts from a string resource or from text; show passes the caller's duration
 * through unchanged.
 */
package elrevex.operation.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void shortShow(Context context, int resId) {
        // Each call makes a new Toast; nothing here cancels an earlier one.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void shortShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void longShow(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
