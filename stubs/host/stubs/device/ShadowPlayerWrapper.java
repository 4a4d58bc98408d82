/*
 * A Robolectric shadow that answers PlayerWrapper's calls from static in-memory device state
 * shared by every instance, with every read and write of that state made under LOCK; st() loads
 * the state on first use. LoginLocal matches IP, port, user name and password against a device,
 * issues a handle from nextHandle and keys the sessions map with it, and later calls find their
 * device or wall through that handle. Scene, window and binding calls edit a wall's live layout,
 * scenes keep copies of a layout, and new scene, window and binding IDs come from the shared
 * nextId counter, which reset() seeds from the loaded state. Static hooks let tests reload the
 * seed, change the device, fire offline or resource-change callbacks on the PlayerWrapper whose
 * SetResChangeEventCallBack last succeeded, and read back plays, PTZ commands, scenes and sequence
 * states. startPlay records a play handle, and a daemon thread calls nativeNotify with that handle
 * about 50 ms later.
 */
package stubs.device;

import elrevex.elyt.bean.VideoSourcesInfoBean;
import elrevex.elyt.bean.query.PreviewInfoBean;
import elrevex.model.bean.device.DeviceBaseInfo;
import elrevex.model.bean.device.DeviceCapabilitySetBean;
import elrevex.model.bean.login.DeviceLoginBean;
import elrevex.model.bean.mutable.MutableIntegerBean;
import elrevex.model.bean.mutable.MutableLongBean;
import elrevex.model.bean.resource.BindVideoSourceBean;
import elrevex.model.bean.resource.BindWndSequenceBean;
import elrevex.model.bean.resource.ChannelInfoBean;
import elrevex.model.bean.resource.DeviceListInforBean;
import elrevex.model.bean.resource.OrgChannelIDBean;
import elrevex.model.bean.resource.OrgInfoBean;
import elrevex.model.bean.resource.SceneDetailInfoBean;
import elrevex.model.bean.resource.SceneInfoBean;
import elrevex.model.bean.resource.SequenceInfoBean;
import elrevex.model.bean.resource.SequenceResDeTailInfo;
import elrevex.model.bean.resource.TVWallInfoBean;
import elrevex.model.bean.resource.VideoOutBean;
import elrevex.model.bean.resource.WindowInfoBean;
import elrevex.model.bean.resource.XWChannelInfoBean;
import elrevex.model.bean.resource.XWVideoOutInfoBean;
import elrevex.model.bean.resource.ZoomInfoBean;
import elrevex.operation.wrapper.PlayerWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.device.DeviceState.Device;
import stubs.device.DeviceState.Layout;
import stubs.device.DeviceState.Scene;
import stubs.device.DeviceState.SequenceBind;
import stubs.device.DeviceState.Wall;
import stubs.device.DeviceState.Window;

/**
 * Stand-in for the decoder device (no video, in-memory state): a Robolectric shadow of
 * PlayerWrapper. No native library is loaded. Every PlayerWrapper instance talks to one device
 * state (DeviceState, seeded from stubs/device.json), and each native answers as its call sites
 * use it. Playback renders nothing: it hands out a play handle and reports decoding started.
 */
@Implements(value = PlayerWrapper.class, isInAndroidSdk = false)
public class ShadowPlayerWrapper {

    private static final int FAIL = 1, NO_LINK = -1, BAD_LOGIN = 11201, OUT_OF_AREA = 12408, TOO_MANY = 12443;
    private static final int UNIT = 10080, ASSIGN_ID = 0x00FFFFFF;
    private static final Object LOCK = new Object();

    private static DeviceState state;
    private static final Map<Long, Device> sessions = new HashMap<>();
    private static final Map<Integer, Integer> plays = new HashMap<>();
    private static final List<int[]> ptz = new ArrayList<>();
    private static long nextHandle = 0x1000, currentHandle = -1;
    private static int nextId, nextPlay, resChangeRefusal;
    private static PlayerWrapper callbackTarget;

    @RealObject
    private PlayerWrapper real;

    @Implementation
    protected static void __staticInitializer__() {
    }

    // === Hooks for the launcher and tests ===

    /** Reloads the seed: a fresh device, no sessions, no plays, no PTZ record. */
    public static void reset() {
        synchronized (LOCK) {
            state = DeviceState.load();
            sessions.clear();
            plays.clear();
            ptz.clear();
            currentHandle = -1;
            nextId = state.maxId();
            callbackTarget = null;
            resChangeRefusal = 0;
        }
    }

    /** The device answers the next logins' resource-change registration with that code (0: accepts). */
    public static void refuseResChange(int code) {
        synchronized (LOCK) {
            resChangeRefusal = code;
        }
    }

    /** The device drops the current login (exception 32768). */
    public static void fireOffline() {
        long h;
        PlayerWrapper t;
        synchronized (LOCK) {
            h = currentHandle;
            t = callbackTarget;
        }
        if (h > 0 && t != null) t.nativeNotifyExceptionCallBack(32768, h, 0);
    }

    /** The device reports a resource change (type 0, added). */
    public static void fireResChange() {
        long h;
        PlayerWrapper t;
        synchronized (LOCK) {
            h = currentHandle;
            t = callbackTarget;
        }
        if (h > 0 && t != null) t.nativeNotifyResChangeEventCallBack(0, 0, h);
    }

    /** The device of the current login drops a wall (deleted on the device). */
    public static void removeWall(int wallID) {
        synchronized (LOCK) {
            Device d = sessions.get(currentHandle);
            if (d != null) d.walls.remove(d.wall(wallID));
        }
    }

    /** A new online channel in an organisation of the device (report it with fireResChange). */
    public static void addChannel(int orgID, int channelID, String name) {
        addChannel(orgID, 0, channelID, name);
    }

    /** The same, from an encoder of the seed (0: none). */
    public static void addChannel(int orgID, int deviceID, int channelID, String name) {
        synchronized (LOCK) {
            DeviceState.Channel c = new DeviceState.Channel();
            c.id = channelID;
            c.device = deviceID;
            c.name = name;
            c.status = 1;
            c.org = orgID;
            st().channels.add(c);
            for (DeviceState.Org o : state.orgs) if (o.id == orgID) o.channels.add(channelID);
        }
    }

    /** The live layout of a wall of the device on that port, as GetCurrentSceneInfo gives it; null if none. */
    public static SceneDetailInfoBean live(int port, int wallID) {
        synchronized (LOCK) {
            Wall w = wallAt(port, wallID);
            if (w == null) return null;
            SceneDetailInfoBean b = new SceneDetailInfoBean();
            fill(w, b);
            return b;
        }
    }

    public static List<SceneInfoBean> scenes(int port, int wallID) {
        synchronized (LOCK) {
            List<SceneInfoBean> list = new ArrayList<>();
            Wall w = wallAt(port, wallID);
            if (w != null) for (Scene s : w.scenes) list.add(sceneBean(w, s));
            return list;
        }
    }

    public static boolean screensOn(int port, int wallID) {
        synchronized (LOCK) {
            return wallAt(port, wallID).screensOn;
        }
    }

    /** The last setSequenceState command of a sequence binding (1 = start), -1 if there is none. */
    public static int sequenceState(int port, int wallID, int bindID) {
        synchronized (LOCK) {
            SequenceBind s = wallAt(port, wallID).live.sequenceBind(bindID);
            return s == null ? -1 : s.state;
        }
    }

    /** The PTZ commands accepted since the reset, oldest first: {channelID, command, speed}. */
    public static List<int[]> ptzCommands() {
        synchronized (LOCK) {
            return new ArrayList<>(ptz);
        }
    }

    /** Open plays: play handle to channel ID. */
    public static Map<Integer, Integer> plays() {
        synchronized (LOCK) {
            return new HashMap<>(plays);
        }
    }

    // === SDK and session ===

    @Implementation
    protected int SDKInit() {
        return 0;
    }

    @Implementation
    protected int SDKCleanUp() {
        return 0;
    }

    @Implementation
    protected int LoginLocal(DeviceLoginBean b, MutableLongBean handle) {
        synchronized (LOCK) {
            Device d = st().device(b.getLoginIp(), b.getLoginPort());
            if (d == null) return NO_LINK;
            if (!d.user.equals(b.getLoginUserName()) || !d.password.equals(b.getLoginPassword())) return BAD_LOGIN;
            currentHandle = ++nextHandle;
            sessions.put(currentHandle, d);
            handle.setValue(currentHandle);
            return 0;
        }
    }

    @Implementation
    protected int Logout(long h) {
        synchronized (LOCK) {
            if (sessions.remove(h) == null) return FAIL;
            if (h == currentHandle) currentHandle = -1;
            return 0;
        }
    }

    @Implementation
    protected int SetResChangeEventCallBack(long h) {
        synchronized (LOCK) {
            if (dev(h) == null) return NO_LINK;
            if (resChangeRefusal != 0) return resChangeRefusal;
            callbackTarget = real;
            return 0;
        }
    }

    @Implementation
    protected int GetDeviceCapabilitySet(long h, DeviceCapabilitySetBean b) {
        synchronized (LOCK) {
            Device d = dev(h);
            if (d == null) return NO_LINK;
            b.setWndRoaming(d.capability.wndRoaming);
            b.setMaxWinNumPerScreen(d.capability.maxWinNumPerScreen);
            b.setWndMaxPerScene(d.capability.wndMaxPerScene);
            b.setWndMinResolutionWidth(d.capability.wndMinResolutionWidth);
            b.setWndMinResolutionHeight(d.capability.wndMinResolutionHeight);
            b.getPaneType().clear();
            for (int t : d.capability.paneTypes) b.getPaneType().add(new MutableIntegerBean(t));
            return 0;
        }
    }

    @Implementation
    protected int GetDeviceBaseInfo(long h, DeviceBaseInfo b) {
        synchronized (LOCK) {
            Device d = dev(h);
            if (d == null) return NO_LINK;
            b.setDeviceModel(d.model);
            b.setSoftWareVersion(d.softwareVersion);
            return 0;
        }
    }

    @Implementation
    protected int GetXWChannelInfo(long h, XWChannelInfoBean b) {
        synchronized (LOCK) {
            Device d = dev(h);
            if (d == null) return NO_LINK;
            b.getXwVideoOutInfoBeanList().clear();
            for (DeviceState.XwOutput o : d.xwOutputs) {
                XWVideoOutInfoBean x = new XWVideoOutInfoBean();
                x.setChannelID(o.channelID);
                x.setIndex(o.index);
                b.getXwVideoOutInfoBeanList().add(x);
            }
            return 0;
        }
    }

    // === Walls, organisations, channels, devices, sequences ===

    @Implementation
    protected int GetTVWallList(long h, ArrayList<TVWallInfoBean> list) {
        synchronized (LOCK) {
            Device d = dev(h);
            if (d == null) return NO_LINK;
            for (Wall w : d.walls) {
                TVWallInfoBean b = new TVWallInfoBean();
                b.setTvWallID(w.id);
                b.setTvWallName(w.name);
                b.setTvWallRowNum(w.rows);
                b.setTvWallColNum(w.cols);
                b.setTvWallFormat(w.format);
                b.setTvWallResolutionWidth(w.resolutionWidth);
                b.setTvWallResolutionHeigth(w.resolutionHeight);
                b.setTvWallDeviceID(w.deviceID);
                b.setTvWallVideoOutNum(w.outputs.size());
                for (DeviceState.Screen s : w.outputs) {
                    VideoOutBean v = new VideoOutBean();
                    v.setVideoOutID(s.videoOutID);
                    v.setVideoScreenID(s.screen);
                    b.getVideoOutList().add(v);
                }
                list.add(b);
            }
            return 0;
        }
    }

    @Implementation
    protected int GetOrgInfoList(long h, ArrayList<OrgInfoBean> list) {
        synchronized (LOCK) {
            if (dev(h) == null) return NO_LINK;
            for (DeviceState.Org o : state.orgs) {
                OrgInfoBean b = new OrgInfoBean();
                b.setOrgID(o.id);
                b.setOrgParentID(o.parent);
                b.setOrgName(o.name);
                list.add(b);
            }
            return 0;
        }
    }

    @Implementation
    protected int GetOrgChannelIDList(long h, int orgID, ArrayList<OrgChannelIDBean> list) {
        synchronized (LOCK) {
            if (dev(h) == null) return NO_LINK;
            for (DeviceState.Org o : state.orgs) {
                if (o.id != orgID) continue;
                for (int c : o.channels) {
                    OrgChannelIDBean b = new OrgChannelIDBean();
                    b.setOrgChannelID(c);
                    list.add(b);
                }
                return 0;
            }
            return FAIL;
        }
    }

    /** Org 0 and device 0 stand for all. */
    @Implementation
    protected int GetChannelsByOrgIDAndDevIDList(long h, int orgID, int devID, ArrayList<ChannelInfoBean> list) {
        synchronized (LOCK) {
            if (dev(h) == null) return NO_LINK;
            for (DeviceState.Channel c : state.channels) {
                if ((orgID != 0 && c.org != orgID) || (devID != 0 && c.device != devID)) continue;
                ChannelInfoBean b = new ChannelInfoBean(c.id);
                b.setChannelName(c.name);
                b.setChannelStatus(c.status);
                b.setOrgID(c.org);
                b.setDeviceID(c.device);
                b.setPtzSupported(c.ptz);
                list.add(b);
            }
            return 0;
        }
    }

    @Implementation
    protected int getDeviceInfoList(long h, int index, ArrayList<DeviceListInforBean> list) {
        synchronized (LOCK) {
            if (dev(h) == null) return NO_LINK;
            for (DeviceState.Encoder e : state.encoders) {
                DeviceListInforBean b = new DeviceListInforBean();
                b.setDeviceID(e.id);
                b.setDevName(e.name);
                b.setDeviceStatue(e.status);
                b.setOrgID(e.org);
                b.setDeviceSubType(e.subType);
                b.setAccessProto(e.accessProto);
                b.setTransportModeGB(e.transportModeGB);
                b.setTransportModeOnvif(e.transportModeOnvif);
                list.add(b);
            }
            return 0;
        }
    }

    @Implementation
    protected int GetSequenceInfoList(long h, ArrayList<SequenceInfoBean> list) {
        synchronized (LOCK) {
            if (dev(h) == null) return NO_LINK;
            for (DeviceState.Sequence s : state.sequences) {
                SequenceInfoBean b = new SequenceInfoBean();
                b.setSequenceID(s.id);
                b.setSequenceName(s.name);
                list.add(b);
            }
            return 0;
        }
    }

    @Implementation
    protected int GetGetSequenceResource(long h, SequenceResDeTailInfo b) {
        synchronized (LOCK) {
            if (dev(h) == null) return NO_LINK;
            DeviceState.Sequence s = state.sequence(b.getSequenceID());
            if (s == null) return FAIL;
            b.setUdwVideoSrcNum(s.resources.size());
            return 0;
        }
    }

    // === Scenes ===

    /** 11 (taken as success) when the wall has no scenes. */
    @Implementation
    protected int GetScenesList(long h, int wallID, ArrayList<SceneInfoBean> list) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            if (w == null) return FAIL;
            for (Scene s : w.scenes) list.add(sceneBean(w, s));
            return w.scenes.isEmpty() ? 11 : 0;
        }
    }

    @Implementation
    protected int GetCurrentSceneInfo(long h, int wallID, SceneDetailInfoBean b) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            if (w == null) return FAIL;
            fill(w, b);
            return 0;
        }
    }

    @Implementation
    protected int setCurrentScenes(long h, int wallID, int sceneID) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            Scene s = w == null ? null : w.scene(sceneID);
            if (s == null) return FAIL;
            w.live = s.layout.copy();
            w.currentScene = sceneID;
            return 0;
        }
    }

    /** Saves the live layout as a new scene, which becomes the current one. */
    @Implementation
    protected int CreateScene(long h, int wallID, SceneInfoBean b) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            if (w == null || b.getSceneName() == null || b.getSceneName().isEmpty()) return FAIL;
            Scene s = new Scene();
            s.id = ++nextId;
            s.name = b.getSceneName();
            s.layout = w.live.copy();
            w.scenes.add(s);
            w.currentScene = s.id;
            b.setSceneID(s.id);
            return 0;
        }
    }

    /** Renames the scene; the current scene also takes the live layout. */
    @Implementation
    protected int ModifyScene(long h, int wallID, int sceneID, SceneInfoBean b) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            Scene s = w == null ? null : w.scene(sceneID);
            if (s == null) return FAIL;
            if (b.getSceneName() != null && !b.getSceneName().isEmpty()) s.name = b.getSceneName();
            if (sceneID == w.currentScene) s.layout = w.live.copy();
            return 0;
        }
    }

    @Implementation
    protected int deleteScenes(long h, int wallID, int sceneID) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            Scene s = w == null ? null : w.scene(sceneID);
            if (s == null) return FAIL;
            w.scenes.remove(s);
            if (w.currentScene == sceneID) w.currentScene = 0;
            return 0;
        }
    }

    // === Windows ===

    @Implementation
    protected int createOneWindow(long h, int wallID, WindowInfoBean b) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            return w == null ? FAIL : open(dev(h), w, new WindowInfoBean[]{b}, 1);
        }
    }

    @Implementation
    protected int createBatchWindow(long h, int flag, int wallID, int count, WindowInfoBean[] arr) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            return w == null ? FAIL : open(dev(h), w, arr, count);
        }
    }

    @Implementation
    protected int closeWindow(long h, int wallID, long windowID) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            Window win = w == null ? null : w.live.window((int) windowID);
            if (win == null) return FAIL;
            close(w.live, win);
            return 0;
        }
    }

    /** Closes the listed window IDs that exist; flags 10 and 20 alike. */
    @Implementation
    protected int closeBatchWindow(long h, int flag, int wallID, int count, WindowInfoBean[] arr) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            if (w == null || arr == null) return FAIL;
            for (int i = 0; i < count && i < arr.length; i++) {
                Window win = w.live.window(arr[i].getWindowID());
                if (win != null) close(w.live, win);
            }
            return 0;
        }
    }

    /** Applies the fields flagged in windowModifyCmd (NETDEV_WND_* bits). */
    @Implementation
    protected int modifyWindow(long h, int wallID, WindowInfoBean b) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            Window win = w == null ? null : w.live.window(b.getWindowID());
            if (win == null) return FAIL;
            int cmd = b.getWindowModifyCmd();
            if ((cmd & 0x8) != 0 && !inside(w, b)) return OUT_OF_AREA;
            if ((cmd & 0x1) != 0 && b.getWindowPaneMod() != win.paneMod) {
                int r = paneMode(dev(h), w, win, b.getWindowPaneMod());
                if (r != 0) return r;
            }
            if ((cmd & 0x2) != 0) win.layer = b.getWindowLayer();
            if ((cmd & 0x4) != 0) win.transparency = b.getWindowTransparency();
            if ((cmd & 0x8) != 0) {
                win.x1 = b.getWindowAreaTopLeftX();
                win.y1 = b.getWindowAreaTopLeftY();
                win.x2 = b.getWindowAreaBottomRightX();
                win.y2 = b.getWindowAreaBottomRightY();
            }
            if ((cmd & 0x10) != 0) win.name = b.getWindowName();
            if ((cmd & 0x100) != 0) win.zoomType = b.getWindowZoomType();
            if ((cmd & 0x200) != 0) win.splitIndex = b.getWindowSplitIndex();
            return 0;
        }
    }

    @Implementation
    protected int splitWindow(long h, int wallID, WindowInfoBean b) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            Window win = w == null ? null : w.live.window(b.getWindowID());
            return win == null ? FAIL : paneMode(dev(h), w, win, b.getWindowPaneMod());
        }
    }

    /** Zoom type 1 = whole window (windowZoomType 2), 0 = one pane (windowZoomType 1); mode 1 on, 0 off. */
    @Implementation
    protected int screenZoom(long h, int wallID, ZoomInfoBean z) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            Window win = w == null ? null : w.live.window(z.getWindowID());
            if (win == null) return FAIL;
            boolean on = z.getZoomMode() == 1;
            if (z.getZoomType() == 1) {
                win.zoomType = on ? 2 : 0;
            } else {
                if (on && z.getPaneIndex() >= DeviceState.panes(win.paneMod)) return FAIL;
                win.zoomType = on ? 1 : 0;
                win.splitIndex = on ? z.getPaneIndex() : 0;
            }
            return 0;
        }
    }

    /** Type 0 switches the wall's screens on, 1 off. */
    @Implementation
    protected int screenControl(long h, int wallID, int type) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            if (w == null) return FAIL;
            w.screensOn = type == 0;
            return 0;
        }
    }

    // === Live and sequence bindings ===

    @Implementation
    protected int bindSingleLive(long h, VideoSourcesInfoBean v) {
        synchronized (LOCK) {
            Wall w = wall(h, v.getWallID());
            Window win = w == null ? null : w.live.window(v.getWndID());
            int pane = v.getPanelID();
            if (win == null || pane < 0 || pane >= DeviceState.panes(win.paneMod)
                    || state.channel((int) v.getVideoID()) == null) return FAIL;
            w.live.binds.removeIf(x -> x.wnd == win.id && x.pane == pane);
            DeviceState.Bind x = new DeviceState.Bind();
            x.wnd = win.id;
            x.pane = pane;
            x.channel = (int) v.getVideoID();
            w.live.binds.add(x);
            return 0;
        }
    }

    @Implementation
    protected int deleteBindSingleLive(long h, VideoSourcesInfoBean v) {
        synchronized (LOCK) {
            Wall w = wall(h, v.getWallID());
            if (w == null) return FAIL;
            return w.live.binds.removeIf(x -> x.wnd == v.getWndID() && x.pane == v.getPanelID()) ? 0 : FAIL;
        }
    }

    /** The windows leave their other bindings, channel and sequence, and join a new sequence binding. */
    @Implementation
    protected int bindSequenceResources(long h, int wallID, BindWndSequenceBean b) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            List<Integer> ids = w == null ? null : windowIDs(w, b);
            if (ids == null || state.sequence(b.getSequenceID()) == null) return FAIL;
            for (int id : ids) w.live.unbind(id, 0, true);
            SequenceBind s = new SequenceBind();
            s.id = ++nextId;
            s.sequence = b.getSequenceID();
            s.interval = b.getIntervalTime();
            s.status = b.getSequenceStatus();
            s.windows = ids;
            w.live.sequenceBinds.add(s);
            b.setBindID(s.id);
            return 0;
        }
    }

    @Implementation
    protected int alterbindSequenceResources(long h, int wallID, BindWndSequenceBean b) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            SequenceBind s = w == null ? null : w.live.sequenceBind(b.getBindID());
            List<Integer> ids = s == null ? null : windowIDs(w, b);
            if (ids == null) return FAIL;
            s.windows = ids;
            return 0;
        }
    }

    @Implementation
    protected int unbindSequenceResources(long h, int wallID, int bindID) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            SequenceBind s = w == null ? null : w.live.sequenceBind(bindID);
            if (s == null) return FAIL;
            w.live.sequenceBinds.remove(s);
            return 0;
        }
    }

    /** 0 stop, 1 start, 2 pause, 3 resume. */
    @Implementation
    protected int setSequenceState(long h, int wallID, int bindID, int cmd) {
        synchronized (LOCK) {
            Wall w = wall(h, wallID);
            SequenceBind s = w == null ? null : w.live.sequenceBind(bindID);
            if (s == null) return FAIL;
            s.state = cmd;
            return 0;
        }
    }

    // === PTZ and playback ===

    /** Called as (1, login handle, channel ID, command, speed). */
    @Implementation
    protected int PTZControlOther(int type, long h, int channelID, int cmd, int speed) {
        synchronized (LOCK) {
            if (dev(h) == null) return NO_LINK;
            DeviceState.Channel c = state.channel(channelID);
            if (c == null || c.ptz != 1) return FAIL;
            ptz.add(new int[]{channelID, cmd, speed});
            return 0;
        }
    }

    @Implementation
    protected int startPlay(PreviewInfoBean p, long h) {
        return play(h, p.getChannelID());
    }

    @Implementation
    protected int stopPlay(long playHandle) {
        synchronized (LOCK) {
            return plays.remove((int) playHandle) != null ? 0 : FAIL;
        }
    }

    /** A positive play handle for an online channel; the decoder thread then reports the first frame. */
    private int play(long h, int channelID) {
        int handle;
        synchronized (LOCK) {
            DeviceState.Channel c = st().channel(channelID);
            if (dev(h) == null || c == null || c.status != 1) return -1;
            handle = ++nextPlay;
            plays.put(handle, channelID);
        }
        PlayerWrapper target = real;
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            target.nativeNotify(0, 0, handle, "", "");
        }, "decoder-" + handle);
        t.setDaemon(true);
        t.start();
        return handle;
    }

    // === State helpers (callers hold LOCK) ===

    private static DeviceState st() {
        if (state == null) reset();
        return state;
    }

    private static Device dev(long h) {
        st();
        return sessions.get(h);
    }

    private static Wall wall(long h, int wallID) {
        Device d = dev(h);
        return d == null ? null : d.wall(wallID);
    }

    private static Wall wallAt(int port, int wallID) {
        for (Device d : st().devices) if (d.port == port) return d.wall(wallID);
        return null;
    }

    private static SceneInfoBean sceneBean(Wall w, Scene s) {
        SceneInfoBean b = new SceneInfoBean();
        b.setSceneID(s.id);
        b.setWallID(w.id);
        b.setSceneName(s.name);
        b.setIsCurrentScene(s.id == w.currentScene ? 1 : 0);
        return b;
    }

    private static void fill(Wall w, SceneDetailInfoBean b) {
        Scene cur = w.scene(w.currentScene);
        b.setSceneName(cur == null ? "" : cur.name);
        b.getWindowInfoList().clear();
        for (Window win : w.live.windows) {
            WindowInfoBean x = new WindowInfoBean();
            x.setWindowID(win.id);
            x.setWindowName(win.name);
            x.setWindowPaneMod(win.paneMod);
            x.setWindowPaneSize(DeviceState.panes(win.paneMod));
            x.setWindowLayer(win.layer);
            x.setWindowTransparency(win.transparency);
            x.setWindowAreaTopLeftX(win.x1);
            x.setWindowAreaTopLeftY(win.y1);
            x.setWindowAreaBottomRightX(win.x2);
            x.setWindowAreaBottomRightY(win.y2);
            x.setWindowZoomType(win.zoomType);
            x.setWindowSplitIndex(win.splitIndex);
            b.getWindowInfoList().add(x);
        }
        b.setWindowNum(b.getWindowInfoList().size());
        b.getBindVideoSourceList().clear();
        for (DeviceState.Bind bind : w.live.binds) {
            BindVideoSourceBean x = new BindVideoSourceBean();
            x.setWndID(bind.wnd);
            x.setPanelID(bind.pane);
            x.setVideoInID(bind.channel);
            b.getBindVideoSourceList().add(x);
        }
        b.setLiveBindNum(b.getBindVideoSourceList().size());
        b.getBindWndSequenceList().clear();
        for (SequenceBind s : w.live.sequenceBinds) {
            BindWndSequenceBean x = new BindWndSequenceBean();
            x.setBindID(s.id);
            x.setSequenceID(s.sequence);
            x.setIntervalTime(s.interval);
            x.setSequenceStatus(s.status);
            x.setWndNum(s.windows.size());
            ArrayList<MutableIntegerBean> ids = new ArrayList<>();
            for (int id : s.windows) ids.add(new MutableIntegerBean(id));
            x.setWndIDList(ids);
            b.getBindWndSequenceList().add(x);
        }
        b.setWndSequenceBindNum(b.getBindWndSequenceList().size());
        b.getVirtualLEDInfoList().clear();
        b.setVirtualLEDNum(0);
    }

    private static boolean inside(Wall w, WindowInfoBean b) {
        return 0 <= b.getWindowAreaTopLeftX() && b.getWindowAreaTopLeftX() < b.getWindowAreaBottomRightX()
                && b.getWindowAreaBottomRightX() <= w.cols * UNIT
                && 0 <= b.getWindowAreaTopLeftY() && b.getWindowAreaTopLeftY() < b.getWindowAreaBottomRightY()
                && b.getWindowAreaBottomRightY() <= w.rows * UNIT;
    }

    /** Panes allowed on a wall: outputs x panes per screen, and the per-scene maximum. */
    private static int limit(Device d, Wall w) {
        return Math.min(w.outputs.size() * d.capability.maxWinNumPerScreen, d.capability.wndMaxPerScene);
    }

    /** Opens count windows, all or none; each bean gets its window ID (0x00FFFFFF asks for a new one). */
    private static int open(Device d, Wall w, WindowInfoBean[] arr, int count) {
        if (arr == null || count < 1 || count > arr.length) return FAIL;
        int panes = w.live.paneCount();
        for (int i = 0; i < count; i++) {
            if (!inside(w, arr[i])) return OUT_OF_AREA;
            int p = DeviceState.panes(arr[i].getWindowPaneMod());
            if (p == 0) return FAIL;
            panes += p;
        }
        if (panes > limit(d, w)) return TOO_MANY;
        for (int i = 0; i < count; i++) {
            WindowInfoBean b = arr[i];
            Window win = new Window();
            int id = b.getWindowID();
            win.id = id > 0 && id != ASSIGN_ID && w.live.window(id) == null ? id : nextId + 1;
            nextId = Math.max(nextId, win.id);
            win.name = b.getWindowName();
            win.paneMod = b.getWindowPaneMod();
            win.layer = b.getWindowLayer();
            win.transparency = b.getWindowTransparency();
            win.x1 = b.getWindowAreaTopLeftX();
            win.y1 = b.getWindowAreaTopLeftY();
            win.x2 = b.getWindowAreaBottomRightX();
            win.y2 = b.getWindowAreaBottomRightY();
            w.live.windows.add(win);
            b.setWindowID(win.id);
        }
        return 0;
    }

    private static void close(Layout l, Window win) {
        l.windows.remove(win);
        l.unbind(win.id, 0, true);
    }

    /** New pane layout: channel bindings on panes that no longer exist go, and a pane zoom ends. */
    private static int paneMode(Device d, Wall w, Window win, int mode) {
        int p = DeviceState.panes(mode);
        if (p == 0 || !d.capability.paneTypes.contains(mode)) return FAIL;
        if (w.live.paneCount() - DeviceState.panes(win.paneMod) + p > limit(d, w)) return TOO_MANY;
        win.paneMod = mode;
        w.live.unbind(win.id, p, false);
        if (win.zoomType == 1) win.zoomType = 0;
        return 0;
    }

    /** The binding's window IDs, or null when empty or naming a window the wall lacks. */
    private static List<Integer> windowIDs(Wall w, BindWndSequenceBean b) {
        List<Integer> ids = new ArrayList<>();
        for (MutableIntegerBean m : b.getWndIDList()) {
            if (w.live.window(m.getValue()) == null) return null;
            ids.add(m.getValue());
        }
        return ids.isEmpty() ? null : ids;
    }
}
