/*
 * Holds the parameters for putting one video source into one pane of a wall window: which wall,
 * window and pane, which video and stream, and how it is transported, played and managed. It is a
 * plain mutable holder with one getter and one setter per field and no checks.
 */
package elrevex.elyt.bean;

/**
 * 上墙视频源参数
 */
public class VideoSourcesInfoBean {

    private int wallID;
    private int wndID;
    private int panelID;
    /**
     * videoID and streamID are long while the other IDs are int, so copying int IDs from other
     * beans into them widens without loss.
     */
    private long videoID;
    private long streamID;   // 0 主码流，1 辅码流
    private int transProtocol;
    private int playType;   // 2 信号源
    private int manageType;

    public int getWallID() {
        return wallID;
    }

    public void setWallID(int wallID) {
        this.wallID = wallID;
    }

    public int getWndID() {
        return wndID;
    }

    public void setWndID(int wndID) {
        this.wndID = wndID;
    }

    public int getPanelID() {
        return panelID;
    }

    public void setPanelID(int panelID) {
        this.panelID = panelID;
    }

    public long getVideoID() {
        return videoID;
    }

    public void setVideoID(long videoID) {
        this.videoID = videoID;
    }

    public long getStreamID() {
        return streamID;
    }

    public void setStreamID(long streamID) {
        this.streamID = streamID;
    }

    public int getTransProtocol() {
        return transProtocol;
    }

    public void setTransProtocol(int transProtocol) {
        this.transProtocol = transProtocol;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getManageType() {
        return manageType;
    }

    public void setManageType(int manageType) {
        this.manageType = manageType;
    }
}
