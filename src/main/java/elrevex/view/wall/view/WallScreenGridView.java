/*
 * Lays out the wall cells from a WallScreenGridAdapter as one page of a grid, and moves the shared
 * focus to whichever cell a touch lands on. setAdapter attaches the adapter's cell views as
 * children. Each measure pass sizes the grid from the spec, the screen size or the adapter's page
 * width, measures the cells and settles the column and row counts. onLayout then uses those counts
 * to place the cells from the adapter's static width and height arrays. A touch down records raw
 * screen coordinates, finds the cell that contains them and writes the new focus into
 * FragmentTVWallShow's static fields; touches are never consumed or intercepted here, so children
 * and the enclosing scroll view still receive them.
 */
package elrevex.view.wall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.operation.util.EventBusUtil;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.ToastUtil;
import elrevex.view.fragement.FragmentTVWallShow;
import elrevex.view.wall.adapter.WallScreenGridAdapter;
import elrevex.view.wall.inteface.PagedContainer;

public class WallScreenGridView extends ViewGroup implements View.OnTouchListener {

    /**
     * Stored by setContainer; the enclosing WallScreenPageView passes itself.
     */
    private PagedContainer container;

    /**
     * Raw screen coordinates (not view-relative) of the latest touch down; the initial pair is
     * what positionForView hit-tests against.
     */
    private int lastTouchY;
    private int lastTouchX;
    private int initialY;
    private int initialX;


    private OnClickListener onClickListener = null;

    private WallScreenGridAdapter adapter;
    private DeleteDropZoneView deleteZone;
    /**
     * Largest measured cell size from the last measure pass; it is only checked for being positive
     * when the adapter leaves the grid size automatic.
     */
    private int biggestChildHeight;
    private int biggestChildWidth;
    /**
     * Column and row counts used by layout; computeGridMatrixSize keeps both at 1 or more, so the
     * modulo and division in layoutAChild never divide by zero.
     */
    private int computedColumnCount;
    private int computedRowCount;
    private int gridPageWidth = 0;
    /**
     * Per-item widths and heights, indexed by item position rather than by column or row; they end
     * up as the adapter's static arrays themselves, not copies.
     */
    private int[] columnWidGrid;
    private int[] rowHeightGrid;
    private boolean movingView;
    private int gridPageHeight;
    private int iPx = 0;

    public WallScreenGridView(Context context) {
        super(context);
        init();
    }

    public WallScreenGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WallScreenGridView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors; the delete zone is added here, before any cell view is
     * attached.
     */
    private void init() {
        if (isInEditMode() && adapter == null) {
            useEditModeAdapter();
        }
        setOnTouchListener(this);
        createDeleteZone();
    }

    /**
     * Gives the layout editor a placeholder adapter built from null and zero arguments, so the
     * adapter-dependent measuring steps also run in preview.
     */
    private void useEditModeAdapter() {
        adapter = new WallScreenGridAdapter(null, null, 1, null, 0, 0,null);
    }

    /**
     * Replaces the adapter and attaches its cell views at once; WallScreenPageView calls this on a
     * freshly created grid.
     */
    public void setAdapter(final WallScreenGridAdapter adapter) {
        this.adapter = adapter;
        addChildViews();
    }


    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Each cell is tagged with its index in the page and registered with the adapter through
     * addPlayContainView. Hit testing, measuring and layout later read cells through the adapter's
     * lookups, not through this group's children. Example: itemCountInPage 4 gives tags 0 to 3; a
     * null view at index 2 is skipped.
     */
    private void addChildViews() {
        LogUtil.e(true, "wall DragDropGridView addchildViews(): " + adapter.itemCountInPage());
        for (int i = 0; i < adapter.itemCountInPage(); i++) {
            WallScreenContainView v = adapter.getView(i);

            if (v != null) {
                v.setTag(i);
                // Removing first means a view that is already a child of this grid is re-added
                // once instead of being added a second time.
                removeView(v);
                addView(v);
                v.setTop(0);
                adapter.addPlayContainView(v);
            }
            LogUtil.e(true, "wall DragDropGridView addchildViews() item: " + i);
        }
        // Re-applies the shared focus index from FragmentTVWallShow to the adapter once all cells
        // are attached.
        adapter.smotherAllViewsExceptOne(FragmentTVWallShow.mFocusIndex);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Runs the same focus handling as the touch listener, so a touch down that starts on a
        // child cell still moves focus; the result is always false, so no event is taken from the
        // children.
        return onTouch(null, ev);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (adapter != null && (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            touchDown(event);
            EventBusUtil.getInstance().post(new BaseMessageBean(40962, null));
        }
        return false;
    }

    private void touchUp(MotionEvent event) {
    }

    private void touchMove(MotionEvent event) {
    }

    /**
     * The initial coordinates must be stored before liveFocusControl runs, because positionForView
     * hit-tests initialX and initialY.
     */
    private void touchDown(MotionEvent event) {
        initialX = (int) event.getRawX();
        initialY = (int) event.getRawY();
        liveFocusControl();
        lastTouchX = (int) event.getRawX();
        lastTouchY = (int) event.getRawY();
    }

    // Moves the focus to the touched cell and notifies when the focused cell changed.
    private void liveFocusControl() {
        // pos is the adapter index of the first cell containing the touch, or -1 when none does.
        int pos = positionForView();
        WallScreenContainView v = adapter.getPlayContainViewByIndex(pos);
        if (v == null) return;
        v._PlayViewBorderContainer.setFocusableInTouchMode(true);
        adapter.smotherAllViewsExceptOne(pos);
        // The old focus is saved before the static fields are overwritten, so the notification
        // below is posted only when the touched cell differs; touching the focused cell again
        // posts nothing.
        int orignFocusId = FragmentTVWallShow.mFocusIdInGrid;
        FragmentTVWallShow.mLastFocusIdInGrid = FragmentTVWallShow.mFocusIdInGrid;
        FragmentTVWallShow.mFocusIndex = pos;
        FragmentTVWallShow.mFocusIdInGrid = pos;
        if (FragmentTVWallShow.mFocusIdInGrid != orignFocusId) {
            EventBusUtil.getInstance().post(new BaseMessageBean(40963, v));
        }
        // Every resolved touch shows the position as a short toast, for example "2" for the third
        // cell.
        ToastUtil.show(getContext(), "" + pos, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (adapter != null) {
            widthSize = acknowledgeWidthSize(widthMode, widthSize, display);
            heightSize = acknowledgeHeightSize(heightMode, heightSize, display);
            adaptChildrenMeasuresToViewSize(widthSize, heightSize);
            searchBiggestChildMeasures();
            computeGridMatrixSize();
            computeColumnsAndRowsSizes();
            measureChild(deleteZone, MeasureSpec.makeMeasureSpec(gridPageWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec((int) getPixelFromDip(40), MeasureSpec.AT_MOST));
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Converts density-independent pixels to pixels for the current display, for example 40 dp
     * becomes 80 px at density 2.0.
     */
    private float getPixelFromDip(final int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    private void computeColumnsAndRowsSizes() {
        columnWidGrid = new int[WallScreenGridAdapter.mWidth.length];
        rowHeightGrid = new int[WallScreenGridAdapter.mHeight.length];
        columnWidGrid = WallScreenGridAdapter.mWidth;
        rowHeightGrid = WallScreenGridAdapter.mHeight;
    }

    /**
     * When the adapter sets both counts they are used directly. Otherwise a grid with any measured
     * cell becomes 1 by 1, and with no measured cells the counts keep their previous values.
     * Example: counts of -1 with every cell measured 0 by 0 leave both at their initial 0, which
     * the guards below raise to 1.
     */
    private void computeGridMatrixSize() {
        // -1 means the adapter leaves the column or row count automatic
        if (adapter.columnCount() != -1 && adapter.rowCount() != -1) {
            computedColumnCount = adapter.columnCount();
            computedRowCount = adapter.rowCount();
        } else {
            if (biggestChildWidth > 0 && biggestChildHeight > 0) {
                computedColumnCount = 1;
                computedRowCount = 1;
            }
        }
        if (computedColumnCount == 0) {
            computedColumnCount = 1;
        }
        if (computedRowCount == 0) {
            computedRowCount = 1;
        }
        LogUtil.e(true, "wall computeGridMatrixSize: " + computedRowCount + "\t" + computedColumnCount);
    }

    /**
     * Reset before scanning so sizes from an earlier pass cannot survive; it scans the adapter's
     * registered cells, not this group's children, so the delete zone is not counted.
     */
    private void searchBiggestChildMeasures() {
        biggestChildWidth = 0;
        biggestChildHeight = 0;
        for (int i = 0; i < adapter.getPlayContainViewsSize(); i++) {
            final View childView = adapter.getPlayContainViewByIndex(i);
            if (biggestChildHeight < childView.getMeasuredHeight()) {
                biggestChildHeight = childView.getMeasuredHeight();
            }
            if (biggestChildWidth < childView.getMeasuredWidth()) {
                biggestChildWidth = childView.getMeasuredWidth();
            }
        }
    }

    /**
     * Incremented on each measure pass that divides the page by fixed adapter counts.
     */
    int count = 0;

    /**
     * With fixed counts each cell gets an equal share as an UNSPECIFIED spec, which passes the
     * size only as a hint: 1920 px over 4 columns gives 480 px per cell, with any remainder
     * dropped. Otherwise cells measure freely. measureChildren also measures the delete zone,
     * which onMeasure then measures again with its own limits.
     */
    private void adaptChildrenMeasuresToViewSize(final int widthSize, final int heightSize) {
        if (adapter.columnCount() != -1 && adapter.rowCount() != -1) {
            final int childWidth = widthSize / adapter.columnCount();
            final int childHeight = heightSize / adapter.rowCount();

            count++;
            measureChildren(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.UNSPECIFIED));
        } else {
            measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
    }

    /**
     * An UNSPECIFIED height falls back to the screen height stored in FragmentTVWallShow; the
     * result is also kept as gridPageHeight.
     */
    private int acknowledgeHeightSize(final int heightMode, int heightSize, final Display display) {
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = FragmentTVWallShow.mScreenHeight;
        }
        gridPageHeight = heightSize;
        return heightSize;
    }

    /**
     * Works like the height fallback, but a non-zero adapter page width then overrides the size
     * whatever the mode; for example, an EXACTLY 1280 spec with page width 1920 yields 1920.
     */
    private int acknowledgeWidthSize(final int widthMode, int widthSize, final Display display) {
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            widthSize = FragmentTVWallShow.mScreenWidth;
        }
        if (adapter != null) {
            if (adapter.getPageWidth() != 0) {
                widthSize = adapter.getPageWidth();
            }
        }
        gridPageWidth = widthSize;
        return widthSize;
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // Does nothing until an adapter with at least one page is set; the loop runs once, for
        // page number 0.
        if (adapter == null || adapter.pageCount() == 0) return;
        final int index = (left + right);
        for (int i = 0; i < 1; i++) {
            layoutPage(index, i);
        }
    }

    /**
     * Walks the items in order, wrapping the column counter to the next row at
     * computedColumnCount; with 3 columns, items 0 to 5 fill rows 0 and 1. layoutAChild derives
     * each cell's position from the item index itself.
     */
    private void layoutPage(final int pageIndex, final int pageNumber) {
        int currentRow = 0;
        int currentColumn = 0;
        for (int i = 0; i < adapter.itemCountInPage(); i++) {
            layoutAChild(pageIndex, pageNumber, currentColumn, currentRow, i);
            currentColumn++;
            if (currentColumn == computedColumnCount) {
                currentRow++;
                currentColumn = 0;
            }
        }
    }

    /**
     * left sums the widths of the items before this one in the same row, and top sums the heights
     * of the items directly above it in the same column, both read from the per-item arrays.
     * Example with 3 columns and position 5: column 2 gives left = width[3] + width[4], and row 1
     * gives top = height[2]. The cell keeps its own measured size.
     */
    private void layoutAChild(final int pageIndex, final int pageNumber, final int column, final int row, final int childNumber) {
        final int currentPosition = positionOfItem(childNumber);
        final View itemToLayout = adapter.getPlayContainViewById(currentPosition);
        if (itemToLayout == null) return;

        int left = 0;
        int top = 0;
        if ((currentPosition % computedColumnCount) == 0) {
            left = 0;
        } else {
            for (int i = (currentPosition % computedColumnCount); i >= 1; i--) {
                left += columnWidGrid[currentPosition - i];
            }
        }
        if ((currentPosition / computedColumnCount) == 0) {
            top = 0;
        } else {
            for (int i = (currentPosition / computedColumnCount); i >= 1; i--) {
                top += rowHeightGrid[currentPosition - i * computedColumnCount];
            }
        }
        LogUtil.e(true, "wall gridview child: left and top: " + left + "\t" + top + "\t" + childNumber);

        itemToLayout.layout(left, top, left + itemToLayout.getMeasuredWidth(), top + itemToLayout.getMeasuredHeight());
    }

    /**
     * Created in init before any cell and sized in onMeasure to at most the page width and 40 dp
     * high.
     */
    private void createDeleteZone() {
        deleteZone = new DeleteDropZoneView(getContext());
        addView(deleteZone);
    }


    /**
     * Returns the adapter index of the first cell, in index order, whose on-screen bounds contain
     * the touch-down point, or -1 if none does; where cells overlap, the lower index wins.
     */
    private int positionForView() {
        for (int i = 0; i < adapter.getPlayContainViewsSize(); i++) {
            final WallScreenContainView item = adapter.getPlayContainViewByIndex(i);
            if (item != null) {
                if (isPointInsideView(initialX, initialY, item)) {
                    return i;
                }
            }


        }
        return -1;
    }


    /**
     * Both the point and the view location are in screen coordinates, so the test holds whatever
     * the scroll offset of the enclosing pager.
     */
    private boolean isPointInsideView(final float x, final float y, final View view) {
        final int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        if (pointIsInsideViewBounds(x, y, view, viewLocation[0], viewLocation[1])) {
            return true;
        } else {
            return false;
        }
    }

    private boolean pointIsInsideViewBounds(final float x, final float y, final View view, final int viewX, final int viewY) {
        // Bounds are exclusive on all four sides. A view at x 100 with width 300 accepts x only
        // strictly between 100 and 400, so a touch exactly on an edge, or on the line between two
        // neighbouring cells, hits neither.
        return x > viewX && x < (viewX + view.getWidth()) && y > viewY && y < (viewY + view.getHeight());
    }

    public void setContainer(WallScreenPageView wallScreenPageView) {
        this.container = wallScreenPageView;
    }


    /**
     * Maps a child index to a position within the page: for 0 to itemCountInPage - 1 the result
     * equals the index (3 gives 3), and anything outside that range gives -1.
     */
    private int positionOfItem(final int child) {
        int position = 0;
        final int size = adapter.itemCountInPage();
        for (int i = 0; i < size; i++) {
            if (child == i) {
                return position;
            }
            position++;
        }
        return -1;
    }
}
