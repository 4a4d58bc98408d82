/*
 * Keeps a process-wide in-memory cache of what was fetched from one device: output channels, TV
 * walls, sequences and their details, scenes per wall, the current scene's detail, the
 * organization tree, channels and the device list. Every cache field is static and every read or
 * write of it runs under the single lock monitor. Most update methods store data only when the
 * given device ID equals usingDevcieID, and most getters return copies, empty results or a fresh
 * bean when it does not. Node expand states are remembered in mLastOrgInfoBeans and reapplied when
 * the org list is refreshed. Channel transport modes are derived from the cached device list, so
 * updateDeviceList must run before updateChannelInfoList for the modes to be set.
 */
package elrevex.operation.manager;

import elrevex.model.bean.resource.BindVideoSourceBean;
import elrevex.model.bean.resource.BindWndSequenceBean;
import elrevex.model.bean.resource.ChannelInfoBean;
import elrevex.model.bean.resource.DeviceListInforBean;
import elrevex.model.bean.resource.OrgInfoBean;
import elrevex.model.bean.resource.SceneDetailInfoBean;
import elrevex.model.bean.resource.SceneInfoBean;
import elrevex.model.bean.resource.SequenceInfoBean;
import elrevex.model.bean.resource.SequenceResDeTailInfo;
import elrevex.model.bean.resource.TVWallInfoBean;
import elrevex.model.bean.resource.VirtualLEDInfoBean;
import elrevex.model.bean.resource.WindowInfoBean;
import elrevex.model.bean.resource.XWChannelInfoBean;
import elrevex.model.bean.resource.XWVideoOutInfoBean;
import elrevex.operation.constant.SDKInfoConstant;
import elrevex.operation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DCResourceManager {

    /**
     * Created lazily by getInstance under getInstancelock. All cache fields are static, so every
     * caller shares one set of caches.
     */
    private static DCResourceManager dcResourceManager = null;

    private static XWChannelInfoBean mXWChannelInfoBean;
    private static List<TVWallInfoBean> mTVWallInfoList;
    private static List<SequenceInfoBean> mSequenceInfoList;
    private static List<SequenceResDeTailInfo> mSequenceResDeTailInfos;
    private static Map<String, List<SceneInfoBean>> mSceneInfoMap;
    private static SceneDetailInfoBean mCurrentSceneDetailInfoBean;
    private static List<OrgInfoBean> mOrgInfoBeans;
    private static List<ChannelInfoBean> mChannelInfoBeans;
    private static List<DeviceListInforBean> mDeviceList;
    /**
     * Unlike the other caches, this list is built at declaration rather than in initData, so
     * calling initData again keeps the remembered expand states. Only clearResource empties it.
     */
    private static List<OrgInfoBean> mLastOrgInfoBeans = new ArrayList<>();

    /**
     * Zero-length arrays used purely as monitors. lock guards every cache access, while
     * getInstancelock only serializes singleton creation.
     */
    private static final byte[] lock = new byte[0];
    private static final byte[] getInstancelock = new byte[0];

    /**
     * Set from outside this class and compared in most update and get methods. While it is null,
     * deviceID.equals returns false, so those updates store nothing and those getters return empty
     * results. A null deviceID argument throws NullPointerException instead.
     */
    public static String usingDevcieID;

    /**
     * Replaces each cache with a fresh empty container or bean. Any list handed out earlier by a
     * live-list getter stays detached from the new state.
     */
    public void initData() {
        mXWChannelInfoBean = new XWChannelInfoBean();
        mTVWallInfoList = new ArrayList<>();
        mSequenceInfoList = new ArrayList<>();
        mSequenceResDeTailInfos = new ArrayList<>();
        mSceneInfoMap = new HashMap<>();
        mCurrentSceneDetailInfoBean = new SceneDetailInfoBean();
        mOrgInfoBeans = new ArrayList<>();
        mChannelInfoBeans = new ArrayList<>();
        mDeviceList = new ArrayList<>();
    }

    private DCResourceManager() {
        initData();
    }

    /**
     * 单例调用
     *
     * @return 返回单例
     */
    public static DCResourceManager getInstance() {
        synchronized (getInstancelock) {
            if (null == dcResourceManager) {
                dcResourceManager = new DCResourceManager();
            }
            return dcResourceManager;
        }
    }

    /**
     * Stores the caller's bean by reference, so later changes to that object show through the
     * cache.
     */
    public void updateXWChannelInfo(String deviceID, XWChannelInfoBean xwChannelInfoBean) {
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                mXWChannelInfoBean = xwChannelInfoBean;
                LogUtil.i(true, "elrevex----GtwXWChannelInfoBeanEnd, xwChannelInfoBean" + xwChannelInfoBean.toString());
            }
        }
    }

    /**
     * Scans the output list of the cached channel bean and returns the index of the first output
     * whose channel ID matches. It returns 0 when there is no match or the device is not the one
     * in use.
     */
    public int queryXWChannelIndexByChannelID(String deviceID, int channelID) {
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                for (XWVideoOutInfoBean xwVideoOutInfoBean : mXWChannelInfoBean.getXwVideoOutInfoBeanList()) {
                    if (xwVideoOutInfoBean.getChannelID() == channelID) {
                        return xwVideoOutInfoBean.getIndex();
                    }
                }
                return 0;
            }
            return 0;
        }
    }

    /**
     * The clear-then-addAll pattern copies the list structure into the owned list, but the beans
     * themselves are shared with the caller.
     */
    public void updateTVWallList(String deviceID, List<TVWallInfoBean> tvWallInfoBeanList) {
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                mTVWallInfoList.clear();
                mTVWallInfoList.addAll(tvWallInfoBeanList);
                for (TVWallInfoBean tvWallInfoBean : mTVWallInfoList) {
                    LogUtil.i(true, "elrevex----onLoginDeviceEnd, wall info" + tvWallInfoBean.toString());
                }
            }
        }
    }

    /**
     * The loop does not break, so if several walls share the ID, the last one decides the result.
     * For example, wall 3 with four video outputs returns 4. It returns 0 for an unknown wall, an
     * empty cache or another device.
     */
    public int getNumVO(String deviceID, int tvWallID) {
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                if (mTVWallInfoList.size() < 1) {
                    return 0;
                }
                int numVo = 0;
                for (TVWallInfoBean tvWallInfoBean : mTVWallInfoList) {
                    if (tvWallInfoBean.getTvWallID() == tvWallID) {
                        numVo = tvWallInfoBean.getVideoOutList().size();
                    }
                }
                return numVo;
            }
            return 0;
        }
    }

    /**
     * Builds the copy outside the lock and fills it inside the lock, so callers can iterate it
     * without holding the lock. The wall beans are still shared.
     */
    public List<TVWallInfoBean> getTVWallInfoList(String deviceID) {
        List<TVWallInfoBean> tvWallInfoBeanList = new ArrayList<>();
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                tvWallInfoBeanList.addAll(mTVWallInfoList);
            }
        }
        return tvWallInfoBeanList;
    }

    public TVWallInfoBean getSingleTVWallInfoByID(String deviceID, int tvWallID) {
        synchronized (lock) {
            // getTVWallInfoList takes the same lock again. This does not deadlock because Java
            // monitors are reentrant. The result is the first wall with the matching ID, or null
            // when there is none or the device does not match.
            for (TVWallInfoBean tvWallInfoBean : getTVWallInfoList(deviceID)) {
                if (tvWallInfoBean.getTvWallID() == tvWallID) {
                    return tvWallInfoBean;
                }
            }
            return null;
        }
    }

    /**
     * Replaces the sequence list wholesale under the device check. getSequenceNameById later reads
     * it without any device filter.
     */
    public void updateSequenceInfoList(String deviceID, List<SequenceInfoBean> sequenceInfoBeanList) {
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                mSequenceInfoList.clear();
                mSequenceInfoList.addAll(sequenceInfoBeanList);
                for (SequenceInfoBean sequenceInfoBean : mSequenceInfoList) {
                    LogUtil.i(true, "tester----onLoginDeviceEnd, sequence info" + sequenceInfoBean.toString());
                }
            }
        }
    }

    /**
     * Replaces the per-sequence detail list wholesale. isSequenceEmpty reads it without checking
     * the device.
     */
    public void updatesequenceResDeTailInfoList(String deviceID, List<SequenceResDeTailInfo> sequenceResDeTailInfoList) {
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                mSequenceResDeTailInfos.clear();
                mSequenceResDeTailInfos.addAll(sequenceResDeTailInfoList);
            }
        }
    }

    /**
     * The first detail entry with a matching sequence ID decides the result: true only when its
     * video source count is zero or negative. An unknown sequence or an empty cache gives false,
     * never true.
     */
    public boolean isSequenceEmpty(int sequenceID) {
        synchronized (lock) {
            if (!mSequenceResDeTailInfos.isEmpty()) {
                for (SequenceResDeTailInfo resDeTail : mSequenceResDeTailInfos) {
                    if (resDeTail.getSequenceID() == sequenceID) {
                        return resDeTail.getUdwVideoSrcNum() <= 0;
                    }
                }
                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * Copy semantics are the same as getTVWallInfoList: a new list, empty for a device that is not
     * in use.
     */
    public List<SequenceInfoBean> getSequenceInfoList(String deviceID) {
        List<SequenceInfoBean> sequenceInfoBeanList = new ArrayList<>();
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                sequenceInfoBeanList.addAll(mSequenceInfoList);
            }
        }
        return sequenceInfoBeanList;
    }

    /**
     * The composite key is deviceID + "tvWallID" + tvWallID, for example "d1tvWallID3". The
     * caller's list is stored itself rather than copied, so changes the caller makes later affect
     * the cache.
     */
    public void updateSceneInfoMap(String deviceID, int tvWallID, List<SceneInfoBean> sceneInfoBeanList) {
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                mSceneInfoMap.remove(deviceID + "tvWallID" + tvWallID);
                mSceneInfoMap.put(deviceID + "tvWallID" + tvWallID, sceneInfoBeanList);
                for (SceneInfoBean sceneInfoBean : sceneInfoBeanList) {
                    LogUtil.i(true, "elrevex----onLoginDeviceEnd, Scene info" + sceneInfoBean.toString());
                }
            }
        }
    }

    /**
     * Uses the same composite key as updateSceneInfoMap. It falls back to an empty list when no
     * scenes were stored for that wall.
     */
    public List<SceneInfoBean> getSceneInfoList(String deviceID, int tvWallID) {
        List<SceneInfoBean> sceneInfoBeanList = new ArrayList<>();
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                List<SceneInfoBean> sceneInfoBeans = mSceneInfoMap.get(deviceID + "tvWallID" + tvWallID);
                if (sceneInfoBeans != null) {
                    sceneInfoBeanList.addAll(sceneInfoBeans);
                }
            }
        }
        return sceneInfoBeanList;
    }

    /**
     * Stores the bean by reference. Later window edits through updateCurrentWindowInfoList and
     * removeWindowInfoById change this same object. The logging loops dereference each sub-list,
     * so the bean's lists must be non-null.
     */
    public void updateCurrentSceneDetailInfo(String deviceID, SceneDetailInfoBean sceneDetailInfoBean) {
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                mCurrentSceneDetailInfoBean = sceneDetailInfoBean;
                LogUtil.i(true, "elrevex----onLoginDeviceEnd, Scene Detail info" + sceneDetailInfoBean.toString());

                List<WindowInfoBean> windowInfoBeanList = sceneDetailInfoBean.getWindowInfoList();
                LogUtil.i(true, "tester----aaaa:" + sceneDetailInfoBean.getWindowNum());
                for (WindowInfoBean bean : windowInfoBeanList) {
                    LogUtil.i(true, "tester----aaaa:" + bean);
                }

                LogUtil.i(true, "tester----bbbb:" + sceneDetailInfoBean.getVirtualLEDNum());
                List<VirtualLEDInfoBean> virtualLEDInfoBeanList = sceneDetailInfoBean.getVirtualLEDInfoList();
                for (VirtualLEDInfoBean bean : virtualLEDInfoBeanList) {
                    LogUtil.i(true, "tester----bbbb:" + bean);
                }

                LogUtil.i(true, "tester----cccc:" + sceneDetailInfoBean.getLiveBindNum());
                List<BindVideoSourceBean> videoSourceBeanList = sceneDetailInfoBean.getBindVideoSourceList();
                for (BindVideoSourceBean bean : videoSourceBeanList) {
                    LogUtil.i(true, "tester----cccc:" + bean);
                }

                LogUtil.i(true, "tester----ffff:" + sceneDetailInfoBean.getWndSequenceBindNum());
                List<BindWndSequenceBean> bindWndSequenceBeanList = sceneDetailInfoBean.getBindWndSequenceList();
                for (BindWndSequenceBean bean : bindWndSequenceBeanList) {
                    LogUtil.i(true, "tester----ffff:" + bean);
                }
            }
        }
    }

    /**
     * For a device that is not in use, returns a new empty bean rather than null. For the device
     * in use, returns the live cached bean.
     */
    public SceneDetailInfoBean getCurrentSceneDetailInfo(String deviceID) {
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                return mCurrentSceneDetailInfoBean;
            }
            return new SceneDetailInfoBean();
        }
    }

    /********************************************组织结构/通道树信息*****************************************************/

    /**
     * 添加单个上次打开后的树节点
     *
     * @param orgInfoBean
     * @param deviceID
     */
    public void addSingleLastNode(OrgInfoBean orgInfoBean, String deviceID) {
        // A node is identified by the pair of org ID and parent ID. A match only has its expand
        // flag overwritten and the argument is not stored. An unmatched node is appended. The
        // empty-list branch and the non-empty branch both append when nothing matches.
        synchronized (lock) {
            try {
                if (mLastOrgInfoBeans.size() > 0) {
                    boolean hasSameNode = false;
                    for (OrgInfoBean tempOrgInfoBean : mLastOrgInfoBeans) {
                        if (tempOrgInfoBean.getOrgID() == orgInfoBean.getOrgID()
                                && tempOrgInfoBean.getOrgParentID() == orgInfoBean.getOrgParentID()) {
                            hasSameNode = true;
                            tempOrgInfoBean.setNodeExpand(orgInfoBean.isNodeExpand());
                            break;
                        }
                    }

                    if (!hasSameNode) {
                        mLastOrgInfoBeans.add(orgInfoBean);
                    }
                } else {
                    mLastOrgInfoBeans.add(orgInfoBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateOrgInfoList(String deviceID, List<OrgInfoBean> orgInfoBeanList) {
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                // For each remembered node, the first refreshed node with the same org ID and
                // parent ID gets the remembered expand flag. The refreshed beans are the caller's
                // own objects, so they are modified in place.
                if (deviceID.equals(usingDevcieID)) {
                    mOrgInfoBeans.clear();
                    mOrgInfoBeans.addAll(orgInfoBeanList);

                    for (OrgInfoBean tempOrgInfoBean : mLastOrgInfoBeans) {
                        for (OrgInfoBean orgInfoBean : mOrgInfoBeans) {
                            if (orgInfoBean.getOrgID() == tempOrgInfoBean.getOrgID()
                                    && orgInfoBean.getOrgParentID() == tempOrgInfoBean.getOrgParentID()) {
                                orgInfoBean.setNodeExpand(tempOrgInfoBean.isNodeExpand());
                                break;
                            }
                        }
                    }

                }
                // Logs the caller's list, which holds the same beans as the cache after the addAll
                // above.
                for (OrgInfoBean orgInfoBean : orgInfoBeanList) {
                    LogUtil.i(true, "elrevex----getOrgsAndChannels：" + orgInfoBean.toString());
                }
            }
        }
    }

    public List<OrgInfoBean> getOrgInfoList(String deviceID) {
        List<OrgInfoBean> orgInfoBeanList = new ArrayList<>();
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                orgInfoBeanList.addAll(mOrgInfoBeans);
            }
        }
        return orgInfoBeanList;
    }

    public void updateChannelInfoList(String deviceID, List<ChannelInfoBean> channelInfoBeanList) {
        synchronized (lock) {
            // Only the cache replacement depends on the device match. The transport-mode pass
            // below runs over whatever mChannelInfoBeans already holds.
            if (deviceID.equals(usingDevcieID)) {
                mChannelInfoBeans.clear();
                mChannelInfoBeans.addAll(channelInfoBeanList);
            }
            // 按设备接入协议设置通道传输模式
            for (DeviceListInforBean deviceListInforBean : mDeviceList) {
                // Each channel whose device ID equals a cached device's ID takes that device's
                // access protocol. Its transport mode comes from the GB or ONVIF field depending
                // on the protocol, and any other protocol sets 0. Channels with no matching device
                // are left unchanged.
                for (ChannelInfoBean channelInfoBean : mChannelInfoBeans) {
                    if (channelInfoBean.getDeviceID() == deviceListInforBean.getDeviceID()) {
                        channelInfoBean.setAccessProto(deviceListInforBean.getAccessProto());
                        switch (deviceListInforBean.getAccessProto()) {
                            case SDKInfoConstant.NETDEV_ACCESS_PROTOCOL_GB:
                                channelInfoBean.setTransportMode(deviceListInforBean.getTransportModeGB());
                                break;
                            case SDKInfoConstant.NETDEV_ACCESS_PROTOCOL_ONVIF:
                                channelInfoBean.setTransportMode(deviceListInforBean.getTransportModeOnvif());
                                LogUtil.i(true, "elrevex === xj transport：" + channelInfoBean.getTransportMode());
                                break;
                            default:
                                channelInfoBean.setTransportMode(0);
                                break;
                        }
                    }
                }
            }
            for (ChannelInfoBean channelInfoBean : mChannelInfoBeans) {
                LogUtil.i(true, "elrevex === xj transport：" + channelInfoBean.toString());
            }
        }
    }

    /**
     * Replaces the cached device list only for the device in use, but logs the incoming list in
     * every case.
     */
    public void updateDeviceList(String deviceID, List<DeviceListInforBean> deviceList) {
        synchronized (lock) {
            if (deviceID.equals(usingDevcieID)) {
                mDeviceList.clear();
                mDeviceList.addAll(deviceList);
            }
            for (DeviceListInforBean deviceListInforBean : deviceList) {
                LogUtil.i(true, "elrevex === xj transport：" + deviceListInforBean.toString());
            }
        }
    }

    /**
     * Not filtered by device. It returns the first channel with the matching ID from the shared
     * cache, or null when there is none.
     */
    public ChannelInfoBean getChannelInfoBeanByChannelID(int channelID) {
        synchronized (lock) {
            for (ChannelInfoBean channelInfoBean : mChannelInfoBeans) {
                if (channelInfoBean.getChannelID() == channelID) {
                    return channelInfoBean;
                }
            }
            return null;
        }
    }

    /**
     * Keeps the same list and map instances and empties them, but replaces the two single-bean
     * fields with new beans. It also drops the remembered node expand states.
     */
    public void clearResource() {
        synchronized (lock) {
            mXWChannelInfoBean = new XWChannelInfoBean();
            mTVWallInfoList.clear();
            mSequenceInfoList.clear();
            mSequenceResDeTailInfos.clear();
            mSceneInfoMap.clear();
            mCurrentSceneDetailInfoBean = new SceneDetailInfoBean();
            mLastOrgInfoBeans.clear();
            mOrgInfoBeans.clear();
            mChannelInfoBeans.clear();
            mDeviceList.clear();
        }
    }

    public List<WindowInfoBean> getCurrentWindowInfoList() {
        synchronized (lock) {
            // Returns the live window list of the current scene bean, not a copy. The lock covers
            // only the lookup, so callers that mutate or iterate the list afterwards are not
            // guarded. A null list becomes a new empty list that is not attached to the bean.
            ArrayList<WindowInfoBean> infoBeanList = mCurrentSceneDetailInfoBean.getWindowInfoList();
            if (infoBeanList == null) {
                return new ArrayList<>();
            } else {
                return infoBeanList;
            }
        }
    }

    /**
     * Adds to or removes from the live window list. List.remove(Object) drops only the first
     * element that is equals to the argument, so the result depends on WindowInfoBean's equals.
     */
    public void updateCurrentWindowInfoList(WindowInfoBean windowInfoBean, boolean isadd) {
        synchronized (lock) {
            List<WindowInfoBean> infoBeanList = mCurrentSceneDetailInfoBean.getWindowInfoList();
            if (isadd) {
                infoBeanList.add(windowInfoBean);
            } else {
                infoBeanList.remove(windowInfoBean);
            }
        }
    }

    /**
     * Returns the live list from the current scene bean. It may be null if the bean holds none.
     */
    public List<BindVideoSourceBean> getCurrentWindowBindVideoSource() {
        synchronized (lock) {
            return mCurrentSceneDetailInfoBean.getBindVideoSourceList();
        }
    }

    /**
     * Same live-list behaviour as getCurrentWindowBindVideoSource, here for window-to-sequence
     * bindings.
     */
    public List<BindWndSequenceBean> getCurrentBindWndSequenceSource() {
        synchronized (lock) {
            return mCurrentSceneDetailInfoBean.getBindWndSequenceList();
        }
    }

    /**
     * Returns the first window in the current scene with the given ID, or null when there is none.
     */
    public WindowInfoBean getWindowInfoById(int windowID) {
        synchronized (lock) {
            List<WindowInfoBean> windowInfoBeanList = mCurrentSceneDetailInfoBean.getWindowInfoList();
            for (WindowInfoBean windowInfoBean : windowInfoBeanList) {
                if (windowID != windowInfoBean.getWindowID()) {
                    continue;
                }
                return windowInfoBean;
            }
            return null;
        }
    }

    public void removeWindowInfoById(int windowID) {
        synchronized (lock) {
            List<WindowInfoBean> windowInfoBeanList = mCurrentSceneDetailInfoBean.getWindowInfoList();
            // Removing through the iterator deletes every window with that ID, not only the first.
            // It also avoids the ConcurrentModificationException that list.remove would raise
            // during a for-each loop.
            Iterator<WindowInfoBean> iterator = windowInfoBeanList.iterator();
            while (iterator.hasNext()) {
                WindowInfoBean windowInfoBean = iterator.next();
                if (windowID != windowInfoBean.getWindowID()) {
                    continue;
                }
                iterator.remove();
            }
        }
    }

    /**
     * Not filtered by device. It returns the first matching sequence's name, or an empty string
     * when the ID is unknown.
     */
    public String getSequenceNameById(int sequenceID) {
        synchronized (lock) {
            for (SequenceInfoBean sequenceInfoBean : mSequenceInfoList) {
                if (sequenceID != sequenceInfoBean.getSequenceID()) {
                    continue;
                } else {
                    return sequenceInfoBean.getSequenceName();
                }
            }
            return "";
        }
    }
}
