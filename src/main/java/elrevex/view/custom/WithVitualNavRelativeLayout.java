package elrevex.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Layout that reports changes of its measured width/height (for example when a virtual
 * navigation bar is shown or hidden, or the screen is rotated) to a listener.
 */
public class WithVitualNavRelativeLayout extends RelativeLayout {
    //The width of the layout at the latest measure
    public static int mScreenWidth;
    //The height of the layout at the latest measure
    public static int mScreenHeight;
    //The width of the layout at the previous measure
    private int mScreenWidthLastTime;
    //The height of the layout at the previous measure
    private int mScreenHeightLastTime;
    /**
     * With no listener the sizes are still recorded but no callback fires.
     */
    private OnLayoutKeyChange mLayoutKeyChange = null;

    public WithVitualNavRelativeLayout(Context context) {
        super(context);
    }

    public WithVitualNavRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithVitualNavRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set layout size change listener
     *
     * @param listener layout size change listener
     */
    public void setOnLayoutKeyChange(OnLayoutKeyChange listener) {
        mLayoutKeyChange = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getSize ignores the spec mode, so under AT_MOST or UNSPECIFIED this is the offered size,
        // not the final one.
        mScreenWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mScreenHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // Callbacks run inside the measure pass, before super.onMeasure. On the first measure both
        // previous values are 0 and both change, so nothing fires.
        if (null != mLayoutKeyChange) {
            // Only the width changed
            if (mScreenWidthLastTime != mScreenWidth && mScreenHeightLastTime == mScreenHeight) {
                mLayoutKeyChange.onLayoutKeyChangeWidth(mScreenWidth);
            }
            // Only the height changed
            if (mScreenWidthLastTime == mScreenWidth && mScreenHeightLastTime != mScreenHeight) {
                mLayoutKeyChange.onLayoutKeyChangeHeight(mScreenHeight);
            }
            // Both width and height changed after a previous non-zero measure
            if (mScreenWidthLastTime != mScreenWidth && mScreenHeightLastTime != mScreenHeight &&
                    mScreenHeightLastTime != 0 && mScreenWidthLastTime != 0) {
                mLayoutKeyChange.onPortLandChange(mScreenWidth, mScreenHeight);
            }
        }
        // Kept per instance: the static sizes hold the latest measure of any instance.
        mScreenWidthLastTime = mScreenWidth;
        mScreenHeightLastTime = mScreenHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Layout size change listener
     */
    public interface OnLayoutKeyChange {

        /**
         * Only the height changed
         *
         * @param height new height
         */
        void onLayoutKeyChangeHeight(int height);

        /**
         * Only the width changed
         *
         * @param width new width
         */
        void onLayoutKeyChangeWidth(int width);

        /**
         * Width and height change together, horizontal and vertical screen switching, etc.
         *
         * @param width  Width
         * @param height Height
         */
        void onPortLandChange(int width, int height);
    }
}
