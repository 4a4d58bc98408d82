/*
 * Mutable record of one window on the wall: its ID and name, pane split mode and size, layer and
 * transparency, the rectangle it covers, and its pending modify command and zoom state. clone
 * gives a field-by-field copy for editing. compareTo orders windows by layer alone, so sorting a
 * list of them puts the lowest layer first.
 */
package elrevex.model.bean.resource;

/**
 * 窗口信息（坐标为设备单位，每屏 10080）；按图层升序排序
 */
public class WindowInfoBean implements Cloneable, Comparable<WindowInfoBean> {

    private int windowID;   // 0x00FFFFFF 由设备分配
    private String windowName;   // 十进制数字
    private int windowPaneMod;
    private int windowPaneSize;
    private int windowLayer;
    private int windowTransparency;
    /**
     * Corners are in device units, 10080 per screen according to the class comment. For example, a
     * window exactly covering the second screen of a row spans X from 10080 to 20160.
     */
    private int windowAreaTopLeftX;
    private int windowAreaTopLeftY;
    private int windowAreaBottomRightX;
    private int windowAreaBottomRightY;
    /**
     * Being a bit mask, one value can request several changes at once, so each flag is tested with
     * a mask rather than by equality.
     */
    private int windowModifyCmd;   // NETDEV_WND_* 位掩码
    private int windowZoomType;   // 0 无，1 分屏放大，2 窗口放大
    private int windowSplitIndex;

    public int getWindowID() {
        return windowID;
    }

    public void setWindowID(int windowID) {
        this.windowID = windowID;
    }

    public String getWindowName() {
        return windowName;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }

    public int getWindowPaneMod() {
        return windowPaneMod;
    }

    public void setWindowPaneMod(int windowPaneMod) {
        this.windowPaneMod = windowPaneMod;
    }

    public int getWindowPaneSize() {
        return windowPaneSize;
    }

    public void setWindowPaneSize(int windowPaneSize) {
        this.windowPaneSize = windowPaneSize;
    }

    public int getWindowLayer() {
        return windowLayer;
    }

    public void setWindowLayer(int windowLayer) {
        this.windowLayer = windowLayer;
    }

    public int getWindowTransparency() {
        return windowTransparency;
    }

    public void setWindowTransparency(int windowTransparency) {
        this.windowTransparency = windowTransparency;
    }

    public int getWindowAreaTopLeftX() {
        return windowAreaTopLeftX;
    }

    public void setWindowAreaTopLeftX(int windowAreaTopLeftX) {
        this.windowAreaTopLeftX = windowAreaTopLeftX;
    }

    public int getWindowAreaTopLeftY() {
        return windowAreaTopLeftY;
    }

    public void setWindowAreaTopLeftY(int windowAreaTopLeftY) {
        this.windowAreaTopLeftY = windowAreaTopLeftY;
    }

    public int getWindowAreaBottomRightX() {
        return windowAreaBottomRightX;
    }

    public void setWindowAreaBottomRightX(int windowAreaBottomRightX) {
        this.windowAreaBottomRightX = windowAreaBottomRightX;
    }

    public int getWindowAreaBottomRightY() {
        return windowAreaBottomRightY;
    }

    public void setWindowAreaBottomRightY(int windowAreaBottomRightY) {
        this.windowAreaBottomRightY = windowAreaBottomRightY;
    }

    public int getWindowModifyCmd() {
        return windowModifyCmd;
    }

    public void setWindowModifyCmd(int windowModifyCmd) {
        this.windowModifyCmd = windowModifyCmd;
    }

    public int getWindowZoomType() {
        return windowZoomType;
    }

    public void setWindowZoomType(int windowZoomType) {
        this.windowZoomType = windowZoomType;
    }

    public int getWindowSplitIndex() {
        return windowSplitIndex;
    }

    public void setWindowSplitIndex(int windowSplitIndex) {
        this.windowSplitIndex = windowSplitIndex;
    }

    @Override
    public WindowInfoBean clone() {
        try {
            return (WindowInfoBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable, so the checked exception becomes
            // an error instead of being declared.
            throw new AssertionError(e);
        }
    }

    @Override
    public int compareTo(WindowInfoBean o) {
        // Only layers are compared. Layers 3 and 1 give a positive result, so the layer-1 window
        // sorts first. Two windows on the same layer compare as 0 even if every other field
        // differs. Integer.compare avoids the overflow that subtracting layers could cause.
        return Integer.compare(windowLayer, o.windowLayer);
    }

    @Override
    public String toString() {
        return "WindowInfoBean{windowID=" + windowID + ", windowName=" + windowName
                + ", windowPaneMod=" + windowPaneMod + ", windowPaneSize=" + windowPaneSize
                + ", windowLayer=" + windowLayer + ", windowTransparency=" + windowTransparency
                + ", windowAreaTopLeftX=" + windowAreaTopLeftX + ", windowAreaTopLeftY=" + windowAreaTopLeftY
                + ", windowAreaBottomRightX=" + windowAreaBottomRightX
                + ", windowAreaBottomRightY=" + windowAreaBottomRightY + ", windowModifyCmd=" + windowModifyCmd
                + ", windowZoomType=" + windowZoomType + ", windowSplitIndex=" + windowSplitIndex + "}";
    }
}
