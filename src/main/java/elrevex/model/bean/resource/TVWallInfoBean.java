/*
 * Serializable description of one TV wall: its identity and owning device, its grid of rows and
 * columns, video format and resolution, special LED screen size, and the output ports bound to it.
 * Scalars go through plain accessors. The two lists are created empty with the bean and handed out
 * by reference with no setters, so callers fill them in place. The counts tvWallLedSpecNum and
 * tvWallVideoOutNum are stored separately, and nothing here keeps them equal to the list sizes.
 * toString includes both lists, printing each element through its own toString.
 */
package elrevex.model.bean.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 电视墙信息
 */
public class TVWallInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int tvWallID;
    /**
     * Has no default, unlike the int fields, so it is null until setTvWallName is called, and
     * toString then prints the word null.
     */
    private String tvWallName;
    private int tvWallDeviceID;
    private int tvWallRowNum;
    private int tvWallColNum;
    private int tvWallFormat;   // NETDEV_VIDEO_FORMAT_*
    private int tvWallResolutionWidth;
    private int tvWallResolutionHeigth;
    /**
     * Set only through its setter; adding to specLEDFormatList does not change it, so callers that
     * rely on it must update both.
     */
    private int tvWallLedSpecNum;
    private int spcScreenWidth;
    private int spcScreenHeight;
    /**
     * Never reassigned. getSpecLEDFormatList returns this same list, so entries added by a caller
     * become part of the bean and are serialized with it.
     */
    private List<SpecLEDFormatBean> specLEDFormatList = new ArrayList<>();
    /**
     * Like tvWallLedSpecNum, this count is independent of videoOutList.size() and must be set by
     * the caller.
     */
    private int tvWallVideoOutNum;
    /**
     * Returned by reference from getVideoOutList. Per VideoOutBean's own note, its screen IDs
     * count from 1 along rows, so on a 3-column wall screen 4 is the first screen of row 2.
     */
    private List<VideoOutBean> videoOutList = new ArrayList<>();

    public int getTvWallID() {
        return tvWallID;
    }

    public void setTvWallID(int tvWallID) {
        this.tvWallID = tvWallID;
    }

    public String getTvWallName() {
        return tvWallName;
    }

    public void setTvWallName(String tvWallName) {
        this.tvWallName = tvWallName;
    }

    public int getTvWallDeviceID() {
        return tvWallDeviceID;
    }

    public void setTvWallDeviceID(int tvWallDeviceID) {
        this.tvWallDeviceID = tvWallDeviceID;
    }

    public int getTvWallRowNum() {
        return tvWallRowNum;
    }

    public void setTvWallRowNum(int tvWallRowNum) {
        this.tvWallRowNum = tvWallRowNum;
    }

    public int getTvWallColNum() {
        return tvWallColNum;
    }

    public void setTvWallColNum(int tvWallColNum) {
        this.tvWallColNum = tvWallColNum;
    }

    public int getTvWallFormat() {
        return tvWallFormat;
    }

    public void setTvWallFormat(int tvWallFormat) {
        this.tvWallFormat = tvWallFormat;
    }

    public int getTvWallResolutionWidth() {
        return tvWallResolutionWidth;
    }

    public void setTvWallResolutionWidth(int tvWallResolutionWidth) {
        this.tvWallResolutionWidth = tvWallResolutionWidth;
    }

    public int getTvWallResolutionHeigth() {
        return tvWallResolutionHeigth;
    }

    public void setTvWallResolutionHeigth(int tvWallResolutionHeigth) {
        this.tvWallResolutionHeigth = tvWallResolutionHeigth;
    }

    public int getTvWallLedSpecNum() {
        return tvWallLedSpecNum;
    }

    public void setTvWallLedSpecNum(int tvWallLedSpecNum) {
        this.tvWallLedSpecNum = tvWallLedSpecNum;
    }

    public int getSpcScreenWidth() {
        return spcScreenWidth;
    }

    public void setSpcScreenWidth(int spcScreenWidth) {
        this.spcScreenWidth = spcScreenWidth;
    }

    public int getSpcScreenHeight() {
        return spcScreenHeight;
    }

    public void setSpcScreenHeight(int spcScreenHeight) {
        this.spcScreenHeight = spcScreenHeight;
    }

    public List<SpecLEDFormatBean> getSpecLEDFormatList() {
        return specLEDFormatList;
    }

    public int getTvWallVideoOutNum() {
        return tvWallVideoOutNum;
    }

    public void setTvWallVideoOutNum(int tvWallVideoOutNum) {
        this.tvWallVideoOutNum = tvWallVideoOutNum;
    }

    public List<VideoOutBean> getVideoOutList() {
        return videoOutList;
    }

    @Override
    public String toString() {
        return "TVWallInfoBean{tvWallID=" + tvWallID + ", tvWallName=" + tvWallName
                + ", tvWallDeviceID=" + tvWallDeviceID + ", tvWallRowNum=" + tvWallRowNum
                + ", tvWallColNum=" + tvWallColNum + ", tvWallFormat=" + tvWallFormat
                + ", tvWallResolutionWidth=" + tvWallResolutionWidth
                + ", tvWallResolutionHeigth=" + tvWallResolutionHeigth + ", tvWallLedSpecNum=" + tvWallLedSpecNum
                + ", spcScreenWidth=" + spcScreenWidth + ", spcScreenHeight=" + spcScreenHeight
                + ", specLEDFormatList=" + specLEDFormatList + ", tvWallVideoOutNum=" + tvWallVideoOutNum
                + ", videoOutList=" + videoOutList + "}";
    }
}
