/*
 * Records that one channel is bound to one pane of one window; SceneDetailInfoBean keeps a list of
 * these, and toString prints all three IDs.
 */
package elrevex.model.bean.resource;

/**
 * 窗口分屏绑定的通道
 */
public class BindVideoSourceBean {

    private int wndID;
    private int panelID;   // 分屏序号，从 0 开始
    private int videoInID;   // 通道 ID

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

    public int getVideoInID() {
        return videoInID;
    }

    public void setVideoInID(int videoInID) {
        this.videoInID = videoInID;
    }

    @Override
    public String toString() {
        return "BindVideoSourceBean{wndID=" + wndID + ", panelID=" + panelID + ", videoInID=" + videoInID + "}";
    }
}
