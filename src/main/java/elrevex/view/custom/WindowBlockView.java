/*
 * Custom RelativeLayout for one window block, which it splits into PaneScreenView children
 * according to a numeric pane mode. addPaneScreens rebuilds the panes for a mode.
 * setPaneScreenSizeAndSite computes each pane's size and left/top/right/bottom edges inside a
 * 1-pixel border, and onLayout places every pane at those stored edges; changeLayout and
 * changePaneScreens rerun the computation after the block moves or is resized. Clicks enter
 * through onClickWindowEx and become single or double clicks on the whole block, or are passed to
 * the pane under the point; a double click on a pane enlarges it to the whole block or restores
 * it. The click paths write the shared static DrawingPaperView.modifyWindow_Mode.
 */
package elrevex.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.mutable.MutableIntegerBean;
import elrevex.model.bean.resource.BindWndSequenceBean;
import elrevex.model.bean.resource.WindowInfoBean;
import elrevex.operation.util.LogUtil;
import elrevex.view.wall.view.PlayView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.custom_window_block)
public class WindowBlockView extends RelativeLayout implements PaneScreenView.OnPaneScreenClickListener {

    private int lockStatus = 0;//上锁状态,默认为0
    private int windowBlockID;//此窗口的ID
    /**
     * Child panes this block owns and lays out. addPaneScreens clears and refills the list and
     * then sorts it. changePaneScreens, the click routing and restoreLastMode all read panes from
     * it by position, so list order matters.
     */
    private List<PaneScreenView> paneScreenList = new ArrayList<PaneScreenView>();
    /**
     * Size that setPaneScreenSizeAndSite divides among the panes and that largePaneScreen gives to
     * an enlarged pane. It only changes through setWindowBlockWidth/Height, which also push it
     * into the layout params; moving the block with changeLayout leaves it alone.
     */
    private int windowBlockWidth;//窗口宽
    private int windowBlockHeight;//窗口高
    private Context mContext;
    private WindowInfoBean windowInfoBean;//与此窗口绑定的信息
    private boolean isFront;//此窗口是否处于顶层
    /**
     * Snapshot written by recordInitSize and read back by recoverSize; the four init edges below
     * hold the matching position.
     */
    private int initWindowBlockWidth;
    private int initWindowBlockHeight;
    /**
     * Edges relative to the parent, kept through setL/setT/setR/setB. recoverSize hands them to
     * changeLayout, which calls layout() with them directly.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int initL;
    private int initT;
    private int initR;
    private int initB;
    /**
     * Only stored and returned in this class; the pane-level flag of the same name on
     * PaneScreenView is what the click and layout code tests.
     */
    private boolean hasInitSize;
    private OnWindowClickListener windowClickListener;
    private TextView cwb_seq_name;
    /**
     * Set true when a pane's double click enlarges it and false when it is restored. While true,
     * onClickWindow only passes clicks to a pane whose isHasInitSize() is true.
     */
    private boolean isPaneScreenLarge;
    /**
     * Largest gap in milliseconds between two clicks that still counts as a double click.
     */
    private static final int DOUBLE_TIME = 500;
    /**
     * Time in milliseconds of the click that opened the current pair; it is reset to 0 after a
     * double click.
     */
    private long firClick;
    /**
     * Clicks seen in the current pair. It goes 1 on the first click and 2 on the second, then is
     * reset to 0 after a double click or 1 when the second click came too late.
     */
    private int count;
    /**
     * Ratio old size divided by current size, kept at 1 until a setter gets a non-zero current
     * size. This class only stores the two ratios and prints them in the layout log.
     */
    private double scaleRateWidth = 1f;
    private double scaleRateHeight = 1f;
    /**
     * Pane mode code that every switch here branches on. It starts at 100, the code addPaneScreens
     * builds as a single pane, so the click handling starts in whole-block mode.
     */
    private int paneScreenMode = 100;
    /**
     * Panes with a channel, saved by saveLastMode before a mode change. It is created on first use
     * and emptied by restoreLastMode.
     */
    private List<PaneScreenView> lastPaneScreenList;
    /**
     * Divisor passed as count to setPaneScreenSizeAndSite. addPaneScreens sets it per mode, and
     * changePaneScreens reuses it, so changePaneScreens only gives correct cells after
     * addPaneScreens has run for the current mode.
     */
    private int splitCount;
    /**
     * Set by either setBindSequence overload. When true, onClickWindow does double-click detection
     * even in multi-pane modes and onSingleClickCallback reports the block instead of a pane.
     */
    private boolean isBindSequence;
    /**
     * Sequence binding this block takes part in; unbindMutableIntegerBean removes this block's ID
     * from it and then drops the reference.
     */
    private BindWndSequenceBean mbindWndSequenceBean;

    public WindowBlockView(Context context) {
        super(context);

    }

    public WindowBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public WindowBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public WindowInfoBean getWindowInfoBean() {
        return windowInfoBean;
    }

    public void setWindowInfoBean(WindowInfoBean windowInfoBean) {
        this.windowInfoBean = windowInfoBean;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Context used to build panes in addPaneScreens and the sequence label in
     * setPaneScreenBindSequence; it must be set before either runs, since both pass it straight to
     * constructors.
     */
    public void setmContext(Context context) {
        this.mContext = context;
    }

    public int getWindowBlockID() {
        return windowBlockID;
    }

    public void setWindowBlockID(int windowID) {
        this.windowBlockID = windowID;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public boolean isFront() {
        return isFront;
    }

    public void setFront(boolean isFront) {
        this.isFront = isFront;
    }

    public int getInitWindowBlockWidth() {
        return initWindowBlockWidth;
    }

    public void setInitWindowBlockWidth(int initWindowBlockWidth) {
        this.initWindowBlockWidth = initWindowBlockWidth;
    }

    public int getInitWindowBlockHeight() {
        return initWindowBlockHeight;
    }

    public void setInitWindowBlockHeight(int initWindowBlockHeight) {
        this.initWindowBlockHeight = initWindowBlockHeight;
    }

    public int getWindowBlockWidth() {
        return windowBlockWidth;
    }

    /**
     * Stores the width and writes it into the current layout params so the parent measures the new
     * size. getLayoutParams() must already return RelativeLayout.LayoutParams; null would throw
     * here, so the block has to be given params or added to a RelativeLayout first.
     */
    public void setWindowBlockWidth(int windowBlockWidth) {

        this.windowBlockWidth = windowBlockWidth;
        LayoutParams param = (RelativeLayout.LayoutParams) this
                .getLayoutParams();
        param.width = windowBlockWidth;
        this.setLayoutParams(param);

    }

    public int getWindowBlockHeight() {
        return windowBlockHeight;
    }

    /**
     * Same as setWindowBlockWidth for height, with the same need for existing
     * RelativeLayout.LayoutParams.
     */
    public void setWindowBlockHeight(int windowBlockHeight) {

        this.windowBlockHeight = windowBlockHeight;
        LayoutParams param = (RelativeLayout.LayoutParams) this
                .getLayoutParams();
        param.height = windowBlockHeight;
        this.setLayoutParams(param);
    }

    public List<PaneScreenView> getPaneScreenList() {
        return paneScreenList;
    }

    /**
     * Swaps the whole list reference; the layout, click and mode methods then work on whatever
     * list was passed in.
     */
    public void setPaneScreenList(List<PaneScreenView> paneScreenList) {
        this.paneScreenList = paneScreenList;
    }

    public int getL() {
        return left;
    }

    public void setL(int l) {
        this.left = l;
    }

    public int getT() {
        return top;
    }

    public void setT(int t) {
        this.top = t;
    }

    public int getR() {
        return right;
    }

    public void setR(int r) {
        this.right = r;
    }

    public int getB() {
        return bottom;
    }

    public void setB(int b) {
        this.bottom = b;
    }

    public int getInitL() {
        return initL;
    }

    public void setInitL(int initL) {
        this.initL = initL;
    }

    public int getInitT() {
        return initT;
    }

    public void setInitT(int initT) {
        this.initT = initT;
    }

    public int getInitR() {
        return initR;
    }

    public void setInitR(int initR) {
        this.initR = initR;
    }

    public int getInitB() {
        return initB;
    }

    public void setInitB(int initB) {
        this.initB = initB;
    }

    public boolean isHasInitSize() {
        return hasInitSize;
    }

    public void setHasInitSize(boolean hasInitSize) {
        this.hasInitSize = hasInitSize;
    }

    public OnWindowClickListener getWindowClickListener() {
        return windowClickListener;
    }

    public void setWindowClickListener(
            OnWindowClickListener windowClickListener) {
        this.windowClickListener = windowClickListener;
    }

    public double getScaleRateWidth() {
        return scaleRateWidth;
    }

    /**
     * Example: oldWidth 1920 and currentWidth 960 give 2.0, while currentWidth 0 resets the ratio
     * to 1 instead of dividing by zero. The 1.0 factor forces floating-point division, so 1000 and
     * 3000 give about 0.333 rather than 0.
     */
    public void setScaleRateWidth(int oldWidth, int currentWidth) {
        if (currentWidth != 0)
            this.scaleRateWidth = 1.0 * oldWidth / currentWidth;
        else
            this.scaleRateWidth = 1f;
    }

    public double getScaleRateHeight() {
        return scaleRateHeight;
    }

    /**
     * Same rule as the width ratio: old divided by current, or 1 when current is 0.
     */
    public void setScaleRateHeight(int oldHeight, int currentHeight) {
        if (currentHeight != 0)
            this.scaleRateHeight = 1.0 * oldHeight / currentHeight;
        else
            this.scaleRateHeight = 1f;
    }

    public int getPaneScreenMode() {
        return paneScreenMode;
    }

    /**
     * Only records the code; the panes are not rebuilt. addPaneScreens calls this itself before
     * building, because the builders and setPaneScreenSizeAndSite branch on the stored mode.
     */
    public void setPaneScreenMode(int paneScreenMode) {
        this.paneScreenMode = paneScreenMode;
    }

    public boolean isPaneScreenLarge() {
        return isPaneScreenLarge;
    }

    /**
     * Lets callers set the flag that onDoubleClick otherwise maintains; onClickWindow reads it to
     * pick how clicks reach the panes.
     */
    public void setPaneScreenLarge(boolean isPaneScreenLarge) {
        this.isPaneScreenLarge = isPaneScreenLarge;
    }

    /**
     * 是否绑定序列
     */
    public boolean isBindSequence() {
        return isBindSequence;
    }

    public BindWndSequenceBean getMbindWndSequenceBean() {
        return mbindWndSequenceBean;
    }


    /**
     * Plain setter; nothing here adds this block's ID to the bean. unbindMutableIntegerBean later
     * removes it and clears the reference.
     */
    public void setMbindWndSequenceBean(BindWndSequenceBean mbindWndSequenceBean) {
        this.mbindWndSequenceBean = mbindWndSequenceBean;
    }

    public void onClickWindowEx(int x, int y) {
        onClickWindow(x, y);
    }

    /**
     * x and y must be screen coordinates, because pane hit tests compare them with
     * getLocationOnScreen. In single-pane mode or while bound to a sequence, clicks go through
     * double-click timing on the block; otherwise the click goes straight to the first pane
     * containing the point.
     */
    @UiThread
    void onClickWindow(int x, int y) {
        if (paneScreenMode == 100 || isBindSequence) {
            // A single click always fires on the first click of a pair, before it is known whether
            // a second click will follow.
            count++;
            if (count == 2) // 点击2次，且间隔小于 DOUBLE_TIME 才响应双击事件
            {
                // Example: clicks at 0 ms and 300 ms are a double click, since 300 < 500. With the
                // second click at 700 ms the pair is treated as a new single click instead.
                if ((System.currentTimeMillis() - firClick) < DOUBLE_TIME) {
                    firClick = 0;
                    count = 0;
                    // A bound block in a multi-pane mode swallows the double click after resetting
                    // the counters, so only single clicks reach the listener in that state.
                    if (paneScreenMode != 100 && isBindSequence) {
                        return;
                    } else {
                        onDoubleClickCallback();
                        // The shared mode is set after the listener runs, so listener code still
                        // sees the value left by the previous click.
                        DrawingPaperView.modifyWindow_Mode = DrawingPaperView.WINDOW_MODE_ZOOM;
                    }
                } else {
                    // Too slow for a double click: this click is reported as a single click and
                    // becomes the first click of a new pair, so count drops back to 1 rather than
                    // 0.
                    onSingleClickCallback();
                    firClick = System.currentTimeMillis();
                    count = 1;
                    DrawingPaperView.modifyWindow_Mode = DrawingPaperView.WINDOW_MODE_SINGLECLICK;
                }
            } else {
                // First click of a pair: remember its time so the next click can be measured
                // against it.
                firClick = System.currentTimeMillis();
                onSingleClickCallback();
                DrawingPaperView.modifyWindow_Mode = DrawingPaperView.WINDOW_MODE_SINGLECLICK;
            }
        } else {
            // While a pane is enlarged, only a pane whose isHasInitSize() is true can take the
            // click, so panes still laid out under the enlarged one are passed over. The loop
            // stops at the first match, so one click reaches at most one pane.
            if (isPaneScreenLarge) {
                for (PaneScreenView ps : paneScreenList) {
                    if (isPointInsideView(x, y, ps) && ps.isHasInitSize()) {
                        ps.onClickWindow();
                        break;
                    }
                }
            } else {
                // Normal case: the first pane in list order whose on-screen box strictly contains
                // the point gets the click; a point on a border line between panes reaches none.
                for (PaneScreenView ps : paneScreenList) {
                    if (isPointInsideView(x, y, ps)) {
                        ps.onClickWindow();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Bound to a sequence, the listener receives the block itself; otherwise it receives the first
     * pane of the sorted list. With no listener nothing happens.
     */
    private void onSingleClickCallback() {
        LogUtil.i(true, "elrevex----onSingleClickCallback");
        if (windowClickListener != null) {
            if (isBindSequence) {
                windowClickListener.onSingleClick(this);
            } else {
                // With an empty pane list, for example an unknown mode in addPaneScreens, an
                // unbound single click is dropped without reaching the listener.
                if (paneScreenList.size() > 0) {
                    PaneScreenView ps = paneScreenList.get(0);
                    windowClickListener.onSingleClick(ps);
                }
            }
        }
    }

    /**
     * Double clicks always report the block itself, never a pane, and are ignored when no listener
     * is set.
     */
    private void onDoubleClickCallback() {
        LogUtil.i(true, "elrevex----onDoubleClickCallback");
        if (windowClickListener != null) {
            LogUtil.i(true, "elrevex----onDoubleClick");
            windowClickListener.onDoubleClick(this);
        }
    }

    /**
     * Receives the clicks this block resolves. onSingleClick gets either the block or a pane, as
     * onSingleClickCallback and onSingleClick(PaneScreenView) choose, while onDoubleClick always
     * gets a block.
     */
    public interface OnWindowClickListener {

        // 单击
        void onSingleClick(View v);

        // 双击
        void onDoubleClick(WindowBlockView wb);
    }


    /**
     * Hit test in screen coordinates with strict bounds. Example: a view at screen (100, 200)
     * sized 50 x 40 matches x 101..149 and y 201..239, but not x = 100 or x = 150.
     */
    private boolean isPointInsideView(float x, float y, View view) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        if (x > viewX && x < (viewX + view.getWidth()) && y > viewY
                && y < (viewY + view.getHeight())) {
            return true;
        } else
            return false;
    }

    /**
     * 记录该窗口当前的尺寸和位置，用于之后恢复
     */
    public void recordInitSize() {
        // Copies the stored fields, not measured view bounds, so the snapshot is only as current
        // as the last setWindowBlockWidth/Height and setL/setT/setR/setB calls.
        setInitWindowBlockWidth(getWindowBlockWidth());
        setInitWindowBlockHeight(getWindowBlockHeight());
        setInitL(getL());
        setInitT(getT());
        setInitR(getR());
        setInitB(getB());
    }

    /**
     * 窗口恢复原来尺寸
     */
    public void recoverSizeEx() {
        // Public wrapper so that the @UiThread version runs the restore on the UI thread.
        recoverSize();
    }

    /**
     * Puts back the snapshot taken by recordInitSize. The size setters update the layout params,
     * and changeLayout lays the block out at the restored edges and recomputes every pane for the
     * restored size.
     */
    @UiThread
    void recoverSize() {
        // 设置窗口在恢复时的尺寸

        setWindowBlockWidth(getInitWindowBlockWidth());
        setWindowBlockHeight(getInitWindowBlockHeight());
        setL(getInitL());
        setT(getInitT());
        setR(getInitR());
        setB(getInitB());

        // false asks changeLayout to also run changePaneScreens, so the panes are fitted to the
        // restored size and not left at the enlarged one.
        this.changeLayout(getL(), getT(), getR(), getB(), false);

        // Reads the first pane unconditionally, so the pane list must not be empty when a restore
        // runs. The 1-pixel margin on the PlayView's container matches the margin set in
        // setPaneScreenSizeAndSite.
        if (getPaneScreenList().get(0).getmPlayView() != null) {

            ViewGroup v = (ViewGroup)getPaneScreenList().get(0).getmPlayView().getParent();
            RelativeLayout.LayoutParams  lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
            lp.setMargins(1,1,1,1);
            v.setLayoutParams(lp);
        }

    }


    // 当切换屏幕模式时，添加分屏的同时要记录每个分屏的大小、位置信息等
    void addPaneScreens(int paneScreenMode) {
        // The mode is stored before any pane is built, because the mode-specific builders and
        // setPaneScreenSizeAndSite read paneScreenMode rather than a parameter.
        setPaneScreenMode(paneScreenMode);
        // Old panes are detached and the list emptied first; otherwise the new panes would pile on
        // top of the old ones in both the view tree and the list.
        clearPanes();
        // Each code picks a builder and a splitCount. The pane counts built are 1, 2, 3, 4, 4, 6,
        // 8, 9, 16, 5, 5, 7, 7, 10, 10 and 13 for the cases in order, the same counts
        // getPaneScrByMode returns for these codes.
        switch (paneScreenMode) {
            case 100:
                splitCount = 1;
                addModeNAverage(splitCount);
                break;
            // Modes 200 and 300 give one row of 2 or 3 full-height columns.
            case 200:
                splitCount = 2;
                addModeNColumns(splitCount);
                break;
            case 300:
                splitCount = 3;
                addModeNColumns(splitCount);
                break;
            case 400:
                splitCount = 2;
                addModeNAverage(splitCount);
                break;
            // Mode 401 builds four panes on a three-by-three cell size: one full-height left
            // column, one large top-right area and two small bottom-right cells.
            case 401:
                splitCount = 3;
                addMode401(splitCount);
                break;
            // Modes 600, 800 and 1000 share one builder with count 3, 4 and 5. It builds 2 * count
            // panes: one large pane plus a right column and bottom row of small cells.
            case 600:
                splitCount = 3;
                addMode1plus_2Nminus1_(splitCount);
                break;
            case 800:
                splitCount = 4;
                addMode1plus_2Nminus1_(splitCount);
                break;
            case 900:
                splitCount = 3;
                addModeNAverage(splitCount);
                break;
            case 1600:
                splitCount = 4;
                addModeNAverage(splitCount);
                break;
            // The two mode pairs share a geometry and differ only in which pane ID lands in which
            // cell, which the builders decide by checking paneScreenMode.
            case 500:
            case 502:
                splitCount = 3;
                addMode500And502(splitCount);
                break;
            case 501:
            case 503:
                splitCount = 3;
                addMode501And503(splitCount);
                break;
            case 504:
                splitCount = 3;
                addMode504(splitCount);
                break;
            case 700:
                splitCount = 3;
                addMode700(splitCount);
                break;
            case 701:
                splitCount = 3;
                addMode701(splitCount);
                break;
            case 1000:
                splitCount = 5;
                addMode1plus_2Nminus1_(splitCount);
                break;
            case 1001:
                splitCount = 4;
                addMode1001(splitCount);
                break;
            case 1300:
            case 1301:
                splitCount = 4;
                addMode1300And1301(splitCount);
                break;
            // An unknown code leaves the list empty and splitCount unchanged, so the block shows
            // no panes.
            default:
                break;
        }

        // Reorders the panes by PaneScreenView's own ordering, so list position can differ from
        // creation order in the modes whose builders assign IDs out of order.
        Collections.sort(paneScreenList);
    }

    /**
     * Builds count panes. Each registers this block as its click listener, receives an ID equal to
     * its index, gets its cell from setPaneScreenSizeAndSite and is added both to the list and as
     * a child view.
     */
    private void addModeNColumns(int count) {
        for (int i = 0; i < count; i++) {
            PaneScreenView paneScreenView = PaneScreenView_.build(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            paneScreenView.setPaneScreenID(i);
            // The index is passed as screenIndex, which the column case of
            // setPaneScreenSizeAndSite turns into the horizontal offset.
            setPaneScreenSizeAndSite(paneScreenView, i, 0, count);
            // The tag repeats the pane ID as a string, for example paneScreenID2, giving a way to
            // find the pane with findViewWithTag.
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            this.addView(paneScreenView);
        }
    }

    /**
     * Builds a count x count grid row by row. The ID is row * count + column, so with count 3 the
     * pane in row 1, column 2 gets ID 5.
     */
    private void addModeNAverage(int count) {
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < count; j++) {
                PaneScreenView paneScreenView = PaneScreenView_.build(mContext);
                paneScreenView.setPaneScreenClickListener(this);
                paneScreenView.setPaneScreenID(i * count + j);
                // i is passed as screenIndex, which the grid case uses for the top edge, and j as
                // lineIndex for the left edge.
                setPaneScreenSizeAndSite(paneScreenView, i, j, count);
                paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
                paneScreenList.add(paneScreenView);
                this.addView(paneScreenView);
            }
        }
    }

    /**
     * Always builds four panes; count (3) is only the cell divisor that setPaneScreenSizeAndSite
     * uses for this mode.
     */
    private void addMode401(int count) {
        for (int i = 0; i < 4; i++) {
            PaneScreenView paneScreenView = PaneScreenView_.build(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            paneScreenView.setPaneScreenID(i);
            setPaneScreenSizeAndSite(paneScreenView, i, 0, count);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            this.addView(paneScreenView);
        }
    }

    /**
     * Five panes, with the cell chosen by creation index. In mode 500 the IDs by index are 0, 1,
     * 3, 4, 2, so ID 2 gets the full-height right column. In mode 502 they are 2, 0, 1, 3, 4, so
     * ID 2 gets the full-height left column.
     */
    private void addMode500And502(int count) {

        for (int i = 0; i < 5; i++) {
            PaneScreenView paneScreenView = PaneScreenView_.build(mContext);
            paneScreenView.setPaneScreenClickListener(this);

            // These ID tables must stay in step with the mode 500 and 502 cases of
            // changePaneScreens, which map each ID back to the creation index used here.
            if (paneScreenMode == 502) {
                if (i == 0) {
                    paneScreenView.setPaneScreenID(2);
                }
                if (i == 1) {
                    paneScreenView.setPaneScreenID(0);
                }
                if (i == 2) {
                    paneScreenView.setPaneScreenID(1);
                }
                if (i == 3) {
                    paneScreenView.setPaneScreenID(3);
                }
                if (i == 4) {
                    paneScreenView.setPaneScreenID(4);
                }
            } else {
                if (i == 0) {
                    paneScreenView.setPaneScreenID(0);
                }
                if (i == 1) {
                    paneScreenView.setPaneScreenID(1);
                }
                if (i == 2) {
                    paneScreenView.setPaneScreenID(3);
                }
                if (i == 3) {
                    paneScreenView.setPaneScreenID(4);
                }
                if (i == 4) {
                    paneScreenView.setPaneScreenID(2);
                }
            }


            // The cell follows the creation index i, not the ID, so the ID tables above decide
            // which pane ends up in which cell.
            setPaneScreenSizeAndSite(paneScreenView, i, 0, count);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            this.addView(paneScreenView);
        }
    }

    /**
     * Five panes: two full-height columns on the left and three stacked cells on the right. Mode
     * 501 uses ID = index. Mode 503 maps indexes 0..4 to IDs 2, 3, 0, 1, 4, so IDs 2 and 3 get the
     * columns and 0, 1 and 4 the right-hand stack.
     */
    private void addMode501And503(int count) {

        for (int i = 0; i < 5; i++) {
            PaneScreenView paneScreenView = PaneScreenView_.build(mContext);
            paneScreenView.setPaneScreenClickListener(this);

            if (paneScreenMode == 501) {
                paneScreenView.setPaneScreenID(i);
            } else {
                if (i == 0) {
                    paneScreenView.setPaneScreenID(2);
                }
                if (i == 1) {
                    paneScreenView.setPaneScreenID(3);
                }
                if (i == 2) {
                    paneScreenView.setPaneScreenID(0);
                }
                if (i == 3) {
                    paneScreenView.setPaneScreenID(1);
                }
                if (i == 4) {
                    paneScreenView.setPaneScreenID(4);
                }
            }


            setPaneScreenSizeAndSite(paneScreenView, i, 0, count);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            this.addView(paneScreenView);
        }
    }

    /**
     * Five panes with ID equal to creation index: indexes 0..2 stack in the left column, while 3
     * and 4 are full-height middle and right columns.
     */
    private void addMode504(int count) {

        for (int i = 0; i < 5; i++) {
            PaneScreenView paneScreenView = PaneScreenView_.build(mContext);
            paneScreenView.setPaneScreenClickListener(this);

            paneScreenView.setPaneScreenID(i);


            setPaneScreenSizeAndSite(paneScreenView, i, 0, count);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            this.addView(paneScreenView);
        }
    }

    // 一个大分屏，加右侧一列和底部一行的小分屏，共 2 * count 个
    private void addMode1plus_2Nminus1_(int count) {

        // Logs the count to logcat under the initPan tag before building.
        Log.d("initPan", "" + count);

        // Example: count 3 builds IDs 0..5. ID 0 is the large pane, 1 and 2 fill the right column,
        // 3 and 4 the bottom row, and 5 the bottom-right corner.
        for (int i = 0; i < 2 * count; i++) {
            PaneScreenView paneScreenView = PaneScreenView_.build(mContext);
            paneScreenView.setPaneScreenClickListener(this);
            paneScreenView.setPaneScreenID(i);
            setPaneScreenSizeAndSite(paneScreenView, i, 0, count);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            this.addView(paneScreenView);
        }

    }

    /**
     * Seven panes on a three-column layout with ID equal to index: index 0 is the full-height left
     * column, odd indexes the middle column and even indexes above 0 the right column.
     */
    private void addMode700(int count) {

        for (int i = 0; i < 7; i++) {
            PaneScreenView paneScreenView = PaneScreenView_.build(mContext);
            paneScreenView.setPaneScreenClickListener(this);


            paneScreenView.setPaneScreenID(i);


            setPaneScreenSizeAndSite(paneScreenView, i, 0, count);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            this.addView(paneScreenView);
        }
    }

    /**
     * Seven panes with indexes 5 and 6 swapping IDs. Index 6 lays out as the full-height middle
     * column but carries ID 5, and index 5, the bottom-right cell, carries ID 6; changePaneScreens
     * undoes this swap when it recomputes cells.
     */
    private void addMode701(int count) {

        for (int i = 0; i < 7; i++) {
            PaneScreenView paneScreenView = PaneScreenView_.build(mContext);
            paneScreenView.setPaneScreenClickListener(this);


            if (i == 5) {
                paneScreenView.setPaneScreenID(6);
            } else if (i == 6) {
                paneScreenView.setPaneScreenID(5);
            } else {
                paneScreenView.setPaneScreenID(i);
            }


            setPaneScreenSizeAndSite(paneScreenView, i, 0, count);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            this.addView(paneScreenView);
        }
    }

    /**
     * Ten panes on a quarter grid (count 4): indexes 0 and 1 share the top half, 2..5 make the
     * third row and 6..9 the bottom row.
     */
    private void addMode1001(int count) {

        for (int i = 0; i < 10; i++) {
            PaneScreenView paneScreenView = PaneScreenView_.build(mContext);
            paneScreenView.setPaneScreenClickListener(this);


            paneScreenView.setPaneScreenID(i);


            setPaneScreenSizeAndSite(paneScreenView, i, 0, count);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            this.addView(paneScreenView);
        }
    }

    /**
     * Thirteen panes on a four-by-four cell grid: a top row of four, a left and right column of
     * two each, one 2x2 centre block at index 5 and a bottom row of four.
     */
    private void addMode1300And1301(int count) {

        for (int i = 0; i < 13; i++) {
            PaneScreenView paneScreenView = PaneScreenView_.build(mContext);
            paneScreenView.setPaneScreenClickListener(this);

            if (paneScreenMode == 1300) {
                paneScreenView.setPaneScreenID(i);
            } else {
                // For 1301, creation indexes 0..4 take IDs 1..5 and index 5, the centre block,
                // takes ID 0; indexes 6..12 keep their own numbers. changePaneScreens mode 1301
                // reverses this table.
                if (i <= 4) {
                    paneScreenView.setPaneScreenID(i + 1);
                } else if (i == 5) {
                    paneScreenView.setPaneScreenID(0);
                } else
                    paneScreenView.setPaneScreenID(i);
            }


            setPaneScreenSizeAndSite(paneScreenView, i, 0, count);
            paneScreenView.setTag("paneScreenID" + paneScreenView.getPaneScreenID());
            paneScreenList.add(paneScreenView);
            this.addView(paneScreenView);
        }


    }


    /**
     * Computes one pane's size and edges for the current mode and block size, writes them to the
     * pane and any PlayView inside it, then either re-enlarges the pane or lays it out.
     * screenIndex is the cell position; lineIndex is only used by the grid modes, as the column.
     */
    private void setPaneScreenSizeAndSite(PaneScreenView paneScreenView,
                                          int screenIndex, int lineIndex, int count) {

        // Subtracting 2 and adding 1 to every computed left/top leaves a 1-pixel frame on each
        // side. Example: a block 602 x 302 divides an inner area of 600 x 300.
        int blockWidth = windowBlockWidth - 2;
        int blockHeight = windowBlockHeight - 2;
        int width;
        int height;
        switch (paneScreenMode) {
            case 100:
            case 400:
            case 900:
            case 1600:

                // Truncating division. Example: mode 900 (count 3) on 600 x 300 gives 200 x 100
                // cells, and row 1, column 2 lands at left 401, top 101, right 601, bottom 201. On
                // a 601-pixel inner width each cell is still 200, leaving 1 pixel unused at the
                // right.
                width = (int) (1f * blockWidth / count);
                height = (int) (1f * blockHeight / count);
                paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                        width, height));
                paneScreenView.setPaneScreenWidth(width);
                paneScreenView.setPaneScreenHeight(height);
                paneScreenView.setL(lineIndex * width + 1);
                paneScreenView.setT(screenIndex * height + 1);
                paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());

                // Only a pane that already holds a PlayView, for example when the block is
                // recomputed after a resize, needs this. Its container and the PlayView are
                // resized to the cell and the container gets a 1-pixel margin on every side; a
                // freshly built pane skips this block.
                if (paneScreenView.getmPlayView() != null) {
                    PlayView playview = paneScreenView.getmPlayView();
                    ViewGroup viewgroup = (ViewGroup) playview.getParent();
                    viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                    playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                            height));
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                    lp.setMargins(1, 1, 1, 1);
                    viewgroup.setLayoutParams(lp);
                }
                break;
            case 200:
            case 300:
                // Columns span the full inner height. Example: mode 300 on 600 x 300 gives 200 x
                // 300 columns at left 1, 201 and 401.
                width = (int) (1f * blockWidth / count);
                paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                        width, blockHeight));
                paneScreenView.setPaneScreenWidth(width);
                paneScreenView.setPaneScreenHeight(blockHeight);
                paneScreenView.setL(screenIndex * width + 1);
                paneScreenView.setT(1);
                paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                if (paneScreenView.getmPlayView() != null) {
                    PlayView playview = paneScreenView.getmPlayView();
                    ViewGroup viewgroup = (ViewGroup) playview.getParent();
                    viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, blockHeight));
                    playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                            blockHeight));
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                    lp.setMargins(1, 1, 1, 1);
                    viewgroup.setLayoutParams(lp);
                }
                break;
            case 401:
                // Mode 401, index 0: one cell wide and full height at the top-left. Example on 600
                // x 300 with count 3: 200 x 300 at (1, 1).
                if (screenIndex == 0) {
                    width = (int) (1f * blockWidth / count);
                    height = blockHeight;
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);

                    paneScreenView.setL(1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());

                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                } else if (screenIndex == 1) {
                    // Index 1 takes everything right of the first column except the bottom cell
                    // row. Example: 600 - 200 = 400 wide and 300 - 100 = 200 high, at left 201,
                    // top 1.
                    float cellWidth = 1f * blockWidth / count;
                    width = (int) (blockWidth - cellWidth);
                    height = (int) (blockHeight - 1f * blockHeight / count);
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL((int) cellWidth + 1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());

                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                } else {
                    // Indexes 2 and 3 fill the bottom cell row right of the first column. Example:
                    // left (2-1)*200+1 = 201 and (3-1)*200+1 = 401, both at top 300 - 100 + 1 =
                    // 201.
                    float cellHeight = 1f * blockHeight / count;
                    width = (int) (1f * blockWidth / count);
                    height = (int) cellHeight;
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL((int) ((screenIndex - 1) * 1.0f * blockWidth / count) + 1);
                    paneScreenView.setT((int) (blockHeight - cellHeight) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());

                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                }
                break;
            case 700:
                // Mode 700, index 0: the full-height left column, 200 x 300 at (1, 1) on a 600 x
                // 300 inner area.
                if (screenIndex == 0) {
                    width = (int) (1f * blockWidth / count);
                    height = blockHeight;
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL(1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }
                } else if (screenIndex == 1 || screenIndex == 3 || screenIndex == 5) {
                    // Odd indexes form the middle column, one cell wide, starting at width + 1.
                    width = (int) (1f * blockWidth / count);
                    height = (int) (1f * blockHeight / count);
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL(width + 1);
                    // Top = (index / 2 - 0.5) cells. Example with cells 100 high: index 1 gives 1,
                    // index 3 gives 101, index 5 gives 201.
                    paneScreenView.setT((int) ((screenIndex / 2f - 0.5) * 1.0 * blockHeight / count) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }
                } else {
                    // Even indexes 2, 4 and 6 form the right column, starting one cell width in
                    // from the right edge: 600 - 200 + 1 = 401.
                    float cellWidth = 1f * blockWidth / count;
                    width = (int) cellWidth;
                    height = (int) (1f * blockHeight / count);
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL((int) (blockWidth - cellWidth) + 1);
                    // Top = (index / 2 - 1) cells: index 2 gives 1, index 4 gives 101, index 6
                    // gives 201.
                    paneScreenView.setT((int) ((screenIndex / 2f - 1f) * 1f * blockHeight / count) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }
                }
                break;
            case 701:
                // Mode 701, indexes 0, 2 and 4: the left column of three cells, with top = index /
                // 2 cells, so 1, 101 and 201 for cells 100 high.
                if (screenIndex == 0 || screenIndex == 2 || screenIndex == 4) {
                    width = (int) (1f * blockWidth / count);
                    height = (int) (1f * blockHeight / count);
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);

                    paneScreenView.setL(1);
                    paneScreenView.setT((int) (screenIndex * 0.5 * 1.0 * blockHeight / count) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }
                } else if (screenIndex == 1 || screenIndex == 3 || screenIndex == 5) {
                    // Indexes 1, 3 and 5: the right column at left 401, with top (index / 2 - 0.5)
                    // cells, so 1, 101 and 201.
                    float cellWidth = 1f * blockWidth / count;
                    width = (int) cellWidth;
                    height = (int) (1f * blockHeight / count);
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL((int) (blockWidth - cellWidth) + 1);
                    paneScreenView.setT((int) ((screenIndex / 2f - 0.5) * 1.0 * blockHeight / count) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                } else {
                    // The remaining index, 6, is the full-height middle column at left width + 1,
                    // for example 200 x 300 at (201, 1).
                    width = (int) (1f * blockWidth / count);
                    height = blockHeight;
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL(width + 1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                }
                break;
            case 1001:
                // Mode 1001 with count 4, indexes 0 and 1: each takes half the width and half the
                // height across the top. Example on 600 x 300: 300 x 150 at left 1 and 301.
                if (screenIndex == 0 || screenIndex == 1) {
                    width = (int) (1f * blockWidth / 2);
                    height = (int) (1f * blockHeight / 2);
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL(screenIndex * width + 1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }
                } else if (screenIndex == 2 || screenIndex == 3 || screenIndex == 4 || screenIndex == 5) {
                    // The last cell in the row gets whatever width the truncated cells leave.
                    // Example: inner width 601 gives cells of 150, and index 5 is 601 - 450 = 151
                    // wide, so the row reaches the right edge.
                    if (screenIndex == 5) {
                        width = blockWidth - (int) (1f * blockWidth
                                * (count - 1) / count);
                    } else {
                        width = (int) (1f * blockWidth / count);
                    }
                    height = (int) (1f * blockHeight
                            / count);
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    // Third row at top 2 * 300 / 4 + 1 = 151. Left = (index - 2) cells: 1, 151,
                    // 301 and 451 for indexes 2..5.
                    paneScreenView.setL((int) ((screenIndex - 2) * 1.0f * blockWidth / count) + 1);
                    paneScreenView.setT((int) (2f * blockHeight / count) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                } else {
                    // Indexes 6..9 make the bottom row at top 300 - 75 + 1 = 226, with index 9
                    // again taking the leftover width.
                    if (screenIndex == 9) {
                        width = blockWidth - (int) (1f * blockWidth
                                * (count - 1) / count);
                    } else {
                        width = (int) (1f * blockWidth / count);
                    }
                    float cellHeight = 1f * blockHeight / count;
                    height = (int) cellHeight;
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL((int) ((screenIndex - 6) * 1.0f * blockWidth / count) + 1);
                    paneScreenView.setT((int) (blockHeight - cellHeight) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                }
                break;
            case 1300:
            case 1301:

                // Modes 1300 and 1301, indexes 0..3: the top row of quarter cells. Example on 600
                // x 300: 150 x 75 at left 1, 151, 301 and 451.
                if (screenIndex <= 3) {
                    width = (int) (1f * blockWidth / count);
                    height = (int) (1f * blockHeight / count);
                    if (screenIndex == 3) {
                        // The rightmost top cell absorbs the truncation remainder, for example 601
                        // - 3 * 150 = 151 on a 601-pixel inner width.
                        int lastWidth = blockWidth - width * 3;
                        paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                                lastWidth, height));
                        paneScreenView.setPaneScreenWidth(lastWidth);
                    } else {
                        paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                                width, height));
                        paneScreenView.setPaneScreenWidth(width);
                    }
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL(screenIndex * width + 1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                } else if (screenIndex == 4 || screenIndex == 7) {
                    // Indexes 4 and 7 form the left column of rows 2 and 3: top = (index - 1) / 3
                    // cells, so 76 for index 4 and 151 for index 7 when cells are 75 high.
                    width = (int) (1f * blockWidth / count);
                    height = (int) (1f * blockHeight / count);
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL(1);
                    paneScreenView.setT((int) ((screenIndex - 1) / 3f * height) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                } else if (screenIndex == 6 || screenIndex == 8) {
                    // Indexes 6 and 8 form the right column of rows 2 and 3 at left 3 * width + 1,
                    // taking the leftover width. The top uses (int)(index / 2 - 2): 1 cell for
                    // index 6 (top 76) and 2 cells for index 8 (top 151).
                    width = (int) (1f * blockWidth / count);
                    height = (int) (1f * blockHeight / count);
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            blockWidth - width * 3, height));
                    paneScreenView.setPaneScreenWidth(blockWidth - width * 3);
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL(width * 3 + 1);
                    paneScreenView.setT((int) (screenIndex / 2f - 2) * height + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                } else if (screenIndex == 5) {
                    // Index 5 is the centre block two cells wide and two high, at one cell in from
                    // the left and top. Example: 300 x 150 at (151, 76).
                    width = (int) (1f * blockWidth / count);
                    height = (int) (1f * blockHeight / count);
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            2 * width, 2 * height));
                    paneScreenView.setPaneScreenWidth(2 * width);
                    paneScreenView.setPaneScreenHeight(2 * height);
                    paneScreenView.setL(width + 1);
                    paneScreenView.setT(height + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(2 * width, 2 * height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(2 * width, 2 * height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                } else {
                    // Indexes 9..12 make the bottom row starting at 3 cells down. Its height is
                    // whatever is left of the inner height, and index 12 also takes the leftover
                    // width. Example: 75 high at top 226, left 1, 151, 301 and 451.
                    width = (int) (1f * blockWidth / count);
                    height = (int) (1f * blockHeight / count);
                    if (screenIndex == 12) {
                        paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                                blockWidth - width * 3, blockHeight - height * 3));
                        paneScreenView.setPaneScreenWidth(blockWidth - width * 3);
                        paneScreenView.setPaneScreenHeight(blockHeight - height * 3);
                    } else {
                        paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                                width, blockHeight - height * 3));
                        paneScreenView.setPaneScreenWidth(width);
                        paneScreenView.setPaneScreenHeight(blockHeight - height * 3);
                    }
                    paneScreenView.setL((screenIndex - 9) * width + 1);
                    paneScreenView.setT(height * 3 + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);

                    }

                }
                break;

            case 500:
            case 502:
                // Modes 500 and 502, index 0: the full-height left column, 200 x 300 at (1, 1) on
                // a 600 x 300 inner area with count 3.
                if (screenIndex == 0) {

                    width = (int) (1f * blockWidth / count);
                    height = blockHeight;
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);

                    paneScreenView.setL(1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());

                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                } else {

                    // Index 4 is the full-height right column at left 600 - 200 + 1 = 401.
                    if (screenIndex == 4) {
                        float cellWidth = 1f * blockWidth / count;
                        width = (int) (cellWidth);
                        paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                                width, blockHeight));
                        paneScreenView.setPaneScreenWidth(width);
                        paneScreenView.setPaneScreenHeight(blockHeight);
                        paneScreenView.setL((int) (blockWidth - cellWidth)
                                + 1);
                        paneScreenView.setT(1);
                        paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                        paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());

                        if (paneScreenView.getmPlayView() != null) {
                            PlayView playview = paneScreenView.getmPlayView();
                            ViewGroup viewgroup = (ViewGroup) playview.getParent();
                            viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, blockHeight));
                            playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                    blockHeight));
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                            lp.setMargins(1, 1, 1, 1);
                            viewgroup.setLayoutParams(lp);
                        }

                    } else {

                        // Indexes 1..3 stack in the middle column at left 201, top (index - 1)
                        // cells: 1, 101 and 201.
                        width = (int) (1f * blockWidth / count);
                        height = (int) (1f * blockHeight / count);
                        paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                                width, height));
                        paneScreenView.setPaneScreenWidth(width);
                        paneScreenView.setPaneScreenHeight(height);
                        paneScreenView.setL(width + 1);
                        paneScreenView.setT((int) ((screenIndex - 1) * 1.0f * blockHeight / count) + 1);
                        paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                        paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());

                        if (paneScreenView.getmPlayView() != null) {
                            PlayView playview = paneScreenView.getmPlayView();
                            ViewGroup viewgroup = (ViewGroup) playview.getParent();
                            viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                            playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                    height));
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                            lp.setMargins(1, 1, 1, 1);
                            viewgroup.setLayoutParams(lp);
                        }

                    }

                }
                break;
            case 501:
            case 503:

                // Modes 501 and 503, index 0: the full-height left column at (1, 1).
                if (screenIndex == 0) {
                    width = (int) (1f * blockWidth / count);
                    height = blockHeight;
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);

                    paneScreenView.setL(1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());

                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }


                } else if (screenIndex == 1) {

                    // Index 1 is the second full-height column at left width + 1, for example 201.
                    width = (int) (1f * blockWidth / count);
                    height = blockHeight;
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL(width + 1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }


                } else {
                    // Indexes 2..4 stack in the right column at left 401, top (index - 2) cells:
                    // 1, 101 and 201.
                    float cellWidth = 1f * blockWidth / count;
                    width = (int) cellWidth;
                    height = (int) (1f * blockHeight / count);
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL((int) (blockWidth - cellWidth) + 1);
                    paneScreenView.setT((int) ((screenIndex - 2) * 1.0f * blockHeight / count) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                }
                break;

            case 504:

                // Mode 504, index 3: the full-height middle column at left width + 1.
                if (screenIndex == 3) {
                    width = (int) (1f * blockWidth / count);
                    height = blockHeight;
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL(width + 1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                } else if (screenIndex == 4) {

                    // Index 4 is the full-height right column, one cell in from the right edge.
                    float cellWidth = 1f * blockWidth / count;
                    width = (int) cellWidth;
                    height = blockHeight;
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL((int) (blockWidth - cellWidth) + 1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }


                } else {
                    // Indexes 0..2 stack in the left column at left 1, top index cells: 1, 101 and
                    // 201 for cells 100 high.
                    width = (int) (1f * blockWidth / count);
                    height = (int) (1f * blockHeight / count);
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    paneScreenView.setL(1);
                    paneScreenView.setT((int) (screenIndex * 1.0f * blockHeight / count) + 1);
                    paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                }
                break;

            case 600:
            case 800:
            case 1000:
                // Modes 600, 800 and 1000, index 0: the large pane covers (count - 1) / count of
                // each side. Example: count 3 on 600 x 300 gives 400 x 200.
                if (screenIndex == 0) {
                    width = (int) (1f * blockWidth * (count - 1) / count);
                    height = (int) (1f * blockHeight * (count - 1) / count);
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    // The layout params keep the full 400 x 200, but the stored size is one less
                    // and right/bottom are set to that size instead of left + size. So for count 3
                    // the pane is laid out from (1, 1) to (399, 199).
                    paneScreenView.setPaneScreenWidth(width - 1);
                    paneScreenView.setPaneScreenHeight(height - 1);

                    paneScreenView.setL(1);
                    paneScreenView.setT(1);
                    paneScreenView.setR(paneScreenView.getPaneScreenWidth());
                    paneScreenView.setB(paneScreenView.getPaneScreenHeight());
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                } else {
                    // Every other pane is one cell, for example 200 x 100 for count 3. The
                    // PlayView is resized here and again in the branch below, which uses the same
                    // size.
                    width = (int) (1f * blockWidth / count);
                    height = (int) (1f * blockHeight / count);
                    paneScreenView.setLayoutParams(new RelativeLayout.LayoutParams(
                            width, height));
                    paneScreenView.setPaneScreenWidth(width);
                    paneScreenView.setPaneScreenHeight(height);
                    if (paneScreenView.getmPlayView() != null) {
                        PlayView playview = paneScreenView.getmPlayView();
                        ViewGroup viewgroup = (ViewGroup) playview.getParent();
                        viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                height));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                        lp.setMargins(1, 1, 1, 1);
                        viewgroup.setLayoutParams(lp);
                    }

                    // Indexes 1..count-1 fill the right column above the corner. Example for count
                    // 3: left 200 * 2 + 1 = 401, top (index - 1) cells, so 1 and 101.
                    if (screenIndex < count) {
                        paneScreenView.setL(paneScreenView.getPaneScreenWidth() * (count - 1) + 1);
                        paneScreenView.setT(paneScreenView.getPaneScreenHeight() * (screenIndex - 1) + 1);

                        paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                        paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                        if (paneScreenView.getmPlayView() != null) {
                            PlayView playview = paneScreenView.getmPlayView();
                            ViewGroup viewgroup = (ViewGroup) playview.getParent();
                            viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                            playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                    height));
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                            lp.setMargins(1, 1, 1, 1);
                            viewgroup.setLayoutParams(lp);
                        }

                    } else if (screenIndex == count * 2 - 1) {
                        // The last index, 2 * count - 1, is the bottom-right corner, for example
                        // (401, 201) for count 3.
                        paneScreenView.setL(paneScreenView.getPaneScreenWidth() * (count - 1) + 1);
                        paneScreenView.setT(paneScreenView.getPaneScreenHeight() * (count - 1) + 1);

                        paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                        paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                        if (paneScreenView.getmPlayView() != null) {
                            PlayView playview = paneScreenView.getmPlayView();
                            ViewGroup viewgroup = (ViewGroup) playview.getParent();
                            viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                            playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                    height));
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                            lp.setMargins(1, 1, 1, 1);
                            viewgroup.setLayoutParams(lp);
                        }

                    } else {
                        // Indexes count..2*count-2 fill the bottom row from the left. Example for
                        // count 3: index 3 at left 1 and index 4 at left 201, both at top 201.
                        paneScreenView.setL(paneScreenView.getPaneScreenWidth() * (screenIndex - count) + 1);
                        paneScreenView.setT(paneScreenView.getPaneScreenHeight() * (count - 1) + 1);

                        paneScreenView.setR(paneScreenView.getL() + paneScreenView.getPaneScreenWidth());
                        paneScreenView.setB(paneScreenView.getT() + paneScreenView.getPaneScreenHeight());
                        if (paneScreenView.getmPlayView() != null) {
                            PlayView playview = paneScreenView.getmPlayView();
                            ViewGroup viewgroup = (ViewGroup) playview.getParent();
                            viewgroup.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                            playview.setLayoutParams(new FrameLayout.LayoutParams(width,
                                    height));

                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewgroup.getLayoutParams();
                            lp.setMargins(1, 1, 1, 1);
                            viewgroup.setLayoutParams(lp);
                        }
                    }
                }
                break;
            // Unknown modes compute nothing, and the pane keeps whatever edges it already had for
            // the layout call below.
            default:
                break;
        }
        // A pane that is currently enlarged gets its restore snapshot refreshed to the new cell
        // and is then enlarged again to the new block size. Without this, shrinking it later would
        // return it to the cell of the previous mode or size.
        if (paneScreenView.isHasInitSize()) {
            // 重新记录此时的尺寸,(因为这时变换了屏幕模式，所以当缩小时能正常恢复到初始大小)
            paneScreenView.recordInitSize();
            this.largePaneScreen(paneScreenView);
        } else
            paneScreenView.layout(paneScreenView.getL(), paneScreenView.getT(),
                    paneScreenView.getR(), paneScreenView.getB());

        // Logs the final geometry and scale ratios of each pane on every recompute.
        LogUtil.i(true, "elrevex----changePaneScreens, width = "
                + paneScreenView.getPaneScreenWidth() + ", height = "
                + paneScreenView.getPaneScreenHeight() + ", l = "
                + paneScreenView.getL() + ", t = " + paneScreenView.getT()
                + ", r = " + paneScreenView.getR() + ", b = "
                + paneScreenView.getB() + ", scaleRateWidth = " + scaleRateWidth
                + ", scaleRateHeight = " + scaleRateHeight + ", paneScreenID = "
                + paneScreenView.getPaneScreenID());
    }

    /**
     * A pane's single click is passed on unchanged with the pane as the argument; nothing happens
     * when no listener is set.
     */
    @Override
    public void onSingleClick(PaneScreenView ps) {
        if (windowClickListener != null)
            windowClickListener.onSingleClick(ps);
    }

    /**
     * Toggles the pane between its cell and the whole block. isHasInitSize() on the pane selects
     * the direction, and isPaneScreenLarge follows the toggle for onClickWindow.
     */
    @Override
    public void onDoubleClick(PaneScreenView ps) {
        // Sets the shared mode before the toggle, unlike the block-level double click, which sets
        // it after the listener.
        DrawingPaperView.modifyWindow_Mode = DrawingPaperView.SCREEN_MODE_ZOOM;
        // Restore path: every other pane's PlayView gets play state 1 and becomes visible again,
        // then the pane goes back to its snapshot.
        if (ps.isHasInitSize()) {
            isPaneScreenLarge = false;
            // 恢复其他PaneScreenView的显示
            for (PaneScreenView pane : paneScreenList) {
                // equals is used here while largePaneScreen compares with ==; both skip the pane
                // being toggled.
                if (pane.equals(ps))
                    continue;
                if (pane.getmPlayView() != null) {
                    pane.getmPlayView().setPlayState(1);
                    pane.getmPlayView().setVisibility(View.VISIBLE);
                }
            }
            ps.recoverSizeEx();
        } else {
            // Enlarge path: the snapshot must be taken before largePaneScreen overwrites the
            // pane's size and edges, or the restore would have nothing to return to.
            isPaneScreenLarge = true;
            ps.recordInitSize();
            this.largePaneScreen(ps);
        }

    }

    /**
     * Makes one pane fill the whole block. Every other pane's PlayView gets play state 0 and is
     * made invisible, but the other panes themselves stay in the view tree.
     */
    public void largePaneScreen(PaneScreenView ps) {
        // 不可见其他PaneScreenView的显示
        for (PaneScreenView pane : paneScreenList) {
            // Reference comparison; any pane in the list that is not this exact object is hidden.
            if (pane == ps)
                continue;
            if (pane.getmPlayView() != null) {
                pane.getmPlayView().setPlayState(0);
                pane.getmPlayView().setVisibility(View.INVISIBLE);
            }
        }
        // 放大此PaneScreenView
        ps.setPaneScreenWidth(getWindowBlockWidth());
        ps.setPaneScreenHeight(getWindowBlockHeight());
        // Edges start at 0, not the 1-pixel border used for cells, so the enlarged pane covers the
        // block's frame as well.
        ps.setL(0);
        ps.setT(0);
        ps.setR(ps.getL() + ps.getPaneScreenWidth());
        ps.setB(ps.getT() + ps.getPaneScreenHeight());
        // Moves the pane to the end of the child order so it draws above its siblings, which still
        // occupy their cells underneath.
        ps.bringToFront();
        // Laid out immediately with the new edges; onLayout later repeats the same edges, so the
        // enlargement survives the next layout pass.
        ps.layout(ps.getL(), ps.getT(), ps.getR(), ps.getB());

        // The PlayView container and PlayView are resized to the enlarged pane and the container
        // keeps the 1-pixel margin used everywhere else.
        if (ps.getmPlayView() != null) {

            ViewGroup v = (ViewGroup) ps.getmPlayView().getParent();
            v.setLayoutParams(new RelativeLayout.LayoutParams(ps
                    .getPaneScreenWidth(), ps.getPaneScreenHeight()));
            ps.getmPlayView().setLayoutParams(
                    new FrameLayout.LayoutParams(ps.getPaneScreenWidth(), ps
                            .getPaneScreenHeight()));

            RelativeLayout.LayoutParams  lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
            lp.setMargins(1,1,1,1);
            v.setLayoutParams(lp);
        }
    }

    /**
     * RelativeLayout first positions the children from their layout params. Those params carry no
     * position rules, so that pass alone would stack every pane at the top-left. Each pane is then
     * placed again at its stored edges, which is what actually positions the panes.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (PaneScreenView paneScreenView : paneScreenList) {
            paneScreenView.layout(paneScreenView.getL(), paneScreenView.getT(), paneScreenView.getR(),
                    paneScreenView.getB());
        }
    }

    // l,t,r,b是相对于父窗口的相对坐标
    public void changeLayout(int l, int t, int r, int b,
                             boolean isFromInitSizeEx) {
        // Places the block directly at coordinates relative to the parent, skipping a measure
        // pass. The panes are recomputed from windowBlockWidth/Height, not from r - l, so the size
        // fields must already hold the new size.
        this.layout(l, t, r, b);
        // Passing true only moves the block and leaves the panes at their current cells.
        if (!isFromInitSizeEx)
            changePaneScreens();
    }

    /**
     * Recomputes the cells of the existing panes without rebuilding them, for example after the
     * block is resized. It needs splitCount and the pane IDs left by addPaneScreens for the same
     * mode, and for the remapped modes it derives each pane's cell from its ID.
     */
    public void changePaneScreens() {
        switch (paneScreenMode) {
            case 100:
            case 400:
            case 900:
            case 1600:
                // Visits row i, column j at list position splitCount * i + j, the same order
                // addModeNAverage built.
                for (int i = 0; i < splitCount; i++) {
                    for (int j = 0; j < splitCount; j++) {
                        // A list shorter than splitCount squared ends only the current row; later
                        // rows break on their first column.
                        if (splitCount * i + j >= paneScreenList.size())
                            break;
                        setPaneScreenSizeAndSite(paneScreenList.get(splitCount * i + j), i, j, splitCount);
                    }
                }
                break;
            case 200:
            case 300:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    setPaneScreenSizeAndSite(paneScreenList.get(i), i, 0, splitCount);
                }
                break;
            case 401:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    setPaneScreenSizeAndSite(paneScreenList.get(i), i, 0, splitCount);
                }
                break;
            case 600:
            case 800:
            case 1000:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    setPaneScreenSizeAndSite(paneScreenList.get(i), i, 0, splitCount);
                }
                break;
            // Mode 500 maps each ID back to its creation index (0, 1, 3, 4, 2 become 0, 1, 2, 3,
            // 4), so each pane keeps the cell it was built in whatever its list position.
            case 500:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    PaneScreenView paneScreenView = paneScreenList.get(i);
                    if (paneScreenView.getPaneScreenID() == 0) {
                        setPaneScreenSizeAndSite(paneScreenView, 0, 0, splitCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 1) {
                        setPaneScreenSizeAndSite(paneScreenView, 1, 0, splitCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 3) {
                        setPaneScreenSizeAndSite(paneScreenView, 2, 0, splitCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 4) {
                        setPaneScreenSizeAndSite(paneScreenView, 3, 0, splitCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 2) {
                        setPaneScreenSizeAndSite(paneScreenView, 4, 0, splitCount);
                    }
                }
                break;

            // Mode 501 assigned ID = index when building, so list position is used directly as the
            // cell.
            case 501:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    setPaneScreenSizeAndSite(paneScreenList.get(i), i, 0, splitCount);
                }
                break;

            // Mode 502 reverses its build table: ID 2 to the left column, IDs 0, 1 and 3 down the
            // middle and ID 4 to the right column.
            case 502:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    PaneScreenView paneScreenView = paneScreenList.get(i);
                    if (paneScreenView.getPaneScreenID() == 2) {
                        setPaneScreenSizeAndSite(paneScreenView, 0, 0, splitCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 0) {
                        setPaneScreenSizeAndSite(paneScreenView, 1, 0, splitCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 1) {
                        setPaneScreenSizeAndSite(paneScreenView, 2, 0, splitCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 3) {
                        setPaneScreenSizeAndSite(paneScreenView, 3, 0, splitCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 4) {
                        setPaneScreenSizeAndSite(paneScreenView, 4, 0, splitCount);
                    }
                }
                break;

            // Mode 503 reverses its build table: ID 2 and ID 3 to the two full columns, IDs 0, 1
            // and 4 down the right-hand stack.
            case 503:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    PaneScreenView paneScreenView = paneScreenList.get(i);
                    if (paneScreenView.getPaneScreenID() == 2) {
                        setPaneScreenSizeAndSite(paneScreenView, 0, 0, splitCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 3) {
                        setPaneScreenSizeAndSite(paneScreenView, 1, 0, splitCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 0) {
                        setPaneScreenSizeAndSite(paneScreenView, 2, 0, splitCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 1) {
                        setPaneScreenSizeAndSite(paneScreenView, 3, 0, splitCount);
                    }
                    if (paneScreenView.getPaneScreenID() == 4) {
                        setPaneScreenSizeAndSite(paneScreenView, 4, 0, splitCount);
                    }
                }
                break;
            case 504:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    setPaneScreenSizeAndSite(paneScreenList.get(i), i, 0, splitCount);
                }
                break;


            // Both modes built panes with ID = index, so list position is used as the cell.
            case 1001:
            case 1300:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    setPaneScreenSizeAndSite(paneScreenList.get(i), i, 0, splitCount);
                }
                break;
            // Inverse of the 1301 build table: IDs 1..5 go to cells 0..4, ID 0 to the centre block
            // at cell 5, and every other pane to its list position.
            case 1301:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    PaneScreenView paneScreenView = paneScreenList.get(i);
                    if (paneScreenView.getPaneScreenID() > 0 && paneScreenView.getPaneScreenID() <= 5) {
                        setPaneScreenSizeAndSite(paneScreenView, paneScreenView.getPaneScreenID() - 1, 0,
                                splitCount);
                    } else if (paneScreenView.getPaneScreenID() == 0) {
                        setPaneScreenSizeAndSite(paneScreenView, 5, 0, splitCount);
                    } else {
                        setPaneScreenSizeAndSite(paneScreenView, i, 0, splitCount);
                    }
                }
                break;
            case 700:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    setPaneScreenSizeAndSite(paneScreenList.get(i), i, 0, splitCount);
                }
                break;

            // ID 6 returns to cell 5 and ID 5 to the tall middle cell 6. Re-setting them to their
            // own values changes nothing.
            case 701:
                for (int i = 0; i < paneScreenList.size(); i++) {
                    PaneScreenView paneScreenView = paneScreenList.get(i);
                    if (paneScreenView.getPaneScreenID() == 6) {
                        paneScreenView.setPaneScreenID(6);
                        setPaneScreenSizeAndSite(paneScreenView, 5, 0, splitCount);
                    } else if (paneScreenView.getPaneScreenID() == 5) {
                        paneScreenView.setPaneScreenID(5);
                        setPaneScreenSizeAndSite(paneScreenView, 6, 0, splitCount);
                    } else {
                        // Every other pane has its ID overwritten with its list position before
                        // the cell is computed, so after this pass IDs 0..4 match the list order.
                        paneScreenView.setPaneScreenID(i);
                        setPaneScreenSizeAndSite(paneScreenView, i, 0, splitCount);
                    }

                }
                break;
            default:
                break;
        }

    }

    /**
     * 设置所有分屏的选中状态
     *
     * @param state 是否选中
     */
    public void setChildrenSelected(boolean state) {

        for (PaneScreenView paneScreenView : paneScreenList) {

            paneScreenView.setSelected(state);

        }
    }

    /**
     * Detaches each old pane and empties the list. The pane objects themselves survive, so any
     * still referenced by lastPaneScreenList keep their ID and channel.
     */
    private void clearPanes() {
        for (PaneScreenView paneScreenView : paneScreenList)
            this.removeView(paneScreenView);
        this.paneScreenList.clear();
    }

    public void setText(String text) {
        cwb_rl_text.setText(text);
    }

    /**
     * Root and text views of the inflated layout, filled in by AndroidAnnotations and null before
     * that.
     */
    @ViewById
    RelativeLayout cwb_rl_root;
    @ViewById
    TextView cwb_rl_text;

    /**
     * Sets the flag used by the click logic, then refreshes the border, label and pane states on
     * the UI thread.
     */
    public void setBindSequence(boolean isBindSequence, String seqName) {
        this.isBindSequence = isBindSequence;
        setPaneScreenBindSequence(isBindSequence, seqName);

        // Unbinding also releases this block's entry in the sequence bean, so later calls see no
        // bean.
        if (!isBindSequence) {
            unbindMutableIntegerBean();
        }
    }

    /**
     * Only changes the flag; border, label, pane states and the sequence bean are left as they
     * are.
     */
    public void setBindSequence(boolean isBindSequence) {
        this.isBindSequence = isBindSequence;
    }

    /**
     * Does nothing when no bean is attached. Otherwise the reference is always cleared, whether or
     * not this block's ID was removed from the bean's list.
     */
    public void unbindMutableIntegerBean() {
        if (mbindWndSequenceBean == null) {
            return;
        }
        List<MutableIntegerBean> wndIDList = mbindWndSequenceBean.getWndIDList();

        // With a single entry in the list nothing is removed; only lists of two or more lose this
        // block's ID.
        if (wndIDList.size() > 1) {//若含有两个及以上，则解绑
            for (int i = wndIDList.size() - 1; i >= 0; i--) {
                MutableIntegerBean intBean = wndIDList.get(i);
                if (intBean.getValue() == windowBlockID) {
                    // The count is set to size - 1 before the removal, so it equals the new size.
                    // Example: IDs [3, 7, 5] with this block's ID 7 become [3, 5] and the count 2;
                    // the scan runs from the end and stops at the first match.
                    mbindWndSequenceBean.setWndNum(wndIDList.size() - 1);
                    wndIDList.remove(i);
                    break;
                }
            }
        }
        mbindWndSequenceBean = null;

    }

    /**
     * Runs on the UI thread through AndroidAnnotations. Binding switches the root background and
     * shows the sequence name in a new TextView built from mContext; unbinding deselects the
     * block, switches the background and removes the label. Every pane gets the new bind state
     * either way.
     */
    @UiThread
    @SuppressLint("ResourceAsColor")
    void setPaneScreenBindSequence(boolean isBind, String seqName) {

        if (isBind) {
            cwb_rl_root.setBackgroundResource(R.drawable.selector_wall_bg);
            // Any previous label is removed before a new one is built, so repeated binds leave
            // only one label as a child.
            removeView(cwb_seq_name);
            cwb_seq_name = new TextView(mContext);
            cwb_seq_name.setTextSize(16);
            cwb_seq_name.setTextColor(R.color.black);
            cwb_seq_name.setGravity(Gravity.LEFT);
            cwb_seq_name.setGravity(Gravity.TOP);
            // This colour state list is applied last and takes over from the setTextColor call
            // above.
            ColorStateList csl = getResources().getColorStateList(R.color.search_text_hint_color);
            cwb_seq_name.setTextColor(csl);
            this.addView(cwb_seq_name);
            cwb_seq_name.setText(seqName);
            // The label is added after the panes, and raising it keeps it drawn above them.
            cwb_seq_name.bringToFront();
        } else {
            // Clearing the selection before the unbound background is set keeps the block from
            // showing as selected once it leaves the sequence.
            if (isSelected()) {
                this.setSelected(false);
            }
            cwb_rl_root.setBackgroundResource(R.drawable.shape_unbind_wnd);
            removeView(cwb_seq_name);

        }
        // Every pane is told the new state, including panes built after an earlier bind, since the
        // loop reads the current list.
        for (PaneScreenView paneScreenView : paneScreenList) {
            paneScreenView.setBindSeqState(isBind);
        }
    }


    /**
     * Call with the current mode before addPaneScreens switches modes. Panes are kept by reference
     * and survive clearPanes, so restoreLastMode can copy their channels into the rebuilt panes.
     * Entries build up until restoreLastMode clears them.
     */
    public void saveLastMode(int nowMode) {

        LogUtil.i(true, "devuser_此时切换模式" + nowMode);

        // Created on first use; restoreLastMode reads this list without a null check, so
        // saveLastMode has to have run at least once before any restore.
        if (lastPaneScreenList == null)
            lastPaneScreenList = new ArrayList<>();
        int paneScrByMode = getPaneScrByMode(nowMode);

        if (paneScreenList.isEmpty()) {
            LogUtil.i(true, "devuser_此时含有分屏数量为0");

        } else {
            LogUtil.i(true, "devuser_此时含有分屏数量为" + paneScreenList.size());

        }

        // If the list has at least as many panes as the mode calls for, only the first that many
        // are checked, using isBindChannel. Example: mode 400 expects 4, so with 9 panes listed
        // only the first 4 are saved.
        if (paneScreenList.size() >= paneScrByMode) {
            for (int i = 0; i < paneScrByMode; i++) {
                if (paneScreenList.get(i).isBindChannel()) {
                    lastPaneScreenList.add(paneScreenList.get(i));

                }
            }

        } else {
            // If there are fewer panes than the mode's count, every pane with a non-null channel
            // bean is saved instead.
            for (PaneScreenView paneScreenView : paneScreenList) {
                if (paneScreenView.getChannelInfoBean() != null) {
                    lastPaneScreenList.add(paneScreenView);
                }
            }
        }
    }

    /**
     * Copies each saved pane's channel name and channel bean onto the pane at the list position
     * equal to its ID, then empties the saved list. Each saved ID has to be a valid index into the
     * rebuilt list.
     */
    public void restoreLastMode() {
        if (lastPaneScreenList.isEmpty())
            return;
        for (PaneScreenView paneScreenView : lastPaneScreenList) {
            // The pane at that position is put in state 1 with the channel's name and then given
            // the same channel bean object.
            paneScreenList.get(paneScreenView.getPaneScreenID()).setState(1, paneScreenView.getChannelInfoBean().getChannelName());
            paneScreenList.get(paneScreenView.getPaneScreenID()).setChannelInfoBean(paneScreenView.getChannelInfoBean());
        }
        // Clearing afterwards stops a later restore from applying the same channels again.
        lastPaneScreenList.clear();
    }

    /**
     * Removes the channel from every pane that reports one bound; panes without a channel are left
     * untouched.
     */
    public void clearALLBindChannel() {
        for (PaneScreenView paneScreenView : paneScreenList) {
            if (paneScreenView.isBindChannel()) {
                paneScreenView.setChannelInfoBean(null);
            }
        }
    }


    /**
     * The all-bound state gets its own background; otherwise the same selector used by
     * setPaneScreenBindSequence is applied.
     */
    public void setSequenceBorder(boolean isbindAll) {
        if (isbindAll) {
            cwb_rl_root.setBackgroundResource(R.drawable.shape_allbind_seq_windowblock);
        } else {
            cwb_rl_root.setBackgroundResource(R.drawable.selector_wall_bg);
        }
    }

    public void setSelectState(boolean isChecked) {
        setSelect(isChecked);
    }

    @UiThread
    void setSelect(boolean isChecked) {
        setSelected(isChecked);
    }

    /**
     * windowInfoBean must be set, since its toString() is called without a null check.
     */
    @Override
    public String toString() {
        return "WindowBlockView{" +
                "windowInfoBean=" + windowInfoBean.toString() +
                '}';
    }

    /**
     * Pane count for a mode code, matching what addPaneScreens builds for each code. Example: 401
     * gives 4 and 1301 gives 13. Codes not listed give 0, which makes saveLastMode check no panes
     * when the list is non-empty.
     */
    public int getPaneScrByMode(int nowMode) {
        int paneCount = 0;
        switch (nowMode) {
            case 100:
                paneCount = 1;
                break;
            case 200:
                paneCount = 2;
                break;
            case 300:
                paneCount = 3;
                break;
            case 400:
            case 401:
                paneCount = 4;
                break;
            case 600:
                paneCount = 6;
                break;
            case 800:
                paneCount = 8;
                break;
            case 900:
                paneCount = 9;
                break;
            case 1600:
                paneCount = 16;
                break;
            case 500:
            case 501:
            case 502:
            case 503:
            case 504:
                paneCount = 5;
                break;
            case 700:
            case 701:
                paneCount = 7;
                break;
            case 1000:
            case 1001:
                paneCount = 10;
                break;
            case 1300:
            case 1301:
                paneCount = 13;
                break;
            default:
                break;
        }
        return paneCount;
    }

}
