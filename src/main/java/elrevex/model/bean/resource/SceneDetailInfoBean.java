/*
 * Holds the full layout of the current scene: its name, windows, virtual LEDs, channel bindings
 * and sequence bindings. Each collection has a separate count field with its own setter, and
 * nothing here ties a count to its list size, so windowNum can read 4 while windowInfoList holds
 * 3. The lists are created empty and are only exposed by getters, so filling them means adding to
 * the returned list.
 */
package elrevex.model.bean.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前场景详情：窗口、虚拟 LED、通道绑定、轮巡绑定
 */
public class SceneDetailInfoBean {

    private String sceneName;
    private int windowNum;
    private ArrayList<WindowInfoBean> windowInfoList = new ArrayList<>();
    private int virtualLEDNum;
    private List<VirtualLEDInfoBean> virtualLEDInfoList = new ArrayList<>();
    private int liveBindNum;
    private List<BindVideoSourceBean> bindVideoSourceList = new ArrayList<>();
    private int wndSequenceBindNum;
    private List<BindWndSequenceBean> bindWndSequenceList = new ArrayList<>();

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getWindowNum() {
        return windowNum;
    }

    public void setWindowNum(int windowNum) {
        this.windowNum = windowNum;
    }

    /**
     * windowInfoList is returned as an ArrayList, while the other lists are returned as List.
     */
    public ArrayList<WindowInfoBean> getWindowInfoList() {
        return windowInfoList;
    }

    public int getVirtualLEDNum() {
        return virtualLEDNum;
    }

    public void setVirtualLEDNum(int virtualLEDNum) {
        this.virtualLEDNum = virtualLEDNum;
    }

    public List<VirtualLEDInfoBean> getVirtualLEDInfoList() {
        return virtualLEDInfoList;
    }

    public int getLiveBindNum() {
        return liveBindNum;
    }

    public void setLiveBindNum(int liveBindNum) {
        this.liveBindNum = liveBindNum;
    }

    public List<BindVideoSourceBean> getBindVideoSourceList() {
        return bindVideoSourceList;
    }

    public int getWndSequenceBindNum() {
        return wndSequenceBindNum;
    }

    public void setWndSequenceBindNum(int wndSequenceBindNum) {
        this.wndSequenceBindNum = wndSequenceBindNum;
    }

    public List<BindWndSequenceBean> getBindWndSequenceList() {
        return bindWndSequenceList;
    }

    @Override
    public String toString() {
        // toString appends each list's toString, so its length grows with the number of windows
        // and bindings.
        return "SceneDetailInfoBean{sceneName=" + sceneName + ", windowNum=" + windowNum
                + ", windowInfoList=" + windowInfoList + ", virtualLEDNum=" + virtualLEDNum
                + ", virtualLEDInfoList=" + virtualLEDInfoList + ", liveBindNum=" + liveBindNum
                + ", bindVideoSourceList=" + bindVideoSourceList + ", wndSequenceBindNum=" + wndSequenceBindNum
                + ", bindWndSequenceList=" + bindWndSequenceList + "}";
    }
}
