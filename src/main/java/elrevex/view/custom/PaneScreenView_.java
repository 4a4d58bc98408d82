/*
 * Binds PaneScreenView's child views and moves five of its methods onto the main thread.
 * Construction registers the view with its own notifier, and onFinishInflate merges
 * custom_pane_screen into it once and fires that notifier to fill the three view fields. The
 * remaining overrides post the superclass body to the main looper and return before it runs.
 */
package elrevex.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of PaneScreenView. build() inflates custom_pane_screen into the pane and
 * binds its views; the @UiThread methods are posted to the main thread.
 */
public final class PaneScreenView_
        extends PaneScreenView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against merging the layout twice when onFinishInflate is called again; later calls
     * only reach super.onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Constructors only register for binding, so a pane made with new instead of build() has all
     * three view fields null.
     */
    public PaneScreenView_(Context context) {
        super(context);
        init_();
    }

    public PaneScreenView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PaneScreenView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * build() calls onFinishInflate itself because panes created in code get no such callback from
     * the framework.
     */
    public static PaneScreenView build(Context context) {
        PaneScreenView_ instance = new PaneScreenView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.custom_pane_screen, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier current just for the registration and then restores the
     * previous one, so an outer component's pending binding is not redirected here.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static PaneScreenView build(Context context, AttributeSet attrs) {
        PaneScreenView_ instance = new PaneScreenView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PaneScreenView build(Context context, AttributeSet attrs, int defStyle) {
        PaneScreenView_ instance = new PaneScreenView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type. A view of another class throws
        // ClassCastException here, and a missing id leaves the field null.
        cps_rl_pane_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.cps_rl_pane_bg));
        cps_tv_channel_name = ((TextView) hasViews.internalFindViewById(R.id.cps_tv_channel_name));
        mPlayviewContainer_root = ((FrameLayout) hasViews.internalFindViewById(R.id.playview_container_root));
    }

    /**
     * Posted even when called on the main thread, so a click handler that calls this finishes
     * before the superclass body runs.
     */
    @Override
    void onClickWindow() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PaneScreenView_.super.onClickWindow();
            }
        }, 0L);
    }

    @Override
    void recoverSize() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PaneScreenView_.super.recoverSize();
            }
        }, 0L);
    }

    /**
     * state and text are captured at call time. Two calls from one thread run in the order made,
     * since both are zero-delay posts to the same looper.
     */
    @Override
    void setStateUI(final int state, final String text) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PaneScreenView_.super.setStateUI(state, text);
            }
        }, 0L);
    }

    @Override
    void setSelect(final boolean isSelect) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PaneScreenView_.super.setSelect(isSelect);
            }
        }, 0L);
    }

    /**
     * Public and callable from any thread. The superclass body runs only when the post is handled,
     * so nothing it changes has changed yet when ClosePlay returns.
     */
    @Override
    public void ClosePlay() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PaneScreenView_.super.ClosePlay();
            }
        }, 0L);
    }
}
