package elrevex.view.diaglog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window holding one layout. Mode 1 places it at (x, y) from the top left of the
 * window of parentViewId; any other mode drops it below the anchor, offset by (x, y).
 */
public class PopUpDialog {

    private final PopupWindow popupWindow;
    private final View popView;
    private final View anchor;
    private final Activity activity;
    private final int parentViewId;
    private final int mode;
    private final int x;
    private final int y;

    public PopUpDialog(int parentViewId, int layoutRes, View anchor, int mode, int width, int height,
                       Activity activity, int x, int y) {
        this.parentViewId = parentViewId;
        this.anchor = anchor;
        this.mode = mode;
        this.activity = activity;
        this.x = x;
        this.y = y;
        popView = LayoutInflater.from(activity).inflate(layoutRes, null);
        popupWindow = new PopupWindow(popView, width, height, true);
        // A background is needed for a touch outside to close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public View getPopView() {
        return popView;
    }

    public void setOnClickListener(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            View view = popView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void showPopUpWindow() {
        if (mode == 1) {
            View parent = activity.findViewById(parentViewId);
            popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, x, y);
        } else {
            popupWindow.showAsDropDown(anchor, x, y);
        }
    }
}
