/*
 * Describes what the logged-in device's wall supports: the window roaming mode, the split-pane
 * layouts it offers, the window limits per screen and per scene, and the smallest window size. The
 * scalar fields stay 0 until their setters are called. paneType is created empty and returned
 * directly by its getter, so callers read or fill that same list rather than replacing it.
 */
package elrevex.model.bean.device;

import elrevex.model.bean.mutable.MutableIntegerBean;

import java.util.ArrayList;

/**
 * 设备能力集（GetDeviceCapabilitySet 填充）
 */
public class DeviceCapabilitySetBean {

    private int wndRoaming;                 // 0 拼接模式（窗口固定），1/2 窗口漫游
    /**
     * There is no setter, so the list object never changes; toString prints each element as its
     * int value through MutableIntegerBean.toString.
     */
    private ArrayList<MutableIntegerBean> paneType = new ArrayList<>();  // 支持的分屏模式 100…1600
    private int maxWinNumPerScreen;
    private int wndMaxPerScene;
    private int wndMinResolutionWidth;
    private int wndMinResolutionHeight;

    public int getWndRoaming() {
        return wndRoaming;
    }

    public void setWndRoaming(int wndRoaming) {
        this.wndRoaming = wndRoaming;
    }

    public ArrayList<MutableIntegerBean> getPaneType() {
        return paneType;
    }

    public int getMaxWinNumPerScreen() {
        return maxWinNumPerScreen;
    }

    public void setMaxWinNumPerScreen(int maxWinNumPerScreen) {
        this.maxWinNumPerScreen = maxWinNumPerScreen;
    }

    public int getWndMaxPerScene() {
        return wndMaxPerScene;
    }

    public void setWndMaxPerScene(int wndMaxPerScene) {
        this.wndMaxPerScene = wndMaxPerScene;
    }

    public int getWndMinResolutionWidth() {
        return wndMinResolutionWidth;
    }

    public void setWndMinResolutionWidth(int wndMinResolutionWidth) {
        this.wndMinResolutionWidth = wndMinResolutionWidth;
    }

    public int getWndMinResolutionHeight() {
        return wndMinResolutionHeight;
    }

    public void setWndMinResolutionHeight(int wndMinResolutionHeight) {
        this.wndMinResolutionHeight = wndMinResolutionHeight;
    }

    @Override
    public String toString() {
        // The minimum size is printed as width "x" height, for example 1920x1080.
        return "DeviceCapabilitySetBean{wndRoaming=" + wndRoaming + ", paneType=" + paneType
                + ", maxWinNumPerScreen=" + maxWinNumPerScreen + ", wndMaxPerScene=" + wndMaxPerScene
                + ", wndMinResolution=" + wndMinResolutionWidth + "x" + wndMinResolutionHeight + "}";
    }
}
