/*
 * The state of a click pair is held in pendingSingleClick, which is non-null only while a first
 * click waits for its timeout.
 */
package elrevex.operation.interfaces;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

/**
 * 区分列表项的单击和双击：单击回调延迟到双击时限之后，期间再次点击则只回调双击。
 */
public abstract class OnItemDoubleClickListener implements AdapterView.OnItemClickListener {

    /**
     * Milliseconds. Clicks at 0 and 250 ms give one double click. Clicks at 0 and 400 ms give two
     * single clicks, the first delivered at 300 ms.
     */
    private static final int DOUBLE_CLICK_TIME = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingSingleClick;

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Positions are not matched, so taps on two different items within the window are reported
        // as a double click on the second one.
        if (pendingSingleClick != null) {
            handler.removeCallbacks(pendingSingleClick);
            pendingSingleClick = null;
            onDoubleClickCallback(parent, view, position, id);
            return;
        }
        pendingSingleClick = new Runnable() {
            @Override
            public void run() {
                // Cleared before the callback, so the next click starts a new pair.
                pendingSingleClick = null;
                onSingleClickCallback(parent, view, position, id);
            }
        };
        handler.postDelayed(pendingSingleClick, DOUBLE_CLICK_TIME);
    }

    public abstract void onSingleClickCallback(AdapterView<?> parent, View view, int position, long id);

    public abstract void onDoubleClickCallback(AdapterView<?> parent, View view, int position, long id);
}
