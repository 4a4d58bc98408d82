/*
 * Data and display for one block of a TV wall: its ID, size, edges and whether a source is bound,
 * plus a text label and a background. setState updates the flag and the look together, while
 * setIsbound changes only the flag.
 */
package elrevex.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 电视墙信息
 */
@EViewGroup(R.layout.custom_wall_block)
public class WallBlockView extends RelativeLayout {

    private int wallBlockID;

    private int wallBlockWidth;
    private int wallBlockHeight;

    private int l;
    private int t;
    private int r;
    private int b;

    private boolean isbound = false;  //是否绑定信源

    @ViewById
    TextView block_text;
    @ViewById
    RelativeLayout block_bg;

    public WallBlockView(Context context) {
        super(context);
    }

    public WallBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getWallBlockID() {
        return wallBlockID;
    }

    public void setWallBlockID(int wallBlockID) {
        this.wallBlockID = wallBlockID;
    }

    public int getWallBlockWidth() {
        return wallBlockWidth;
    }

    public void setWallBlockWidth(int wallBlockWidth) {
        this.wallBlockWidth = wallBlockWidth;
    }

    public int getWallBlockHeight() {
        return wallBlockHeight;
    }

    public void setWallBlockHeight(int wallBlockHeight) {
        this.wallBlockHeight = wallBlockHeight;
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

    /**
     * Needs block_text to be bound, so it works only after inflation.
     */
    public void setText(String text){
        block_text.setText(text);
    }

    public boolean isIsbound() {
        return isbound;
    }

    /**
     * Changes only the flag; the background and text stay as they are until setState is called.
     */
    public void setIsbound(boolean isbound) {
        this.isbound = isbound;
    }

    /**
     * When bound, shows the given text on the bound background. When unbound, ignores the text and
     * shows the fixed unbound string on the plain background.
     */
    public void setState(boolean isbound,String text){
        this.isbound = isbound;
        if(isbound){
            block_bg.setBackgroundResource(R.drawable.selector_wall_bg_bound);
            setText(text);
        }else{
            block_bg.setBackgroundResource(R.drawable.selector_wall_bg);
            block_text.setText(R.string.main_resource_wall_block_state);
        }
    }

    /**
     * Reads block_text, so calling it before the views are bound throws.
     */
    @Override
    public String toString() {
        return "WallBlockView{" +
                "block_text=" + block_text.getText() +
                ", block_bg=" + block_bg +
                ", wallBlockID=" + wallBlockID +
                ", wallBlockWidth=" + wallBlockWidth +
                ", wallBlockHeight=" + wallBlockHeight +
                ", l=" + l +
                ", t=" + t +
                ", r=" + r +
                ", b=" + b +
                ", isbound=" + isbound +
                '}';
    }
}
