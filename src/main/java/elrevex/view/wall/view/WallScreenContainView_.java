/*
 * Inflates wall_screen_contain_view into the cell and binds its two view fields. The constructor
 * registers this view on its own notifier. build calls onFinishInflate directly, which inflates
 * the layout once and fires that notifier, so onViewChanged finds the views among the new
 * children.
 */
package elrevex.view.wall.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WallScreenContainView_
    extends WallScreenContainView
    implements HasViews, OnViewChangedListener
{

    /**
     * onFinishInflate can run more than once; this flag keeps the layout from being added twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WallScreenContainView_(Context context) {
        super(context);
        init_();
    }

    public static WallScreenContainView build(Context context) {
        WallScreenContainView_ instance = new WallScreenContainView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.wall_screen_contain_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is made current only around the register call, so the listener
        // lands on it, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the cell's own children, which exist only after onFinishInflate has inflated
        // the layout.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        _PlayViewBorderContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.playview_win_border_frame));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.wscv_tv_name));
    }

}
