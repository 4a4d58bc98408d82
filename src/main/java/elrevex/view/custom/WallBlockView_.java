/*
 * Subclass that inflates the wall block layout into itself and binds block_text and block_bg by
 * ID. The build factories construct an instance and call onFinishInflate, so a block made in code
 * has its views before setText or setState is used.
 */
package elrevex.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WallBlockView_
    extends WallBlockView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second inflation when onFinishInflate runs both from build and from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WallBlockView_(Context context) {
        super(context);
        init_();
    }

    public WallBlockView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public WallBlockView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static WallBlockView build(Context context) {
        WallBlockView_ instance = new WallBlockView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.custom_wall_block, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current so the registration below attaches to it, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static WallBlockView build(Context context, AttributeSet attrs) {
        WallBlockView_ instance = new WallBlockView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static WallBlockView build(Context context, AttributeSet attrs, int defStyle) {
        WallBlockView_ instance = new WallBlockView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Only looks up the views; unlike the stitch block, no further step runs after binding.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        block_text = ((TextView) hasViews.internalFindViewById(R.id.block_text));
        block_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.block_bg));
    }

}
