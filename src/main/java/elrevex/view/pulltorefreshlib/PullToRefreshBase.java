/*
 * Wraps a subclass-built view in a vertical LinearLayout and adds a pull gesture on top of it.
 * Touches pass to the child until a downward drag past the touch slop starts while isReadyForPull
 * is true. From then on, onTouchEvent sizes the header to half the drag and picks its text. On
 * lift, the view either enters refreshing and calls the listener, or collapses. While disabled or
 * refreshing, every touch goes to the child until onRefreshComplete resets the state.
 */
package elrevex.view.pulltorefreshlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.operation.util.ScreenUtil;

/**
 * 下拉刷新容器：包含一个可刷新的视图和它的头部。
 * A pull down from the top of the refreshable view opens the header; releasing it past the header
 * height starts a refresh and calls the listener, onRefreshComplete closes the header.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * mState moves RESET to PULL and RELEASE, which may alternate, then to REFRESHING and back to
     * RESET; only setState changes it, and each change also updates the header.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final int mTouchSlop;
    /**
     * Header height that must be reached to release into a refresh, which takes twice that finger
     * distance because of the halving; it is also the header height while refreshing.
     */
    private final int mRefreshHeight;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private int mState = STATE_RESET;
    private float mInitialX;
    private float mInitialY;
    /**
     * True once the current gesture is claimed as a pull; the intercept and touch handlers both
     * read and set it.
     */
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = ScreenUtil.dip2px(context, 60);
        mHeader = new LoadingLayout(context);
        // mHeader must already exist here; its root is handed to the subclass before the view is
        // added, so the subclass decides where the header sits.
        mRefreshableView = createRefreshableView(context, attrs, mHeader.mRoot);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Creates the refreshable view and places the header at its top.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs, View header);

    /**
     * True when the refreshable view shows its very top, so a pull down opens the header.
     */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final LoadingLayout getLoadingLayoutProxy() {
        return mHeader;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
        if (mode == Mode.DISABLED) {
            // Also collapses an open header and leaves a refresh, so nothing stays shown while
            // pulling is off.
            onRefreshComplete();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void onRefreshComplete() {
        mIsBeingDragged = false;
        setState(STATE_RESET, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Neither handler reacts during a refresh, so a new pull cannot begin until
        // onRefreshComplete runs.
        if (mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                // Claims only a downward drag that is past the slop and more vertical than
                // horizontal, such as dy=30 with dx=10; sideways swipes and upward scrolls stay
                // with the child.
                if (!mIsBeingDragged && dy > mTouchSlop && dy > Math.abs(ev.getX() - mInitialX) && isReadyForPull()) {
                    mIsBeingDragged = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, which receives
        // ACTION_CANCEL, and later events arrive in onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                // Reached only when no child consumed the down event; accepting it only at the top
                // keeps the later moves coming here.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                if (!mIsBeingDragged && dy > mTouchSlop && isReadyForPull()) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    // Half the finger distance, as a resistance.
                    int height = Math.max(0, (int) (dy / 2));
                    // Example with mRefreshHeight at 180px: a 300px drag gives 150 and PULL, and a
                    // 400px drag gives 200 and RELEASE.
                    setState(height >= mRefreshHeight ? STATE_RELEASE : STATE_PULL, height);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) {
                    return false;
                }
                mIsBeingDragged = false;
                // Only the state at the last move counts, so dragging past the threshold and back
                // above it collapses on lift.
                if (mState == STATE_RELEASE) {
                    // The header stays open at exactly the threshold height until
                    // onRefreshComplete is called.
                    setState(STATE_REFRESHING, mRefreshHeight);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh(this);
                    }
                } else {
                    setState(STATE_RESET, 0);
                }
                return true;
            default:
                return false;
        }
    }

    private void setState(int state, int headerHeight) {
        mState = state;
        // RELEASE and REFRESHING have their own strings; RESET and PULL share the pull text.
        mHeader.show(headerHeight, state == STATE_RELEASE ? R.string.v_ptr_release
                : state == STATE_REFRESHING ? R.string.v_ptr_refreshing : R.string.v_ptr_pull);
    }

    /**
     * 头部视图：状态文字和最后刷新时间。
     */
    public static class LoadingLayout {
        /**
         * Package-visible so the constructor can hand it to createRefreshableView; it stays in the
         * hierarchy while mContent is hidden or resized.
         */
        final FrameLayout mRoot;
        private final View mContent;
        private final TextView mTvState;
        private final TextView mTvLastUpdated;

        LoadingLayout(Context context) {
            mRoot = new FrameLayout(context);
            mContent = LayoutInflater.from(context).inflate(R.layout.ptr_header, mRoot, false);
            mRoot.addView(mContent);
            mTvState = (TextView) mContent.findViewById(R.id.ptr_tv_state);
            mTvLastUpdated = (TextView) mContent.findViewById(R.id.ptr_tv_last_updated);
            // Hidden until the first pull, so the header takes no space.
            mContent.setVisibility(View.GONE);
        }

        public void setLastUpdatedLabel(CharSequence label) {
            mTvLastUpdated.setText(label);
            // A null or empty label hides the line instead of leaving a blank row.
            mTvLastUpdated.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
        }

        void show(int height, int stateText) {
            mTvState.setText(stateText);
            // Height 0 hides the content. Inflating with mRoot as the parent gave mContent
            // FrameLayout params, so getLayoutParams is not null, and requestLayout applies the
            // new height.
            mContent.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
            mContent.getLayoutParams().height = height;
            mContent.requestLayout();
        }
    }
}
