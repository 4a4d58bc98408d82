/*
 * A single pane of a split-screen wall layout. It tracks its ID, its current and snapshotted size
 * and edges, its bind state and bound channel, turns taps into single or double clicks for a
 * listener, and hosts a PlayView for live playback. The size setters write straight into the
 * RelativeLayout params, and recordInitSize must run before recoverSize, which restores the
 * snapshot and re-lays out the pane and any play view. Playback starts with addPlayView; closeLive
 * asks the PlayView to stop, and onStopOk leads to ClosePlay, which detaches the view and shows
 * the channel name again. Methods marked @UiThread carry the view changes, and several public
 * methods just forward to them.
 */
package elrevex.view.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.resource.ChannelInfoBean;
import elrevex.operation.util.LogUtil;
import elrevex.view.wall.inteface.OnPlayViewStateChangeListener;
import elrevex.view.wall.view.PlayView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 分屏
 */
@EViewGroup(R.layout.custom_pane_screen)
public class PaneScreenView extends RelativeLayout implements Comparable<PaneScreenView>, OnPlayViewStateChangeListener {
    /**
     * Sort key for compareTo; panes are ordered by ascending ID.
     */
    private int paneScreenID;

    @ViewById
    RelativeLayout cps_rl_pane_bg;
    @ViewById
    TextView cps_tv_channel_name;
    @ViewById(R.id.playview_container_root)
    public FrameLayout mPlayviewContainer_root;
    private PlayView mPlayView;
    /**
     * Set by onPlayOk and cleared by ClosePlay; it is volatile, so a read from another thread sees
     * the latest write.
     */
    public volatile boolean isPlay;

    /**
     * Current size in pixels. The setters also push it into the layout params, and addPlayView and
     * onLayout size the play view from it.
     */
    private int paneScreenWidth;
    private int paneScreenHeight;

    /**
     * Snapshot that recordInitSize fills and recoverSize reads back.
     */
    private int initPaneScreenWidth;
    private int initPaneScreenHeight;
    //单击/双击判断
    private int count = 0;
    /**
     * Time in milliseconds within which a second tap counts as a double click.
     */
    private static final int DOUBLE_TIME = 500;
    /**
     * Time of the last tap that was treated as a first click, or 0 right after a double click.
     */
    private long firClick;
    /**
     * True from recordInitSize until recoverSize.
     */
    private boolean hasInitSize;
    private PaneScreenView.OnPaneScreenClickListener paneScreenClickListener;

    private int bindState = 0;  //0：未绑定 1：绑定成功 2：绑定失败

    /**
     * Current edges; recoverSize restores them from the init values and passes them to layout.
     */
    private int l;
    private int t;
    private int r;
    private int b;

    private int initL;
    private int initT;
    private int initR;
    private int initB;

    private ChannelInfoBean channelInfoBean;  //该窗分绑定的通道信息
    private Context mContext;

    //单击双击监听器
    public interface OnPaneScreenClickListener {
        void onSingleClick(PaneScreenView paneScreenView);

        void onDoubleClick(PaneScreenView paneScreenView);
    }

    public interface OnWindowClickListener {
        void onDoubleClick(WindowBlockView windowBlockView);
    }

    public PaneScreenView(Context context) {
        super(context);
        mContext = context;
    }

    public PaneScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public PaneScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public PaneScreenView.OnPaneScreenClickListener getPaneScreenClickListener() {
        return paneScreenClickListener;
    }

    public void setPaneScreenClickListener(PaneScreenView.OnPaneScreenClickListener paneScreenClickListener) {
        this.paneScreenClickListener = paneScreenClickListener;
    }

    /**
     * Compares by paneScreenID only, so panes with equal IDs compare as 0; for example, IDs 3 and
     * 5 give -1 when 3 is the receiver.
     */
    @Override
    public int compareTo(PaneScreenView paneScreenView) {
        if (this.getPaneScreenID() > paneScreenView.getPaneScreenID()) {
            return 1;
        } else if (this.getPaneScreenID() < paneScreenView.getPaneScreenID()) {
            return -1;
        }
        return 0;
    }

    public int getPaneScreenID() {
        return paneScreenID;
    }

    public void setPaneScreenID(int paneScreenID) {
        this.paneScreenID = paneScreenID;
    }

    public int getInitPaneScreenWidth() {
        return initPaneScreenWidth;
    }

    public void setInitPaneScreenWidth(int initPaneScreenWidth) {
        this.initPaneScreenWidth = initPaneScreenWidth;
    }

    public int getInitPaneScreenHeight() {
        return initPaneScreenHeight;
    }

    public void setInitPaneScreenHeight(int initPaneScreenHeight) {
        this.initPaneScreenHeight = initPaneScreenHeight;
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

    public boolean isHasInitSize() {
        return hasInitSize;
    }

    public void setHasInitSize(boolean hasInitSize) {
        this.hasInitSize = hasInitSize;
    }

    public int getInitB() {
        return initB;
    }

    public void setInitB(int initB) {
        this.initB = initB;
    }

    public int getPaneScreenWidth() {
        return paneScreenWidth;
    }

    /**
     * Precondition: the pane must already have RelativeLayout.LayoutParams, meaning it sits in a
     * RelativeLayout; otherwise the cast or the null params fail. The field and the params are
     * kept in step.
     */
    public void setPaneScreenWidth(int paneScreenWidth) {
        this.paneScreenWidth = paneScreenWidth;
        LayoutParams params = (LayoutParams) this.getLayoutParams();
        params.width = paneScreenWidth;
        setLayoutParams(params);
    }

    public int getPaneScreenHeight() {
        return paneScreenHeight;
    }

    public void setPaneScreenHeight(int paneScreenHeight) {
        this.paneScreenHeight = paneScreenHeight;
        LayoutParams params = (LayoutParams) this.getLayoutParams();
        params.height = paneScreenHeight;
        setLayoutParams(params);
    }

    public int getL() {
        return l;
    }

    public void setL(int l) {
        this.l = l;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public int getBindState() {
        return bindState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    /**
     * The first tap fires a single click at once and records firClick. A second tap within
     * DOUBLE_TIME fires a double click and resets both counters; a slower second tap is treated as
     * a new first tap. Example: taps at 1000 and 1300 ms give a single click, then a double click
     * (300 < 500). Taps at 1000 and 1700 ms give two single clicks, and count stays 1. A double
     * click is therefore always preceded by a single click, and each single click also sets the
     * shared DrawingPaperView mode.
     */
    @UiThread
    void onClickWindow() {
        count++;
        if (count == 2) {
            if (System.currentTimeMillis() - firClick < DOUBLE_TIME) {
                onDoubleClickCallback();
                firClick = 0;
                count = 0;
            } else {
                onSingleClickCallback();
                firClick = System.currentTimeMillis();
                count = 1;
                DrawingPaperView.modifyWindow_Mode = DrawingPaperView.WINDOW_MODE_SINGLECLICK;
            }
        } else {
            firClick = System.currentTimeMillis();
            onSingleClickCallback();
            DrawingPaperView.modifyWindow_Mode = DrawingPaperView.WINDOW_MODE_SINGLECLICK;
        }
    }

    /**
     * The listener is optional; with none set, the click is only logged.
     */
    private void onSingleClickCallback() {
        LogUtil.i(true, "elrevex----paneScreen onSingleClickCallback");
        if (paneScreenClickListener != null) {
            paneScreenClickListener.onSingleClick(this);
        }
    }
    private void onDoubleClickCallback() {
        LogUtil.i(true, "elrevex----paneScreen onDoubleClickCallback");
        if (paneScreenClickListener != null) {
            paneScreenClickListener.onDoubleClick(this);
        }
    }

    /**
     * Snapshots the current size and edges so recoverSize can undo later resizing; calling it
     * again overwrites the earlier snapshot.
     */
    public void recordInitSize() {
        this.setHasInitSize(true);
        this.setInitPaneScreenWidth(this.getPaneScreenWidth());
        this.setInitPaneScreenHeight(this.getPaneScreenHeight());
        this.setInitL(this.getL());
        this.setInitT(this.getT());
        this.setInitR(this.getR());
        this.setInitB(this.getB());
    }

    public void setText(String text) {
        cps_tv_channel_name.setText(text);
    }

    public void recoverSizeEx() {
        recoverSize();
    }

    /**
     * Restores the snapshot and clears hasInitSize; if the init fields were never set, they are 0
     * and the pane shrinks to zero size. The layout call applies the edges immediately instead of
     * waiting for the next pass, and the play view, if any, is resized to match.
     */
    @UiThread
    void recoverSize() {
        this.setHasInitSize(false);
        this.setPaneScreenWidth(this.getInitPaneScreenWidth());
        this.setPaneScreenHeight(this.getInitPaneScreenHeight());
        this.setL(this.getInitL());
        this.setT(this.getInitT());
        this.setR(this.getInitR());
        this.setB(this.getInitB());
        this.layout(this.getL(), this.getT(), this.getR(), this.getB());
        if(getmPlayView() !=null){
            getmPlayView().setLayoutParams(new FrameLayout.LayoutParams(getPaneScreenWidth(), getPaneScreenHeight()));
        }
    }

    public void setState(int state, String text) {
        setStateUI(state, text);
    }

    /**
     * State 0 resets the background and text and drops the bound channel. State 1 shows the bound
     * look with the given text. State 2 shows the failure look and suffix only when no channel is
     * bound, so an existing binding keeps its look. Any other value only updates bindState.
     */
    @UiThread
    void setStateUI(int state, String text) {
        this.bindState = state;
        switch (this.bindState) {
            case 0:
                cps_rl_pane_bg.setBackgroundResource(R.drawable.selector_wall_bg);
                setText("");
                channelInfoBean = null;
                break;
            case 1:
                cps_rl_pane_bg.setBackgroundResource(R.drawable.selector_bind_live);
                setText(text);
                break;
            case 2:
                if (channelInfoBean == null) {
                    cps_rl_pane_bg.setBackgroundResource(R.drawable.selector_bind_live_failed);
                    setText(text + ": " + getResources().getString(R.string.BIND_LIVE_FAILED));
                }
                break;
        }
    }

    /**
     * Both branches clear the text and the bound channel; only the background differs.
     */
    public void setBindSeqState(boolean isBind){
        if(isBind){
            cps_rl_pane_bg.setBackgroundResource(R.drawable.shape_bind_seq_panescreen);
            setText("");
        }else{
            cps_rl_pane_bg.setBackgroundResource(R.drawable.selector_wall_bg);
            setText("");
        }
        channelInfoBean = null;

    }


    public ChannelInfoBean getChannelInfoBean() {
        return channelInfoBean;
    }

    public void setChannelInfoBean(ChannelInfoBean channelInfoBean) {
        this.channelInfoBean = channelInfoBean;
    }

    /**
     * Binding is judged by channelInfoBean alone, not by bindState.
     */
    public boolean isBindChannel() {
        if (channelInfoBean == null) {
            return false;
        }
        return true;
    }
    public void setSelectState(boolean isSelect) {
        setSelect(isSelect);
    }

    @UiThread
    void setSelect(boolean isSelect) {
        this.setSelected(isSelect);
    }


    //播放控制
    private Handler mHandler;

    /**
     * Builds a PlayView for the bound channel, with this pane passed as its listener, and sizes
     * both the container and the play view to the current pane size. It then leaves a 1 px margin
     * around the container and swaps the channel name for the container.
     */
    public PlayView addPlayView(Handler handler) {
        mPlayView = new PlayView(mContext,channelInfoBean, this, this);
        Log.d("moveAppi", mPlayviewContainer_root.getLeft() + "  " + mPlayviewContainer_root.getTop() + "     " + mPlayviewContainer_root.getRight() + "     " + mPlayviewContainer_root.getBottom());
        this.mHandler = handler;
        mPlayviewContainer_root.setLayoutParams(new LayoutParams(paneScreenWidth , paneScreenHeight));
        mPlayView.setLayoutParams(new LayoutParams(paneScreenWidth , paneScreenHeight));
        // Reads back the params just set, so the margins go on that same object before it is
        // applied again.
        LayoutParams p = (LayoutParams) mPlayviewContainer_root.getLayoutParams();
        p.setMargins(1, 1, 1, 1);
        mPlayviewContainer_root.setLayoutParams(p);
        mPlayView.setFocusable(true);
        mPlayView.setFocusableInTouchMode(true);
        mPlayviewContainer_root.addView(mPlayView);
        cps_tv_channel_name.setVisibility(View.GONE);
        mPlayviewContainer_root.setVisibility(VISIBLE);
        return mPlayView;
    }

    @Override
    public void onPlayOk(long handle) {
        if (mPlayView == null)
            return;
        isPlay = true;
    }

    @Override
    public void onPlayFail(int handle, int errorCode) {

    }

    @Override
    public void onYunTaiOperateFail(int operateCmd) {
    }

    /**
     * The stop confirmation ends in ClosePlay, which tears down the view.
     */
    @Override
    public void onStopOk() {
        ClosePlay();
    }

    /**
     * Expects a play view to be attached. It clears and removes the view and nulls the reference,
     * so onLayout and recoverSize skip it, then restores the name label.
     */
    @UiThread
    public void ClosePlay() {
        mPlayView.clearView();
        mPlayviewContainer_root.removeView(mPlayView);
        mPlayView = null;
        cps_tv_channel_name.setVisibility(View.VISIBLE);
        mPlayviewContainer_root.setVisibility(GONE);
        isPlay = false;
    }

    //停止播放
    public void closeLive(){
        if(mPlayView !=null){
            mPlayView.StopPlay();
        }
    }

    public PlayView getmPlayView() {
        return mPlayView;
    }

    public void setmPlayView(PlayView mPlayView) {
        this.mPlayView = mPlayView;
    }

    /**
     * After the normal pass, pins the play view to the pane's own size at the top-left corner,
     * whatever its layout params say.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mPlayView != null)
            mPlayView.layout(0, 0, paneScreenWidth, paneScreenHeight);
    }

}
