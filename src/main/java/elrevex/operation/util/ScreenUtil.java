/*
 * Screen and window helpers: dp-to-pixel conversion, display size, status bar height, window
 * flags, and a table of screen sizes per wall format code.
 */
package elrevex.operation.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        // The 0.5 rounds to the nearest pixel before truncation: 10 dp at density 1.5 gives 15.0 +
        // 0.5 = 15.5, so 15; 3.3 dp gives 4.95 + 0.5 = 5.45, so 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 0 when the system does not define the status bar height. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setTranslucentStatus(boolean on, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (on) {
            // Only this bit changes; every other window flag keeps its value.
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // Changes to params take effect only once they are handed back to the window.
        window.setAttributes(params);
    }

    public static void setFullScreen(Activity activity) {
        // The flag is also the mask, so only FLAG_FULLSCREEN is set and other flags stay.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Hides the navigation bar; a swipe shows it for a while. */
    public static void hideBottomBar(Window window) {
        // This replaces the whole system UI visibility value, so any flag set earlier is cleared.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * {width, height} of one screen for a wall format code, the same table as DrawingPaperView's;
     * {0, 0} for an unknown code.
     */
    public static int[] getFormat(int tvWallFormat) {
        // Each call returns a new array. Example: code 12 gives {1920, 1080}; codes 1, 7 to 9 and
        // 18 are not listed and give {0, 0}.
        switch (tvWallFormat) {
            case 2: case 3: case 4: case 5: case 6:
                return new int[]{1280, 720};
            case 10: case 11: case 12: case 13: case 14:
                return new int[]{1920, 1080};
            case 15:
                return new int[]{1024, 768};
            case 16:
                return new int[]{1280, 1024};
            case 17:
                return new int[]{1600, 1200};
            case 19:
                return new int[]{1366, 768};
            case 20:
                return new int[]{1440, 900};
            case 21: case 22:
                return new int[]{3840, 2160};
            case 23:
                return new int[]{1920, 1200};
            default:
                return new int[]{0, 0};
        }
    }
}
