/*
 * Adds view binding and UI-thread dispatch to WindowBlockView through the AndroidAnnotations
 * runtime. Each constructor registers the instance on its own OnViewChangedNotifier. The first
 * onFinishInflate then inflates custom_window_block into this view and fires that notifier, which
 * calls onViewChanged to fill cwb_rl_text and cwb_rl_root. The build factories construct a view
 * and finish its inflation in one step. The overridden window methods forward their calls to the
 * superclass on the UI thread.
 */
package elrevex.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WindowBlockView_
        extends WindowBlockView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards the inflate step so that any repeated onFinishInflate call adds no second copy of the
     * layout and does not rebind the fields.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier whose only listener is this view, so notifyViewChanged binds this
     * view's fields alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WindowBlockView_(Context context) {
        super(context);
        init_();
    }

    public WindowBlockView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public WindowBlockView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * For views created in code: the constructor does not inflate, so onFinishInflate is called
     * here to add the layout and bind the fields before the view is returned.
     */
    public static WindowBlockView build(Context context) {
        WindowBlockView_ instance = new WindowBlockView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root puts the layout's views under this view, where
            // internalFindViewById can find them by id.
            inflate(getContext(), R.layout.custom_window_block, this);
            // Must follow inflate, because onViewChanged looks the child views up by id.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, after the fields have been bound on the first call.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this notifier in as the static current one only long enough to register, then
        // restores the previous one, so the registration lands on this instance's notifier and any
        // enclosing notifier is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type fixes T, so a mismatched type fails with
        // ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    public static WindowBlockView build(Context context, AttributeSet attrs) {
        WindowBlockView_ instance = new WindowBlockView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static WindowBlockView build(Context context, AttributeSet attrs, int defStyle) {
        WindowBlockView_ instance = new WindowBlockView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once for each notifyViewChanged; an id that is absent from the layout leaves its
        // field null.
        cwb_rl_text = ((TextView) hasViews.internalFindViewById(R.id.cwb_rl_text));
        cwb_rl_root = ((RelativeLayout) hasViews.internalFindViewById(R.id.cwb_rl_root));
    }

    @Override
    void onClickWindow(final int x, final int y) {
        // Hands the superclass call to UiThreadExecutor with zero delay so it runs on the UI
        // thread; the parameters are final so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WindowBlockView_.super.onClickWindow(x, y);
            }
        }, 0L);
    }

    @Override
    void recoverSize() {
        // Same UI-thread forwarding as onClickWindow.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WindowBlockView_.super.recoverSize();
            }
        }, 0L);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    void setPaneScreenBindSequence(final boolean isBindSeq, final String seqName) {
        // Same UI-thread forwarding as onClickWindow, passing both arguments through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WindowBlockView_.super.setPaneScreenBindSequence(isBindSeq, seqName);
            }
        }, 0L);
    }

    @Override
    void setSelect(final boolean isSelect) {
        // Same UI-thread forwarding as onClickWindow.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WindowBlockView_.super.setSelect(isSelect);
            }
        }, 0L);
    }
}
