/*
 * Subclass that inflates the stitch block layout into itself, binds its two views by ID and then
 * runs main. The build factories call onFinishInflate, so a block made in code is inflated just
 * like one declared in XML.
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

public final class StitchBlock_
    extends StitchBlock
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second inflation when onFinishInflate runs both from build and from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StitchBlock_(Context context) {
        super(context);
        init_();
    }

    public StitchBlock_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public StitchBlock_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static StitchBlock build(Context context) {
        StitchBlock_ instance = new StitchBlock_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.stitch_window_block, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current so the registration below attaches to it, then
        // restores the previous notifier for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static StitchBlock build(Context context, AttributeSet attrs) {
        StitchBlock_ instance = new StitchBlock_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static StitchBlock build(Context context, AttributeSet attrs, int defStyle) {
        StitchBlock_ instance = new StitchBlock_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Called by notifyViewChanged after inflation. main must come after the lookups, since it uses
     * the background view.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        cps_rl_stitch_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.cps_rl_stitch_bg));
        cwb_rl_name = ((TextView) hasViews.internalFindViewById(R.id.cwb_rl_name));
        main();
    }

}
