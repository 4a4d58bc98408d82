/*
 * Holds one block of a stitched large-screen wall: its ID, its size and edges, a second set of
 * edges and size in the r-prefixed fields, a window info bean, and a parent/children link for
 * combined windows. Apart from its name label and background, which main sets once the views are
 * bound, it is a plain data holder. isStitched is static, so one flag is shared by every block.
 */
package elrevex.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.resource.WindowInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 大屏拼接窗口
 */
@EViewGroup(R.layout.stitch_window_block)
public class StitchBlock extends RelativeLayout {
    @ViewById
    RelativeLayout cps_rl_stitch_bg;
    @ViewById(R.id.cwb_rl_name)
    TextView cwb_rl_name;

    //窗分ID
    private int windowBlockID;
    private WindowInfoBean windowInfoBean;

    //窗分大小
    private int windowBlockWidth;
    private int windowBlockHeight;

    //窗分位置
    private int l;
    private int t;
    private int r;
    private int b;

    //扩展属性
    private int rl;
    /**
     * A second rectangle kept next to l/t/r/b. toString prints both sets, and nothing here derives
     * one from the other.
     */
    private int rt;
    private int rr;
    private int rb;

    private int rWindowBlockWidth;
    private int rWindowBlockHeight;

    //是否是组合窗
    private boolean isCombination = false;
    private StitchBlock fatherStitchBlock;
    /**
     * Starts as an empty mutable list. The getter returns the list itself, so changing it changes
     * this block's children; setChildStitchBlocks replaces the list.
     */
    private List<StitchBlock> childStitchBlocks = new ArrayList<>();

    /**
     * Static, so it holds one value for the whole process, not one per block.
     */
    public static boolean isStitched = false;

    public interface OnStitchBlockClickListener {
        void SingleClick(View view);
    }

    /**
     * Runs after cps_rl_stitch_bg is bound; before binding, that field is null.
     */
    @AfterViews
    void main() {
        cps_rl_stitch_bg.setBackgroundResource(R.drawable.selector_wall_bg);
    }

    public StitchBlock(Context context) {
        super(context);
    }

    public StitchBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StitchBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires the views to be bound; before that, cwb_rl_name is null.
     */
    public void setName(String name) {
        cwb_rl_name.setText(name);
    }

    public int getWindowBlockID() {
        return windowBlockID;
    }

    public void setWindowBlockID(int windowBlockID) {
        this.windowBlockID = windowBlockID;
    }

    public WindowInfoBean getWindowInfoBean() {
        return windowInfoBean;
    }

    public void setWindowInfoBean(WindowInfoBean windowInfoBean) {
        this.windowInfoBean = windowInfoBean;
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

    public int getWindowBlockWidth() {
        return windowBlockWidth;
    }

    public void setWindowBlockWidth(int windowBlockWidth) {
        this.windowBlockWidth = windowBlockWidth;
    }

    public int getWindowBlockHeight() {
        return windowBlockHeight;
    }

    public void setWindowBlockHeight(int windowBlockHeight) {
        this.windowBlockHeight = windowBlockHeight;
    }

    public int getRl() {
        return rl;
    }

    public void setRl(int rl) {
        this.rl = rl;
    }

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public int getRr() {
        return rr;
    }

    public void setRr(int rr) {
        this.rr = rr;
    }

    public int getRb() {
        return rb;
    }

    public void setRb(int rb) {
        this.rb = rb;
    }

    public int getrWindowBlockWidth() {
        return rWindowBlockWidth;
    }

    public void setrWindowBlockWidth(int rWindowBlockWidth) {
        this.rWindowBlockWidth = rWindowBlockWidth;
    }

    public int getrWindowBlockHeight() {
        return rWindowBlockHeight;
    }

    public void setrWindowBlockHeight(int rWindowBlockHeight) {
        this.rWindowBlockHeight = rWindowBlockHeight;
    }

    public boolean isCombination() {
        return isCombination;
    }

    public void setCombination(boolean combination) {
        isCombination = combination;
    }

    public StitchBlock getFatherStitchBlock() {
        return fatherStitchBlock;
    }

    public void setFatherStitchBlock(StitchBlock fatherStitchBlock) {
        this.fatherStitchBlock = fatherStitchBlock;
    }

    public List<StitchBlock> getChildStitchBlocks() {
        return childStitchBlocks;
    }

    public void setChildStitchBlocks(List<StitchBlock> childStitchBlocks) {
        this.childStitchBlocks = childStitchBlocks;
    }

    private void onSingleClickCallback() {
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Prints only the two edge sets, not the ID, the sizes or the bean.
     */
    @Override
    public String toString() {
        return "StitchBlock{" +
                "l=" + l +
                ", t=" + t +
                ", r=" + r +
                ", b=" + b +
                ", rl=" + rl +
                ", rt=" + rt +
                ", rr=" + rr +
                ", rb=" + rb +
                '}';
    }
}
