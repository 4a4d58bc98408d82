/*
 * Wraps a single WallScreenGridView in a horizontal scroll view and tracks which page of the wall
 * is active. Every constructor creates the grid, and setAdapter or notifyDataSetChanged hand it
 * the adapter along with this view as its container. notifyDataSetChanged and clearViews replace
 * the grid with a new one rather than updating it. Horizontal flings seen by a GestureDetector
 * call scrollLeft or scrollRight, which move activePage within the adapter's page count;
 * enableScroll and disableScroll gate both fling handling and the interception of move events.
 */
package elrevex.view.wall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import elrevex.view.wall.adapter.WallScreenGridAdapter;
import elrevex.view.wall.inteface.PagedContainer;

public class WallScreenPageView extends HorizontalScrollView implements PagedContainer, GestureDetector.OnGestureListener {

    private WallScreenGridAdapter mAdapter;
    private GestureDetector gestureScanner;
    /**
     * Minimum horizontal fling speed in pixels per second; slower flings leave the page unchanged.
     */
    private static final int FLING_VELOCITY = 500;
    private int activePage = 0;
    /**
     * When set, the next layout re-applies activePage once.
     */
    private boolean activePageRestored = false;
    private OnClickListener listener;
    private int backgroundRes;
    private WallScreenGridView grid;
    /**
     * Cleared by disableScroll; while false, flings and scrollToPage leave activePage unchanged.
     */
    boolean scrollEnable = true;

    public WallScreenPageView(final Context context) {
        super(context);
        initPagedScroll();
        initGrid();
    }

    public WallScreenPageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readBackgroundRes(attrs);
        initPagedScroll();
        initGrid();
    }

    public WallScreenPageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initGrid, which applies backgroundRes as the grid background. The
        // one-argument constructor leaves backgroundRes at 0, which clears the grid background.
        readBackgroundRes(attrs);
        initPagedScroll();
        initGrid();
    }

    /**
     * HorizontalScrollView accepts only one direct child, so every caller other than the
     * constructors removes all views first.
     */
    private void initGrid() {
        grid = new WallScreenGridView(getContext());
        grid.setBackgroundResource(backgroundRes);
        addView(grid);
    }

    /**
     * This only reads the android:background resource id, falling back to 0 (no
     * background). It does not set this view's background.
     */
    private void readBackgroundRes(final AttributeSet attrs) {
        // The attribute is looked up by the Android namespace URI; attrs must not be null here.
        backgroundRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", 0);
    }

    /**
     * The listener forwards every touch to the gesture detector. Because onDown returns false, the
     * detector reports ACTION_DOWN as unhandled, so the listener returns false and the scroll
     * view's own touch handling still runs.
     */
    public void initPagedScroll() {
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        if (!isInEditMode()) {
            gestureScanner = new GestureDetector(getContext(), this);
        }

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureScanner.onTouchEvent(event);
            }

        });
    }


    /**
     * The grid must already exist, which every constructor ensures.
     */
    public void setAdapter(final WallScreenGridAdapter adapter) {
        mAdapter = adapter;
        grid.setAdapter(adapter);
        grid.setContainer(this);
    }

    /**
     * Rebuilds from scratch: the old grid is discarded with its children, and a new one receives
     * the stored adapter, which re-attaches the adapter's cell views, and the stored click
     * listener.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        initGrid();
        grid.setAdapter(mAdapter);
        grid.setContainer(this);
        grid.setOnClickListener(listener);
    }

    /**
     * Leaves an empty grid with no adapter; a later notifyDataSetChanged fills it again from the
     * stored adapter.
     */
    public void clearViews() {
        removeAllViews();
        initGrid();
    }

    @Override
    public void scrollToPage(final int pageNumber, final boolean animated) {
        if (pageNumber != activePage && scrollEnable) {
            this.activePage = pageNumber;
        }
    }


    @Override
    public void scrollLeft() {
        // Example: on page 0 the target -1 fails canScrollToPreviousPage, so the page stays 0.
        final int page = activePage - 1;
        if (canScrollToPreviousPage()) {
            scrollToPage(page, true);
        }
    }

    @Override
    public void scrollRight() {
        final int page = activePage + 1;
        if (canScrollToNextPage()) {
            scrollToPage(page, true);
        }
    }

    @Override
    public int currentPage() {
        return activePage;
    }

    @Override
    public void enableScroll() {
        scrollEnable = true;
        // Letting ancestors intercept again restores normal scroll handling up the hierarchy.
        requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public void disableScroll() {
        scrollEnable = false;
        // Asks ancestors not to intercept touches, so an outer scrolling container does not take
        // over a drag inside the wall.
        requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean canScrollToNextPage() {
        // Example: with 3 pages, page 2 has no next page because 3 < 3 is false.
        return (activePage + 1) < mAdapter.pageCount();
    }

    @Override
    public boolean canScrollToPreviousPage() {
        return (activePage - 1) >= 0;
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // Runs after the superclass has positioned the grid; the flag is cleared before scrolling
        // so the restore happens only once.
        super.onLayout(changed, l, t, r, b);
        if (activePageRestored) {
            activePageRestored = false;
            scrollToRestoredPage();
        }
    }


    private void scrollToRestoredPage() {
        scrollToPage(activePage, true);
    }


    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        if (!scrollEnable) {
            return true;
        }
        if (velocityX < -FLING_VELOCITY) {
            scrollRight();
            return true;
        } else if (velocityX > FLING_VELOCITY) {
            scrollLeft();
            return true;
        }
        return false;
    }


    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        final int action = ev.getAction();
        if (!scrollEnable && (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {

            return false;
        }
        if (scrollEnable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        return false;
    }


    @Override
    public void onLongPress(final MotionEvent e) {
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(final MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        return false;
    }

}
