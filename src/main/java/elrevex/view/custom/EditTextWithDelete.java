/*
 * An EditText that shows a clear icon at its right end while it has focus and holds text, and
 * empties the field when a touch is released over that icon. The icon is recomputed on each focus
 * and text change, and the other three compound drawables are kept.
 */
package elrevex.view.custom;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.lanvitia.app.smb.phone.elrevex.R;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示“×”，点击清空内容。
 */
public class EditTextWithDelete extends EditText {

    private final Drawable mClearDrawable;

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = getResources().getDrawable(R.drawable.v_clear);
        // setCompoundDrawables uses a drawable's bounds as given, so they are set to the intrinsic
        // size first. Without this the icon keeps its empty default bounds and draws nothing.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], isFocused() && length() > 0 ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the EditText constructor, before the icon exists.
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit test on the x position only. With width 600, right padding 20 and a 48 px icon, an
        // up event at x >= 532 clears the text. The event still goes to super, so normal cursor
        // handling follows.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
