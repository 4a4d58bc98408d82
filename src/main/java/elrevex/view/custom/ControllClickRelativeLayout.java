/*
 * A RelativeLayout whose touch handling can be switched off at runtime. While allowClicked is
 * false, every event is intercepted before children see it and then consumed here, so neither the
 * children nor this layout's own listeners react.
 */
package elrevex.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 可禁止点击的RelativeLayout：setAllowClicked(false)时拦截并消费所有触摸，子控件收不到点击。
 */
public class ControllClickRelativeLayout extends RelativeLayout {

    private boolean allowClicked = true;

    public ControllClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowClicked(boolean allowClicked) {
        this.allowClicked = allowClicked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting sends the rest of the gesture to this layout's onTouchEvent, and a child
        // already in a gesture gets ACTION_CANCEL.
        return !allowClicked || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !allowClicked || super.onTouchEvent(event);
    }
}
