/*
 * Bridges Java to native video, login, PTZ and video-wall routines: most members are native
 * declarations, and the static block loads the shared libraries they bind to when the class is
 * first initialized. Public methods ending in Ex forward unchanged to the corresponding private
 * native and return its int status. Inbound events arrive through the public nativeNotify methods.
 * These route each event to the one registered listener of its kind, to DeviceManager for
 * disconnects, or onto the event bus for resource changes. The two listener fields are the only
 * state these paths share, and each holds at most one listener at a time.
 */
package elrevex.operation.wrapper;

import elrevex.elyt.bean.VideoSourcesInfoBean;
import elrevex.elyt.bean.query.PreviewInfoBean;
import elrevex.model.bean.device.DeviceBaseInfo;
import elrevex.model.bean.device.DeviceCapabilitySetBean;
import elrevex.model.bean.device.DeviceInfoBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.bean.login.DeviceLoginBean;
import elrevex.model.bean.mutable.MutableIntegerBean;
import elrevex.model.bean.mutable.MutableLongBean;
import elrevex.model.bean.mutable.PlayHandleBean;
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
import elrevex.model.bean.resource.WindowInfoBean;
import elrevex.model.bean.resource.XWChannelInfoBean;
import elrevex.model.bean.resource.ZoomInfoBean;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.util.EventBusUtil;
import elrevex.operation.util.LogUtil;

import java.util.ArrayList;

/**
 * 播放接口封装
 */
public class PlayerWrapper {

    public long mNativePlayer = 0;
    public int flag = 0;

    public PlayerWrapper() {
        mNativePlayer = 0L;
    }

    /**
     * Reached from outside only through initializeEx.
     */
    private native int initialize();

    public native void requestDecodeCallback(boolean isCallback);

    private native int destroy();

    private native int initializeRenderer();

    private native int rendererRender(int hwnd);

    // JNI Interface
    private native boolean CapturePicture(String strJpegPath, int playHandle);

    private native int Scale(float begin_x, float begin_y, float end_x);

    public native int PTZControlOther(int type, long loginHandle, int channelID, int cmd, int speed);

    private native int PTZPresetOther(int xMove, long window_id, int yMove, int message, int detail);

    private native int GetBitRate(int xMove, long window_id, MutableIntegerBean value);

    private native int GetLostRate(int xMove, long window_id, MutableIntegerBean value);

    // interface definition for a callback to be invoked after video data decode success
    public interface OnNotifyDecodeVideoDataSuccessListener {
        /**
         * Fired by nativeNotify only when module is PLAY_MODULE, with the play handle passed
         * through unchanged.
         */
        void nativeNotifyDecodeVideoDataSuccess(long playerHandle);

        /**
         * This and the next two methods are part of what an implementer must supply, but nothing
         * in this class invokes them.
         */
        void onPlayFail(PlayHandleBean playHandleBean, int errorCode);

        void onPlaySuccess(PlayHandleBean playHandleBean);

        void onStopSuccess(PlayHandleBean playHandleBean);
    }

    public interface OnNotifyLastErrorListener {
        /**
         * Receives exactly the code that nativeNotifyGetLastError was given.
         */
        void nativeNotifyLastError(int errorCode);
    }

    /**
     * One listener per kind: each setter replaces the previous one, and null stops forwarding
     * because both dispatchers check for null first.
     */
    private OnNotifyDecodeVideoDataSuccessListener mOnNotifyDecodeVideoDataSuccessListener;
    /**
     * Consulted only by nativeNotifyGetLastError, and kept apart from the decode listener so each
     * can be set or cleared independently.
     */
    private OnNotifyLastErrorListener mOnNotifyLastErrorListener;

    public void setmOnNotifyDecodeVideoDataSuccessListener(OnNotifyDecodeVideoDataSuccessListener mOnNotifyDecodeVideoDataSuccessListener) {
        this.mOnNotifyDecodeVideoDataSuccessListener = mOnNotifyDecodeVideoDataSuccessListener;
    }

    public int rendererRenderEx(int hwnd) {
        return rendererRender(hwnd);
    }

    private native int setRendererViewport(int width, int height);

    public int setRendererViewportEx(int width, int height) {
        return setRendererViewport(width, height);
    }

    private native int setPlayStatus(int playStatus, long orgHandle, int reset, int channel);

    public native int startPlay(PreviewInfoBean previewInfoBean, long loginHandle);

    public native int stopPlay(long playId);

    private native int stop(int nPlayHandle, long nRendererType);

    public native boolean NetWorkChange();

    public native boolean SetNetworkDiagnosis(int nType, long lHandle, int nFrameSize, int nInterval, int nTimes, String pAddr);

    public OnNotifyLastErrorListener getmOnNotifyLastErrorListener() {
        return mOnNotifyLastErrorListener;
    }

    public void setmOnNotifyLastErrorListener(OnNotifyLastErrorListener mOnNotifyLastErrorListener) {
        this.mOnNotifyLastErrorListener = mOnNotifyLastErrorListener;
    }

    private native int GetLastError();

    /**
     * None of the Ex methods adds logic of its own, so callers must interpret the native return
     * codes themselves.
     */
    public int initializeEx() {
        return initialize();
    }

    public int destroyEx() {
        return destroy();
    }

    public int initializeRendererEx() {
        return initializeRenderer();
    }

    /**
     * SDKInitEx and SDKCleanUPEx are the only public routes to the private SDKInit and SDKCleanUp
     * natives.
     */
    public int SDKInitEx() {
        return SDKInit();
    }

    public int SDKCleanUPEx() {
        return SDKCleanUp();
    }

    private native int SDKInit();

    private native int SDKCleanUp();

    public native int setPlayState(int state);

    public native int screenControl(long loginHandle, int tvWallID, int type);

    public native int screenZoom(long loginHandle, int tvWallID, ZoomInfoBean zoomInfoBean);

    public native int createOneWindow(long loginHandle, int tvWallID, WindowInfoBean windowInfoBean);

    public native int createBatchWindow(long loginHandle, int flag, int tvWallID, int windowNum, WindowInfoBean[] windowInfoList);

    public native int closeWindow(long loginHandle, int tvWallID, long windowId);

    public native int closeBatchWindow(long loginHandle, int flag, int tvWallID, int windowNum, WindowInfoBean[] windowInfoList);

    public native int modifyWindow(long loginHandle, int tvWallID, WindowInfoBean windowInfoBean);

    public native int splitWindow(long loginHandle, int tvWallID, WindowInfoBean windowInfoBean);

    public native int setSequenceState(long loginHandle, int tvWallID, int bindID, int state);

    public native int bindSequenceResources(long loginHandle, int tvWallID, BindWndSequenceBean bindWndSequenceBean);

    public native int alterbindSequenceResources(long loginHandle, int tvWallID, BindWndSequenceBean bindWndSequenceBean);

    public native int unbindSequenceResources(long loginHandle, int tvWallID, int bindID);

    public native String GetResourceID(long loginHandle, int requestType, int param1);

    public native int windowSplitScreen(long loginHandle, int tvWallID, int windowId);

    public native int bindSingleLive(long loginHandle, VideoSourcesInfoBean sourceInfoBean);

    public native int deleteBindSingleLive(long loginHandle, VideoSourcesInfoBean sourceInfoBean);

    public native int GetScenesList(long loginHandle, int tvWallID, ArrayList<SceneInfoBean> sceneList);

    public native int CreateScene(long loginHandle, int tvWallID, SceneInfoBean sceneInfoBean);

    public native int ModifyScene(long loginHandle, int tvWallID, int sceneId, SceneInfoBean sceneInfoBean);

    public native int deleteScenes(long loginHandle, int tvWallID, int sceneId);

    public native int GetCurrentSceneInfo(long loginHandle, int tvWallID, SceneDetailInfoBean sceneDetailInfoBean);

    public native int setCurrentScenes(long loginHandle, int tvWallID, int sceneId);

    public native int getDeviceInfoList(long loginHandle, int decodeIndex, ArrayList<DeviceListInforBean> deviceList);

    public native int GetChannelsByOrgIDAndDevIDList(long loginHandle, int orgID, int devID, ArrayList<ChannelInfoBean> channelList);

    public native int GetGetSequenceResource(long loginHandle, SequenceResDeTailInfo sequenceResDeTailInfo);

    public native int LoginLocal(DeviceLoginBean loginBean, MutableLongBean handle);

    public native int realPlay(long loginHandle, PreviewInfoBean previewInfoBean);

    public native int GetTVWallList(long loginHandle, ArrayList<TVWallInfoBean> tvwallList);

    public native int GetOrgInfoList(long loginHandle, ArrayList<OrgInfoBean> orgListInfo);

    public native int Logout(long loginHandle);

    public native String GetNetInfo();

    public native int GetDeviceBaseInfo(long loginHandle, DeviceBaseInfo deviceBaseInfo);

    public native int GetDeviceCapabilitySet(long loginHandle, DeviceCapabilitySetBean deviceCapabilitySetBean);

    public native int GetSequenceInfoList(long loginHandle, ArrayList<SequenceInfoBean> listInfo);

    public native int GetXWChannelInfo(long loginHandle, XWChannelInfoBean xwChannelInfoBean);

    public native int GetOrgChannelIDList(long loginHandle, int orgId, ArrayList<OrgChannelIDBean> listInfo);

    public native int SetResChangeEventCallBack(long loginHandle);

    /**
     * These are the values of module in nativeNotify(); only PLAY_MODULE is forwarded to the
     * listener.
     */
    private static final int PLAY_MODULE = 0;
    /**
     * nativeNotify has no branch for this value, so events with module 1 reach no listener.
     */
    private static final int ALARM_MODULE = 1;

    // 帮助类方法
    // 断线上报
    public void nativeNotifyExceptionCallBack(int type, long chlHandle, long param1) {
        // Only type 32768 (0x8000) is acted on; every other exception type is ignored.
        if (32768 == type) {
            DeviceInfoBean deviceBean = DeviceManager.getInstance().getUsingDevice();
            // The offline call is made only when a device is in use and its login handle equals
            // chlHandle, so a disconnect reported for some other handle leaves the current device
            // untouched.
            if (deviceBean != null && deviceBean.getLoginHandle() == chlHandle) {
                // deviceOffline runs on whatever thread delivered this callback; this method does
                // not switch threads.
                DeviceManager.getInstance().deviceOffline();
            }
        }
    }

    // 资源改变通知
    public void nativeNotifyResChangeEventCallBack(int type, int event, long loginHandle) {
        // Every resource change is logged, including types that post nothing.
        LogUtil.a(true, "keyone_收到消息" + type);
        // Types 0 to 4 inclusive each post one message; event and loginHandle are not read, so
        // subscribers learn only that a change happened, recognised by code 40987 with a null
        // payload.
        if (type == 0 || type == 1 || type == 2 || type == 3 || type == 4) {
            EventBusUtil.getInstance().post(new BaseMessageBean(40987, null));
        }
    }

    /**
     * Only module and playHandle affect the outcome; notifyType, param1 and param2 are not read.
     */
    public void nativeNotify(int module, int notifyType, long playHandle, String param1, String param2) {
        if (module == PLAY_MODULE) {
            // Reading the field once into a local means a setter clearing it between the null
            // check and the call cannot cause a NullPointerException.
            OnNotifyDecodeVideoDataSuccessListener listener = mOnNotifyDecodeVideoDataSuccessListener;
            if (listener != null)
                listener.nativeNotifyDecodeVideoDataSuccess(playHandle);
        }
    }

    /**
     * With no listener set, the error code is dropped.
     */
    public void nativeNotifyGetLastError(int errorCode) {
        if (mOnNotifyLastErrorListener != null)
            mOnNotifyLastErrorListener.nativeNotifyLastError(errorCode);
    }

    public OnNotifyDecodeVideoDataSuccessListener getmOnNotifyDecodeVideoDataSuccessListener() {
        return mOnNotifyDecodeVideoDataSuccessListener;
    }

    static {
        // Runs once, at class initialization, so the libraries are loaded before any native method
        // here is first linked. System.loadLibrary maps each name to a platform file, such as
        // libMP4.so on Android, and loads them in the listed order. A missing library raises
        // UnsatisfiedLinkError, which aborts class initialization and leaves the class unusable.
        System.loadLibrary("MP4");
        System.loadLibrary("MP2");
        System.loadLibrary("dspvideomjpeg");
        System.loadLibrary("NDRender");
        System.loadLibrary("NDPlayer");
        System.loadLibrary("NDRSA");
        System.loadLibrary("Curl");
        System.loadLibrary("mXML");
        System.loadLibrary("RM_Module");
        System.loadLibrary("RSA");
        System.loadLibrary("Discovery");
        System.loadLibrary("CloudSDK");
        System.loadLibrary("NDRtmp");
        System.loadLibrary("CloudSDK");
        System.loadLibrary("NetDEVSDK");
        System.loadLibrary("EzviewerPlayer");
    }
}
