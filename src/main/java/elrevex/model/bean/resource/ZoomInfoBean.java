/*
 * Immutable zoom parameters for one window. All four values are fixed by the constructor and only
 * read back; there are no setters.
 */
package elrevex.model.bean.resource;

/**
 * 窗口/分屏放大参数
 */
public class ZoomInfoBean {

    private int windowID;
    /**
     * These codes differ from WindowInfoBean.windowZoomType, where 1 is split-screen zoom and 2 is
     * window zoom, so values cannot be copied between the two fields unchanged.
     */
    private int zoomType;   // 1 窗口，0 分屏
    private int zoomMode;   // 1 放大，0 还原
    private int paneIndex;

    public ZoomInfoBean(int windowID, int zoomType, int zoomMode, int paneIndex) {
        this.windowID = windowID;
        this.zoomType = zoomType;
        this.zoomMode = zoomMode;
        this.paneIndex = paneIndex;
    }

    public int getWindowID() {
        return windowID;
    }

    public int getZoomType() {
        return zoomType;
    }

    public int getZoomMode() {
        return zoomMode;
    }

    public int getPaneIndex() {
        return paneIndex;
    }
}
