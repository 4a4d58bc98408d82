/*
 * Uses a given drawable as the drag shadow, scaled to a fixed 48 dp height with its aspect ratio
 * kept and centred under the finger.
 */
package elrevex.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import elrevex.operation.util.ScreenUtil;

/**
 * 拖动阴影：以给定图片作为拖动时的阴影，高48dp，手指在中心。
 */
public class MyDragShadowBuilder extends View.DragShadowBuilder {

    private final Drawable mShadow;
    private final int mHeight;

    public MyDragShadowBuilder(View view, Drawable shadow, Context context) {
        super(view);
        mShadow = shadow;
        mHeight = ScreenUtil.dip2px(context, 48);
    }

    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
        int intrinsicWidth = mShadow.getIntrinsicWidth();
        int intrinsicHeight = mShadow.getIntrinsicHeight();
        // At 3x density mHeight is 144, so a 200 x 100 drawable gets width 144 * 200 / 100 = 288.
        // A drawable without a positive intrinsic size, such as a colour, becomes a 144 x 144
        // square.
        int width = intrinsicWidth > 0 && intrinsicHeight > 0 ? mHeight * intrinsicWidth / intrinsicHeight : mHeight;
        // onDrawShadow draws with these bounds without resizing, and the framework asks for
        // metrics before it draws.
        mShadow.setBounds(0, 0, width, mHeight);
        shadowSize.set(width, mHeight);
        shadowTouchPoint.set(width / 2, mHeight / 2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        mShadow.draw(canvas);
    }
}
