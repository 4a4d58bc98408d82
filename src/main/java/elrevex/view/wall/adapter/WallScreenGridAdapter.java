/*
 * Lays out a scaled preview of a video wall, one cell per video output. getOneSceneSize fills the
 * shared static mWidth/mHeight arrays from either a preset format or a fixed resolution with
 * per-screen overrides, and totals the first row's widths and the first column's heights.
 * setSceneScale then shrinks every cell by one factor so those totals fit the window, and getView
 * builds a container view per output sized from the arrays. Views registered through
 * addPlayContainView are looked up by index or viewId when toggling the selected border, so sizing
 * must run before getView.
 */
package elrevex.view.wall.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.resource.SpecLEDFormatBean;
import elrevex.model.bean.resource.TVWallInfoBean;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.ScreenUtil;
import elrevex.view.wall.view.WallScreenContainView;
import elrevex.view.wall.view.WallScreenContainView_;
import elrevex.view.wall.view.WallScreenPageView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class WallScreenGridAdapter {

    public static final int TOP = 1;
    public static final int AUTOMATIC = -1;
    private static final boolean debug = true;
    /**
     * Static, so every adapter shares them; each getOneSceneSize call replaces them, and the last
     * adapter to compute sizes decides what every getView reads.
     */
    public static int[] mWidth, mHeight;

    private Context mContext;
    private WallScreenPageView mGridview;
    TVWallInfoBean tvWallInfoBean;
    private int mScreenWidth, mScreenHeight;
    int pageSize = 0;
    private Handler mHandler;
    private int mScreenMode;
    private List<WallScreenContainView> playContainViews = new ArrayList<>();
    public int gridRowNumbers = -1;
    public int gridColumeNumbers = -1;
    public int screenContainSize = -1;
    /**
     * Size of the view most recently built by getView, overwritten on each call.
     */
    public static int widthItem ;
    public static int heightItem ;


    private int colMode;

    private int rowMode;
    /**
     * Total width of the first row and total height of the first column, set by getOneSceneSize
     * and read by setSceneScale as the size the wall needs before scaling.
     */
    private int sumWidth;
    private int sumHeight;
    private int[] tvWallFormatInfo;
    private int tvWallFormatIndex;

    public WallScreenGridAdapter() {
    }

    /**
     * 可视电视墙
     *
     * @param context
     * @param view
     */
    public WallScreenGridAdapter(Context context, WallScreenPageView view, int pageSize, TVWallInfoBean tvWallInfoBean, int wallWindowWidth, int wallWindowHeight, Handler handler) {
        this.mScreenWidth = wallWindowWidth;
        this.mScreenHeight = wallWindowHeight;
        this.mContext = context;
        this.mGridview = view;
        this.pageSize = pageSize;
        this.mHandler = handler;
        this.tvWallInfoBean = tvWallInfoBean;
        if (playContainViews == null) {
            playContainViews = new ArrayList<>();
        }
    }

    /**
     * pageSize is left at 0 here, so pageCount returns 0 for adapters built this way.
     */
    public WallScreenGridAdapter(Context context, WallScreenPageView view, TVWallInfoBean tvWallInfoBean, int wallWindowWidth, int wallWindowHeight, Handler handler) {

        this.mScreenWidth = wallWindowWidth;
        this.mScreenHeight = wallWindowHeight;
        this.mContext = context;
        this.mGridview = view;
        this.mHandler = handler;
        this.tvWallInfoBean = tvWallInfoBean;
        if (playContainViews == null) {
            playContainViews = new ArrayList<>();
        }
    }


    /**
     * 获取电视墙模式
     *
     * @return
     */
    public int getmScreenMode() {
        return mScreenMode;
    }

    public int getmScreenWidth() {
        return mScreenWidth;
    }

    /**
     * @param mScreenWidth
     */
    public void setmScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    public int getmScreenHeight() {
        return mScreenHeight;
    }

    public void setmScreenHeight(int mScreenHeight) {
        this.mScreenHeight = mScreenHeight;
    }

    /**
     * 计算单个图块大小和所有图块的大小
     */
    public void getOneSceneSize(int row, int col) {


        // col is used as a divisor below, so it must be nonzero or the modulo throws
        // ArithmeticException.
        int videoOutNum = tvWallInfoBean.getTvWallVideoOutNum();
        mWidth = new int[videoOutNum];
        mHeight = new int[videoOutNum];
        int defaultVal = 0;
        sumWidth = 0;
        sumHeight = 0;
        int wallResolutionWidth = tvWallInfoBean.getTvWallResolutionWidth();
        int wallResolutionHeigth = tvWallInfoBean.getTvWallResolutionHeigth();
        // A zero resolution width selects format mode, where every cell takes the width and height
        // at indices 0 and 1 of the format table entry.
        if (wallResolutionWidth == defaultVal) {//比例
            tvWallFormatIndex = tvWallInfoBean.getTvWallFormat();
            tvWallFormatInfo = new int[3];
            tvWallFormatInfo = ScreenUtil.getFormat(tvWallFormatIndex);
            int tvWallFormatWidth = tvWallFormatInfo[0];
            int tvWallFormatHeight = tvWallFormatInfo[1];

            for (int i = 0; i < videoOutNum; i++) {
                mWidth[i] = tvWallFormatWidth;
                mHeight[i] = tvWallFormatHeight;
                // Widths of the first col cells form one row and every cell with i%col==0 starts a
                // row; for 6 outputs with col 3, cells 0 to 2 give sumWidth and cells 0 and 3 give
                // sumHeight.
                if (i < col) {
                   sumWidth+=mWidth[i];
                }
                if (i%col==0) {// 是否是首列
                    sumHeight+=mHeight[i];
                }
            }
        } else {//分辨率
            for (int i = 0; i < videoOutNum; i++) {
                mWidth[i] = wallResolutionWidth;
                mHeight[i] = wallResolutionHeigth;
                if (i < col) {
                    sumWidth+=mWidth[i];
                }
                if (i%col==0) {
                    sumHeight+=mHeight[i];
                }
                // specScreenID is 1-based, so it matches cell i when it equals i+1; the totals
                // were already built from the default size, so a matching override swaps the old
                // value out and the new one in.
                for (int k = 0; k < tvWallInfoBean.getTvWallLedSpecNum(); k++) {
                    SpecLEDFormatBean specLEDFormatBean = tvWallInfoBean.getSpecLEDFormatList().get(k);
                    if (i == specLEDFormatBean.getSpecScreenID() - 1) {
                        int oldwidth = mWidth[i];
                        int oldheight = mHeight[i];
                        mWidth[i] = specLEDFormatBean.getSpcScreenWidth();
                        mHeight[i] = specLEDFormatBean.getSpcScreenHeigh();
                        // An override changes sumWidth only on the last cell of the first row, and
                        // sumHeight only where i/col equals row-1 exactly, the first cell of the
                        // last row; for row 2 and col 3 that is cell 3. Overrides on other cells
                        // change only that cell's size.
                        if (i == col - 1) {//行末
                            sumWidth -= oldwidth;
                            sumWidth += mWidth[i];
                        }
                        if ((float) i / col == row - 1) {//列末
                            sumHeight -= oldheight;
                            sumHeight += mHeight[i];
                        }
                    }

                }
            }
        }


    }

    /**
     * 缩小屏幕容器大小,放入一个屏幕中
     */
    public void setSceneScale() {
        // The code only shrinks the cells; when both totals already fit, the sizes are left as
        // computed. Each cell is scaled by the same factor in both directions, which keeps its
        // aspect ratio.
        float xScale = ((float) mScreenWidth) / sumWidth;
        float yScale =  ((float) mScreenHeight) / sumHeight;
        if ((sumWidth > mScreenWidth) || (sumHeight > mScreenHeight)) {
            if ((sumWidth > mScreenWidth) && (sumHeight <= mScreenHeight)) {//宽大于屏幕宽
                for (int i = 0; i < mWidth.length; i++) {
                    mWidth[i] = Math.round(mWidth[i] * xScale);
                    mHeight[i] = Math.round(mHeight[i] * xScale);
                }

            } else if ((sumWidth <= mScreenWidth) && (sumHeight > mScreenHeight)) {// 高大于屏幕高
                for (int i = 0; i < mWidth.length; i++) {
                    mWidth[i] = Math.round(mWidth[i] * yScale);
                    mHeight[i] = Math.round(mHeight[i] * yScale);
                }
            } else if ((sumWidth > mScreenWidth) && (sumHeight > mScreenHeight)) {//既要缩小x也要y
                // When both totals overflow, the smaller factor makes both fit; totals 3840x2160
                // in a 1920x1200 window give xScale 0.5 and yScale 0.556, so every cell is halved.
                // sumWidth and sumHeight keep their unscaled values afterwards.
                if (xScale <= yScale) {
                    for (int i = 0; i < mWidth.length; i++) {
                        mWidth[i] = Math.round(mWidth[i] * xScale);
                        mHeight[i] = Math.round(mHeight[i] * xScale);
                        LogUtil.e(debug, "wall normal width111: " + mWidth[i]);
                    }
                    LogUtil.e(debug, "wall normal width: " + xScale);
                } else {
                    for (int i = 0; i < mWidth.length; i++) {
                        mWidth[i] = Math.round(mWidth[i] * yScale);
                        mHeight[i] = Math.round(mHeight[i] * yScale);
                        LogUtil.e(debug, "wall normal height111: " + mWidth[i]);
                    }
                    LogUtil.e(debug, "wall normal height: " + yScale);
                }
            }
        }

    }


    /**
     * 电视墙模式
     *
     * @param colMode
     * @param rowMode
     */

    public void setmScreenMode(int colMode, int rowMode) {
        this.colMode = colMode;
        setGridColumeNumbers(colMode);
        this.rowMode = rowMode;
        setgridRowNumbers(rowMode);
        // mScreenMode becomes the output count, not either mode passed in, and highlightTargetView
        // compares it with TOP.
        mScreenMode = tvWallInfoBean.getTvWallVideoOutNum();
    }

    public int pageCount() {
        return pageSize;
    }

    /**
     * position indexes both size arrays and the bean's video out list, so it must be below the
     * output count. The tag and viewId let getPlayContainViewById find the view later, but the
     * view is only kept once the caller passes it to addPlayContainView.
     */
    public WallScreenContainView getView(int position) {
        if (mContext == null) return null;
        WallScreenContainView view = WallScreenContainView_.build(mContext);
        view.setTag("root" + position);
        view.viewId = position;
        LogUtil.e(true, "wall总行高和宽： " + sumHeight + "\t" + sumWidth + "\t" + mScreenHeight + "\t" + mScreenWidth+"\t"+mHeight[position]+"\t"+mWidth[position]);
        widthItem = mWidth[position];
        heightItem = mHeight[position];
        view.setLayoutParams(new ViewGroup.LayoutParams(widthItem, heightItem));
        view.showVideoOutID(tvWallInfoBean.getVideoOutList().get(position).getVideoOutID());
        return view;

    }

    public int rowCount() {
        return gridRowNumbers;
    }

    public int columnCount() {
        return gridColumeNumbers;
    }


    public int itemCountInPage() {
        // Refreshes mScreenMode from the bean on every call, so it follows later changes to the
        // output count.
        mScreenMode = tvWallInfoBean.getTvWallVideoOutNum();
        return mScreenMode;
    }

    public void setGridColumeNumbers(int gridColumeNumbers) {
        this.gridColumeNumbers = gridColumeNumbers;
    }

    public void setgridRowNumbers(int gridRowNumbers) {
        this.gridRowNumbers = gridRowNumbers;
    }


    public int getPageWidth() {
        return 0;
    }


    /**
     * Appends without checking for duplicates and returns the new list size.
     */
    public int addPlayContainView(WallScreenContainView view) {

        playContainViews.add(view);
        return playContainViews.size();
    }

    public int getPlayContainViewsSize() {

        // Also caches the size in the public screenContainSize field.
        screenContainSize = playContainViews.size();
        return screenContainSize;
    }

    public WallScreenContainView getPlayContainViewByIndex(int index) {

        // Out-of-range indexes give null rather than throwing.
        if (index >= 0 && index < playContainViews.size())
            return playContainViews.get(index);
        else return null;
    }

    public WallScreenContainView getPlayContainViewById(int windowId) {
        // Returns the first view whose viewId matches, or null when none does.
        for (int i = 0; i < playContainViews.size(); i++) {
            if (playContainViews.get(i).viewId == windowId) {
                return playContainViews.get(i);
            }
        }
        return null;
    }

    public List<WallScreenContainView> getWallScreenContainViews() {
        // Hands out the live list, so changes made by the caller also change what the lookups here
        // see.
        return playContainViews;
    }

    /**
     * 黑暗化目标节点
     *
     * @param targetView
     */
    public void smotherTargetView(View targetView) {
        // targetView must contain the border frame with this id. The selector background draws
        // according to the selected state, so clearing it shows the unselected border.
        ViewGroup v = (ViewGroup) targetView.findViewById(R.id.playview_win_border_frame);
        v.setBackgroundResource(R.drawable.selector_wall_bg);
        v.setSelected(false);
    }

    /**
     * 高亮目标节点
     *
     * @param targetView
     */
    public void highlightTargetView(View targetView) {
        // Both branches set the same selector background and mark the frame selected, so the
        // selected border shows whatever mScreenMode holds.
        if (mScreenMode == TOP) {
            ViewGroup v = (ViewGroup) targetView.findViewById(R.id.playview_win_border_frame);
            v.setBackgroundResource(R.drawable.selector_wall_bg);
            v.setSelected(true);
        } else {
            ViewGroup v = (ViewGroup) targetView.findViewById(R.id.playview_win_border_frame);
            v.setBackgroundResource(R.drawable.selector_wall_bg);
            v.setSelected(true);
        }
    }

    public void smotherAllViewsExceptOne(int selectViewId) {
        // Goes through the registered views in list order. Each view whose viewId equals
        // selectViewId is highlighted and every other view is unselected, so duplicates with that
        // id are all highlighted.
        for (int j = 0; j < getPlayContainViewsSize(); j++) {
            WallScreenContainView playContainView = getPlayContainViewByIndex(j);
            if (playContainView != null) {
                if (playContainView.viewId != selectViewId) {
                    smotherTargetView(playContainView);
                } else {
                    highlightTargetView(playContainView);
                }
            }
        }
    }


}
