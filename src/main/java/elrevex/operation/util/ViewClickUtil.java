package elrevex.operation.util;

import android.os.SystemClock;

/**
 * One click window shared by every caller: a click within CLICK_INTERVAL ms of the last accepted
 * one counts as a double click.
 */
public class ViewClickUtil {

    private static final long CLICK_INTERVAL = 500;

    private static long lastClickTime = -CLICK_INTERVAL;

    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long interval = time - lastClickTime;
        if (interval > 0 && interval < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
