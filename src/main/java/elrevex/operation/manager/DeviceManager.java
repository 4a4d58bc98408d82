/*
 * Keeps one logged-in device session and runs its login, logout, resource queries and video-wall
 * commands through PlayerWrapper, storing results in DCResourceManager and announcing progress
 * with EventBusUtil messages. Login and logout run one at a time on a single-thread executor;
 * refreshes and wall operations run on a fixed pool of ten threads. A successful login fills the
 * shared usingDevice record and then loads channels, TV walls, organizations, sequences and scenes
 * in a fixed order, since the later queries read what the earlier ones stored. Each refresh holds
 * its own ReentrantLock through tryLock, so an overlapping call returns at once instead of
 * waiting. Most wall commands use the static currentTVWallID, which queryTVWall sets to the first
 * wall the device reports.
 */
package elrevex.operation.manager;

import elrevex.elyt.bean.VideoSourcesInfoBean;
import elrevex.elyt.bean.query.PreviewInfoBean;
import elrevex.model.bean.device.DeviceInfoBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.bean.login.DeviceLoginBean;
import elrevex.model.bean.mutable.MutableLongBean;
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
import elrevex.operation.constant.SDKInfoConstant;
import elrevex.operation.util.EventBusUtil;
import elrevex.operation.util.LogUtil;
import elrevex.operation.wrapper.PlayerWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DeviceManager {

    /**
     * Size of the pool behind deviceThreadExecutor, which bounds how many queries and wall
     * commands run at once.
     */
    private static final int MAX_NUM_OF_THREADS = 10;
    private static ExecutorService deviceThreadExecutor = null;
    private static ExecutorService singleThreadExecutor = null;

    /**
     * Zero-length arrays used only as monitors: deviceLock guards writes to usingDevice and the
     * currentTVWallID getter and setter, and getInstancelock guards singleton creation.
     */
    private static final byte[] deviceLock= new byte[0];
    private static final byte[] getInstancelock= new byte[0];
    /**
     * Static session state set by the constructor, so both stay null until getInstance has run
     * once; the private logoutDevice replaces usingDevice with a fresh bean.
     */
    private static DeviceInfoBean usingDevice;
    private static PlayerWrapper mPlayerWrapper;

    private static DeviceManager deviceManager = null;
    /**
     * Lazily creates the single instance under getInstancelock, so concurrent first calls build
     * only one manager and one pair of executors.
     */
    public static DeviceManager getInstance() {
        synchronized (getInstancelock) {
            if (null == deviceManager) {
                deviceManager = new DeviceManager();
            }
            return deviceManager;
        }
    }


    private DeviceManager() {
        // The constructor sets the static fields, which means every static method that uses them,
        // such as startPlay, needs getInstance to have been called first.
        usingDevice = new DeviceInfoBean();
        mPlayerWrapper = new PlayerWrapper();
        initExecutorService();
    }

    // === Init EXECUTOR_SERVICE ===
    private void initExecutorService() {
        // Two executors with different roles: the pool lets independent refreshes overlap, and the
        // single thread keeps login and logout in submission order.
        deviceThreadExecutor = Executors.newFixedThreadPool(MAX_NUM_OF_THREADS);
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    // === Login/Logout Device ===
    public void loginDevice(final DeviceLoginBean deviceLoginBean) {
        // The login runs on singleThreadExecutor, so a logout queued after it waits until
        // onLoginDeviceEnd, including all of its resource queries, has finished.
        Runnable loginDeviceRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.i(true, "elrevex----SDK3LoginV30DC before");
                // The holder starts at -1 and LoginLocal fills it with the session handle that
                // onLoginDeviceEnd stores when the result code is 0.
                MutableLongBean mutableLongBean = new MutableLongBean(-1L);

                int resultCode = mPlayerWrapper.LoginLocal(deviceLoginBean, mutableLongBean);
                LogUtil.i(true, "elrevex----SDK3LoginV30DC after, ret = " + resultCode);
                onLoginDeviceEnd(deviceLoginBean, mutableLongBean, resultCode);
            }
        };
        singleThreadExecutor.execute(loginDeviceRunnable);
    }

    public void logoutDevice(final long loginHandle) {
        // Uses the handle passed by the caller rather than usingDevice, and leaves usingDevice
        // unchanged; only a result of 0 leads to the offline event.
        Runnable logoutDeviceRunnable = new Runnable() {
            @Override
            public void run() {
                int resultCode = mPlayerWrapper.Logout(loginHandle);
                onLogoutDeviceEnd(resultCode);
            }
        };

        singleThreadExecutor.execute(logoutDeviceRunnable);
    }

    /**
     * Runs on the login thread: on success it fills usingDevice, registers the change callback,
     * reads the capability set and then loads every resource synchronously before posting the
     * login result under 40964.
     */
    private void onLoginDeviceEnd(DeviceLoginBean deviceLoginBean, MutableLongBean mutableLongBean, int resultCode) {
        int currentError;
        if(resultCode == 0){
            // The login fields are copied into usingDevice together under deviceLock, so the
            // device ID, built from the current time in milliseconds, is set with them in the same
            // block.
            synchronized (deviceLock) {
                usingDevice.setLoginHandle(mutableLongBean.getValue());
                usingDevice.setLoginIp(deviceLoginBean.getLoginIp());
                usingDevice.setLoginPort(deviceLoginBean.getLoginPort());
                usingDevice.setLoginUserName(deviceLoginBean.getLoginUserName());
                usingDevice.setLoginPassword(deviceLoginBean.getLoginPassword());
                usingDevice.setLoginProtocol(deviceLoginBean.getLoginProtocol());
                usingDevice.setLoginDeviceType((deviceLoginBean.getLoginDeviceType()));
                usingDevice.setDeviceID((System.currentTimeMillis() + ""));
                DCResourceManager.getInstance();
                // DCResourceManager is keyed by this device ID, so every later update and read in
                // this class uses usingDevice.getDeviceID().
                DCResourceManager.usingDevcieID = usingDevice.getDeviceID();
                LogUtil.i(true, "elrevex----onLoginDeviceEnd, loginInfo：" + usingDevice.toString());
            }


            currentError =mPlayerWrapper.SetResChangeEventCallBack(usingDevice.getLoginHandle());
            // A registration failure logs out, reports currentError under 40964 and ends the login.
            if(currentError!=0){
                logoutDevice();
                EventBusUtil.getInstance().post(new BaseMessageBean(40964, currentError));
                return;
            }
            // A failed capability read logs the session out and reports that error instead of the
            // login result.
            currentError=mPlayerWrapper.GetDeviceCapabilitySet(usingDevice.getLoginHandle(), usingDevice.getDeviceCapabilitySetBean());
            if (currentError == 0) {
                LogUtil.i(true, "elrevex----onLoginDeviceEnd, capInfo：" + usingDevice.getDeviceCapabilitySetBean().toString());
               // The return code of GetDeviceBaseInfo is not checked, so the queries below run
               // even if the base info stays unfilled.
               mPlayerWrapper.GetDeviceBaseInfo(usingDevice.getLoginHandle(),usingDevice.getDeviceBaseInfo());
                LogUtil.e(true, "elrevex === onLoginDeviceEnd, baseInfo：" + usingDevice.getDeviceBaseInfo().toString());
                // Order matters here: queryTVWall stores the wall list and picks currentTVWallID,
                // which queryAllScene and queryCurrnetSceneDetailInfo then read from
                // DCResourceManager.
                queryChannel();
                queryTVWall();
                getOrgsAndChannels();
                querySequence();
                queryAllScene();
                queryCurrnetSceneDetailInfo(true);
                // Reached only when resultCode is 0, so a successful login is reported as 40964
                // with value 0 after all queries have finished.
                EventBusUtil.getInstance().post(new BaseMessageBean(40964, resultCode));
            }else{
                logoutDevice();
                EventBusUtil.getInstance().post(new BaseMessageBean(40964, currentError));
            }
        }else {
            // A failed LoginLocal posts its own code under 40964 and leaves usingDevice unchanged.
            EventBusUtil.getInstance().post(new BaseMessageBean(40964, resultCode));
        }
    }

    private void onLogoutDeviceEnd(int resultCode) {
        // Nonzero logout results are ignored, and no event is posted for them.
        if (resultCode == 0){
            deviceOffline();
            LogUtil.e(true, "elrevex == logout device: ");
        }
    }

    public static void startPlay(){
        // Previews the fixed channel ID set here through the NETDEV_SDK3 path on the current login
        // handle; the return value of startPlay is discarded.
        PreviewInfoBean  previewInfoBean=new PreviewInfoBean();
        previewInfoBean.setChannelID(325899537);
        previewInfoBean.setbFastRealPlay(true);
        previewInfoBean.setSdkType(SDKInfoConstant.NETDEV_SDK3);
        mPlayerWrapper.startPlay(previewInfoBean, usingDevice.getLoginHandle());
    }

    // === Multi Screen ===
    private static int currentTVWallID = -1;

    /**
     * The getter and setter synchronize on deviceLock, while queryTVWall and the wall commands
     * read or assign currentTVWallID directly.
     */
    public static int getCurrentTVWallID(){
        synchronized (deviceLock) {
            return currentTVWallID;
        }
    }

    public static void setCurrentTVWallID(int tvWallID){
        synchronized (deviceLock) {
            currentTVWallID = tvWallID;
        }
    }

    // === Query Device Resource ===
    public void queryChannel(){
        // The XW channel info is stored only when the call returns 0, so a failure keeps whatever
        // DCResourceManager held before.
        XWChannelInfoBean xwChannelInfo = new  XWChannelInfoBean();
        int result = mPlayerWrapper.GetXWChannelInfo(usingDevice.getLoginHandle(), xwChannelInfo);
        if (result == 0) {
            DCResourceManager.getInstance().updateXWChannelInfo(usingDevice.getDeviceID(), xwChannelInfo);
        }
    }
    public void queryTVWall() {
        ArrayList<TVWallInfoBean> tvWallInfoBeans = new ArrayList<>();
        int result = mPlayerWrapper.GetTVWallList(usingDevice.getLoginHandle(), tvWallInfoBeans);
        if (result == 0) {
            // An empty but successful list keeps the previous currentTVWallID; otherwise the first
            // wall becomes current, for example walls 7 and 9 set it to 7.
            if (tvWallInfoBeans.size()>0) {
                currentTVWallID = tvWallInfoBeans.get(0).getTvWallID();
            }

            DCResourceManager.getInstance().updateTVWallList(usingDevice.getDeviceID(), tvWallInfoBeans);
        }
    }

    public void refreshTVWall() {
        // Unlike queryTVWall, this never changes currentTVWallID, and a failed call stores an
        // empty list so later lookups of the current wall find nothing.
        ArrayList<TVWallInfoBean> tvWallInfoBeans = new ArrayList<>();
        int result = mPlayerWrapper.GetTVWallList(usingDevice.getLoginHandle(), tvWallInfoBeans);
        if (result == 0) {

            DCResourceManager.getInstance().updateTVWallList(usingDevice.getDeviceID(), tvWallInfoBeans);
        } else {
            tvWallInfoBeans = new ArrayList<>();
            DCResourceManager.getInstance().updateTVWallList(usingDevice.getDeviceID(), tvWallInfoBeans);
        }
    }


    public void querySequenceEx(){
        Runnable querySequenceRunnable = new Runnable() {
            @Override
            public void run() {
                querySequence();
            };
        };
        // Runs querySequence on the pool so the caller is not blocked.
        deviceThreadExecutor.execute(querySequenceRunnable);
    }

    public void querySequence() {
        // tryLock makes a concurrent call return at once without storing anything or posting
        // 40970.
        if (sequenceLock.tryLock()) {
            try {
                ArrayList<SequenceInfoBean> sequenceInfoBeanArrayList = new ArrayList<>();
                // The result code of GetSequenceInfoList is ignored, so the list, possibly empty,
                // is stored either way.
                mPlayerWrapper.GetSequenceInfoList(usingDevice.getLoginHandle(),sequenceInfoBeanArrayList);
                DCResourceManager.getInstance().updateSequenceInfoList(usingDevice.getDeviceID(), sequenceInfoBeanArrayList);
                if(!sequenceInfoBeanArrayList.isEmpty()){
                    List<SequenceResDeTailInfo> sequenceDeTailInfoArrayList = new ArrayList<>();
                    // Details are fetched one sequence at a time by sequence ID, and the whole
                    // detail list is stored in one update after the loop.
                    for (SequenceInfoBean sequenceInfoBean:sequenceInfoBeanArrayList) {
                        SequenceResDeTailInfo sequenceResDeTailInfo = new SequenceResDeTailInfo(sequenceInfoBean.getSequenceID());
                        mPlayerWrapper.GetGetSequenceResource(usingDevice.getLoginHandle(),sequenceResDeTailInfo);
                        LogUtil.i(true, "keyonechen_321:"+sequenceResDeTailInfo.getUdwVideoSrcNum());
                        sequenceDeTailInfoArrayList.add(sequenceResDeTailInfo);

                    }
                    DCResourceManager.getInstance().updatesequenceResDeTailInfoList(usingDevice.getDeviceID(), sequenceDeTailInfoArrayList);
                }
                // Posted after every pass that holds the lock and completes without an exception,
                // including one that found no sequences.
                EventBusUtil.getInstance().post(new BaseMessageBean(40970, null));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Released in finally so that an exception in the query still frees the lock
                    // for the next refresh.
                    sequenceLock.unlock();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }




    public void queryAllSceneEx(){
        Runnable queryAllSceneRunnable = new Runnable() {
            @Override
            public void run() {
                queryAllScene();
            };
        };
        // Runs queryAllScene on the pool, where it shares sceneLock with the current-scene reads.
        deviceThreadExecutor.execute(queryAllSceneRunnable);
    }
    public void queryAllScene() {
        if (sceneLock.tryLock()) {
            try {
                // Iterates the wall list already stored in DCResourceManager rather than asking
                // the device for it, so it depends on queryTVWall or refreshTVWall having run.
                List<TVWallInfoBean> tvWallInfoBeans = DCResourceManager.getInstance().getTVWallInfoList(usingDevice.getDeviceID());
                for (TVWallInfoBean tvWallInfoBean:tvWallInfoBeans) {
                    refreshSceneByWallID(tvWallInfoBean.getTvWallID());
                }
                // Posted once after all walls are processed, even when some per-wall calls left
                // their scene lists unchanged.
                EventBusUtil.getInstance().post(new BaseMessageBean(40971, null));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    sceneLock.unlock();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public  void refreshSceneByWallID(int tvWallID) {
        ArrayList<SceneInfoBean> sceneInfoBeans = new ArrayList<>();
        int result = mPlayerWrapper.GetScenesList(usingDevice.getLoginHandle(),tvWallID,sceneInfoBeans);
        // Results 0 and 11 both store the list; any other code keeps the scenes stored for that
        // wall.
        if (result == 0||result == 11) {
            DCResourceManager.getInstance().updateSceneInfoMap(usingDevice.getDeviceID(), tvWallID,sceneInfoBeans);
        }
    }

    public void queryCurrnetSceneDetailInfoEx(final boolean isIncludeWallBlock){
        Runnable querySceneDetailRunnable = new Runnable() {
            @Override
            public void run() {
                queryCurrnetSceneDetailInfo(isIncludeWallBlock);
            };
        };
        // Runs the detail read on the pool with the given flag.
        deviceThreadExecutor.execute(querySceneDetailRunnable);
    }

    public void queryCurrnetSceneDetailInfo(boolean isIncludeWallBlock){
        // This shares sceneLock with queryAllScene and refreshCurrent. The current-scene read
        // never overlaps a scene-list refresh, and a call made during one simply returns without
        // posting anything.
        if (sceneLock.tryLock()) {
            try {
                // The device is queried only when currentTVWallID is among the stored walls; for
                // example, with currentTVWallID at -1 or an empty wall list nothing is fetched and
                // no event is posted.
                List<TVWallInfoBean> tvWallInfoBeans = DCResourceManager.getInstance().getTVWallInfoList(usingDevice.getDeviceID());
                boolean isExist = false;
                for(TVWallInfoBean  tvWallInfoBean: tvWallInfoBeans){
                    if(tvWallInfoBean.getTvWallID() == currentTVWallID){
                        isExist = true;
                        break;
                    }
                }
                if( isExist){
                    SceneDetailInfoBean sceneDetailInfoBean = new SceneDetailInfoBean();
                    int result = mPlayerWrapper.GetCurrentSceneInfo(usingDevice.getLoginHandle(),currentTVWallID,sceneDetailInfoBean);
                    if (result == 0) {
                        DCResourceManager.getInstance().updateCurrentSceneDetailInfo(usingDevice.getDeviceID(), sceneDetailInfoBean);
                        // The flag only picks the event posted after a successful update: 40972
                        // when true, as on login, and 40977 when false, as after a failed window
                        // or zoom command.
                        if(isIncludeWallBlock){
                            EventBusUtil.getInstance().post(new BaseMessageBean(40972, null));
                        }else{
                            EventBusUtil.getInstance().post(new BaseMessageBean(40977, null));
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    sceneLock.unlock();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void saveBindVideoSource(){
        // Does the same read as queryCurrnetSceneDetailInfo but without sceneLock, without
        // checking the wall list and without posting an event.
        SceneDetailInfoBean sceneDetailInfoBean = new SceneDetailInfoBean();
        int result = mPlayerWrapper.GetCurrentSceneInfo(usingDevice.getLoginHandle(),currentTVWallID,sceneDetailInfoBean);
        if (result == 0) {
            DCResourceManager.getInstance().updateCurrentSceneDetailInfo(usingDevice.getDeviceID(), sceneDetailInfoBean);
        }
    }

    public void logoutDeviceEx(){
        Runnable logoutDeviceRunnable = new Runnable() {
            @Override
            public void run() {
                logoutDevice();
            }
        };

        // Queues the logout behind any pending login on the single thread.
        singleThreadExecutor.execute(logoutDeviceRunnable);
    }

    private void logoutDevice(){
        // Skips the SDK call when the stored handle is -1; after a logout the manager holds a new
        // DeviceInfoBean, and the result of Logout is not checked.
        if (null != usingDevice && usingDevice.getLoginHandle() != -1) {
            mPlayerWrapper.Logout(usingDevice.getLoginHandle());
            synchronized (deviceLock) {
                usingDevice = new DeviceInfoBean();
            }
        }
    }

    public void deviceOffline() {
        // Announces the session ended under 40982; the caller handles any cleanup.
        EventBusUtil.getInstance().post(new BaseMessageBean(40982, null));
    }

    public DeviceInfoBean getUsingDevice() {
        return usingDevice;
    }


    /**
     * Each lock guards one refresh path, so channel, sequence and scene refreshes can run at the
     * same time while a second refresh of the same kind is skipped.
     */
    private Lock channelLock = new ReentrantLock();
    private Lock deviceListLock = new ReentrantLock();
    private Lock sequenceLock = new ReentrantLock();
    private Lock sceneLock = new ReentrantLock();
    private long lastTimeEnd = 0;
    /**
     * Throttle of one call per second: with lastTimeEnd at 5000, a call at 5600 returns false and
     * one at 6000 returns true and moves lastTimeEnd to 6000; the first call returns true because
     * lastTimeEnd starts at 0.
     */
    public boolean isExecuteRefresh(){
        long timeEnd =  System.currentTimeMillis();
        if( (timeEnd - lastTimeEnd) <1000){
            return false;
        }else{
            lastTimeEnd = timeEnd;
            return true;
        }
    }
    //删除场景
    public boolean deleteScenes(int tvWallID, List<SceneInfoBean> sceneInfoBeanList){
        // Deletes in list order and stops at the first failure: with three scenes and a failing
        // second one, the first stays deleted, the third is not tried and false is returned; an
        // empty list returns true.
        for(SceneInfoBean sceneInfoBean:sceneInfoBeanList){
            int result = mPlayerWrapper.deleteScenes(usingDevice.getLoginHandle(),tvWallID,sceneInfoBean.getSceneID());
            if (result == 0) {
                LogUtil.i(true, "elrevex === scene delete: 删除场景成功");
            }else{
                LogUtil.i(true, "elrevex === scene delete: 删除场景失败");
                return false;
            }
        }
        return true;
    }
    //更改场景信息
    public boolean ModifySceneInfo(int tvWallID, int sceneID,SceneInfoBean sceneInfoBean){
        // A synchronous call on the caller's thread; it does not refresh the stored scene list
        // afterwards.
        int result = mPlayerWrapper.ModifyScene( usingDevice.getLoginHandle(), tvWallID, sceneID, sceneInfoBean);
        if (result == 0) {
            LogUtil.i(true, "elrevex === scene save: 保存场景成功");
            return true;
        }else{
            LogUtil.i(true, "elrevex === scene save: 保存场景失败");
            return false;
        }
    }
    //创建场景
    public boolean CreateScene(int tvWallID, SceneInfoBean sceneInfoBean){
        // Also synchronous and without a refresh, so the caller reruns queryAllScene to see the
        // new scene.
        int result = mPlayerWrapper.CreateScene( usingDevice.getLoginHandle(), tvWallID, sceneInfoBean);
        if (result == 0) {
            LogUtil.i(true, "elrevex === scene create: 另存为场景成功");
            return true;
        }else{
            LogUtil.i(true, "elrevex === scene create: 另存为场景失败");
            return false;
        }
    }
    /////////////////////////////
    // 组织、设备、通道
    /////////////////////////////
    public void getOrgsAndChannelsEx() {
        // Runs the organization, device and channel refresh on the pool.
        Runnable getOrgsAndChannelsRunnable = new Runnable() {
            @Override
            public void run() {
                getOrgsAndChannels();
            }
        };
        deviceThreadExecutor.execute(getOrgsAndChannelsRunnable);
    }

    public void getOrgsAndChannels() {
        // The three lists are fetched in turn and stored together only after every fetch has
        // avoided -1, so a stopped pass never leaves a partial set in DCResourceManager.
        if (channelLock.tryLock()) {
            try {
                ArrayList<OrgInfoBean> orgInfoBeanList = new ArrayList<>();
                int result = mPlayerWrapper.GetOrgInfoList(usingDevice.getLoginHandle(),orgInfoBeanList);
                // Only -1 aborts; other nonzero codes go on with whatever the list holds. A -1
                // here or for the channel list clears DCResourceManager.
                if (result == -1) {
                    channelLock.unlock();
                    //清空资源
                    DCResourceManager.getInstance().clearResource();
                    return;
                }

                for (OrgInfoBean org : orgInfoBeanList) {
                    // Organization ID 0 is skipped and gets no channel ID list.
                    if(org.getOrgID() ==0){
                        continue;
                    }
                    ArrayList<OrgChannelIDBean> orgChannelIDBeanArrayList = new ArrayList<>();
                    result = mPlayerWrapper.GetOrgChannelIDList(usingDevice.getLoginHandle(),org.getOrgID(),orgChannelIDBeanArrayList);
                    if (result == 0) {
                        for (OrgChannelIDBean orgChannelIDBean : orgChannelIDBeanArrayList) {
                            LogUtil.i(true, "elrevex----getOrgsAndChannels" + orgChannelIDBean.toString());
                        }
                    }
                    // The channel ID list is set even when the call failed, in which case the
                    // organization gets an empty list.
                    org.updateOrgChannelIDList(orgChannelIDBeanArrayList);
                }

                ArrayList<ChannelInfoBean> channelInfoBeanArrayList = new ArrayList<>();
                // Passes 0 for both organization and device ID to GetChannelsByOrgIDAndDevIDList.
                result = mPlayerWrapper.GetChannelsByOrgIDAndDevIDList(usingDevice.getLoginHandle(),0,0,channelInfoBeanArrayList);
                if (result == -1) {
                    channelLock.unlock();
                    //清空资源
                    DCResourceManager.getInstance().clearResource();
                    return;
                }

                ArrayList<DeviceListInforBean> deviceInfoBeanList = new ArrayList<>();
                result = mPlayerWrapper.getDeviceInfoList(usingDevice.getLoginHandle(),0,deviceInfoBeanList);
                // A -1 for the device list returns without clearing, so the stored resources from
                // the previous refresh stay in place.
                if (result == -1) {
                    channelLock.unlock();
                    return;
                }

                //更新至资源池
                DCResourceManager.getInstance().updateOrgInfoList(usingDevice.getDeviceID(), orgInfoBeanList);
                DCResourceManager.getInstance().updateDeviceList(usingDevice.getDeviceID(), deviceInfoBeanList);
                DCResourceManager.getInstance().updateChannelInfoList(usingDevice.getDeviceID(), channelInfoBeanArrayList);

                //通知刷新资源
                EventBusUtil.getInstance().post(new BaseMessageBean(40969, null));

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    channelLock.unlock();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void modifyWindowBlock(WindowInfoBean windowInfoBean) {
        Runnable modifyWindowBlockRunnable= new Runnable() {
            @Override
            public void run() {
                // Runs on the pool against the current wall; a failure posts the code under 40984
                // and re-reads the current scene, so the stored layout follows the device again
                // and 40977 is posted if that read succeeds.
                int result = mPlayerWrapper.modifyWindow(usingDevice.getLoginHandle(), currentTVWallID, windowInfoBean);
                if (result == 0) {
                    LogUtil.i(true, "keyonechen_漫游接口成功了");
                } else {
                    LogUtil.i(true, "keyonechen_漫游接口失败了");
                    EventBusUtil.getInstance().post(new BaseMessageBean(40984, result));
                    queryCurrnetSceneDetailInfo(false);
                }

            };
        };
        deviceThreadExecutor.execute(modifyWindowBlockRunnable);

    }
    public void ZoomWndOrScreen(ZoomInfoBean zoomInfoBean) {
        Runnable zoomWndOrScreenRunnable= new Runnable() {
            @Override
            public void run() {
                // Same failure handling as modifyWindowBlock: the error goes out under 40984,
                // followed by a scene re-read with the flag false.
                int result = mPlayerWrapper.screenZoom(usingDevice.getLoginHandle(), currentTVWallID, zoomInfoBean);
                if (result == 0) {
                    LogUtil.i(true, "keyonechen_缩放接口成功了");
                } else {
                    LogUtil.i(true, "keyonechen_缩放接口失败了");
                    EventBusUtil.getInstance().post(new BaseMessageBean(40984, result));
                    queryCurrnetSceneDetailInfo(false);
                }

            };
        };
        deviceThreadExecutor.execute(zoomWndOrScreenRunnable);
    }
    public void setCurrentScene(int sceneID) {
        Runnable setCurrentSceneRunnable= new Runnable() {
            @Override
            public void run() {
                int result = mPlayerWrapper.setCurrentScenes(usingDevice.getLoginHandle(), currentTVWallID, sceneID);
                // 40976 is posted before the result is checked, so listeners hear of every
                // attempt, whether it succeeded or failed.
                EventBusUtil.getInstance().post(new BaseMessageBean(40976, null));
                if (result == 0) {
                    LogUtil.i(true, "keyonechen_场景下发成功");
                } else {
                    LogUtil.i(true, "keyonechen_场景下发失败");
                }

            };
        };
        deviceThreadExecutor.execute(setCurrentSceneRunnable);
    }
    public boolean setCurrentSequence(BindWndSequenceBean bindWndSequenceBean) {
        // Binds the sequence on the current wall synchronously and reports success as a boolean;
        // no stored resources are refreshed.
        int result = mPlayerWrapper.bindSequenceResources(usingDevice.getLoginHandle(), currentTVWallID, bindWndSequenceBean);
        if (result == 0) {
            LogUtil.i(true, "keyonechen_轮巡下发成功"+bindWndSequenceBean.toString());
            return true;
        } else {
            LogUtil.i(true, "keyonechen_轮巡下发失败");
            return false;
        }
    }
    public boolean alterSequence(BindWndSequenceBean bindWndSequenceBean) {
        // Modifies an existing sequence binding on the current wall; the result is only logged and
        // returned.
        int result = mPlayerWrapper.alterbindSequenceResources(usingDevice.getLoginHandle(), currentTVWallID, bindWndSequenceBean);
        if (result == 0) {
            LogUtil.i(true, "keyonechen_轮巡修改成功"+bindWndSequenceBean.toString());
            return true;
        } else {
            LogUtil.i(true, "keyonechen_轮巡修改失败");
            return false;
        }
    }
    public boolean unCurrentSequence(int bindID) {
        // Removes the binding with this ID from the current wall.
        int result = mPlayerWrapper.unbindSequenceResources(usingDevice.getLoginHandle(), currentTVWallID, bindID);
        if (result == 0) {
            LogUtil.i(true, "keyonechen_轮巡解绑成功");
            return true;
        } else {
            LogUtil.i(true, "keyonechen_轮巡解绑失败");
            return false;
        }
    }
    public boolean createWindow(WindowInfoBean windowInfoBean) {

        // Opens a window on the current wall from the given window description.
        int result = mPlayerWrapper.createOneWindow(usingDevice.getLoginHandle(), currentTVWallID, windowInfoBean);
        if (result == 0) {
            LogUtil.i(true, "keyonechen_开窗下发成功");
            return true;
        } else {
            LogUtil.i(true, "keyonechen_开窗下发失败");
            return false;
        }
    }

    public boolean channelUpWall(VideoSourcesInfoBean videoSourcesInfoBean) {
       // The wall comes from videoSourcesInfoBean itself, not from currentTVWallID.
       int result = mPlayerWrapper.bindSingleLive(usingDevice.getLoginHandle(), videoSourcesInfoBean);
        if (result == 0) {
            LogUtil.i(true, "keyonechen_通道上墙成功");
            return true;
        } else {
            LogUtil.i(true, "keyonechen_通道上墙失败");
            return false;
        }
    }
    public boolean setSequenceState(int bindID,int state) {
        // Sets the playback state of the bound sequence on the current wall, with the state value
        // passed straight through to the wrapper.
        int result = mPlayerWrapper.setSequenceState(usingDevice.getLoginHandle(), currentTVWallID,bindID,state);
        if (result == 0) {
            LogUtil.i(true, "keyonechen_轮巡播放成功");
            return true;
        } else {
            LogUtil.i(true, "keyonechen_轮巡播放失败");
            return false;
        }
    }
    public boolean deleteChannelBind(int wndID,int panelID) {
        // Builds the binding to remove from the current wall and the given window and panel IDs.
        VideoSourcesInfoBean videoSourcesInfoBean = new VideoSourcesInfoBean();
        videoSourcesInfoBean.setWallID(currentTVWallID);
        videoSourcesInfoBean.setWndID(wndID);
        videoSourcesInfoBean.setPanelID(panelID);
        int result = mPlayerWrapper.deleteBindSingleLive(usingDevice.getLoginHandle(), videoSourcesInfoBean);
        if (result == 0) {
            LogUtil.i(true, "keyonechen_通道下墙成功");
            return true;
        } else {
            LogUtil.i(true, "keyonechen_通道下墙失败");
            return false;
        }
    }
    public void refreshCurrent(){
        Runnable refreshCurrentRunnable = new Runnable() {
            @Override
            public void run() {
                // The wall list is refreshed outside sceneLock, and the check below then reads
                // the freshly stored list.
                refreshTVWall();
                // If another scene read or scene-list refresh holds sceneLock, the wall list is
                // still refreshed but no 40986 is posted.
                if (sceneLock.tryLock()) {
                    try {
                        List <TVWallInfoBean>tvWallInfoBeans =  DCResourceManager.getInstance().getTVWallInfoList(usingDevice.getDeviceID());
                        boolean isExist = false;
                        for(TVWallInfoBean  tvWallInfoBean: tvWallInfoBeans){
                            if(tvWallInfoBean.getTvWallID() == currentTVWallID){
                                isExist = true;
                                break;
                            }
                        }
                        if( isExist){
                            SceneDetailInfoBean sceneDetailInfoBean = new SceneDetailInfoBean();
                            int result = mPlayerWrapper.GetCurrentSceneInfo(usingDevice.getLoginHandle(),currentTVWallID,sceneDetailInfoBean);
                            if (result == 0) {
                                DCResourceManager.getInstance().updateCurrentSceneDetailInfo(usingDevice.getDeviceID(), sceneDetailInfoBean);
                                // 40986 carries true only after the current wall exists and its
                                // scene was read and stored, and false when the wall is gone; a
                                // failed scene read posts nothing.
                                EventBusUtil.getInstance().post(new BaseMessageBean(40986, isExist));
                            }
                        }else{
                            EventBusUtil.getInstance().post(new BaseMessageBean(40986, isExist));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            sceneLock.unlock();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        };
        deviceThreadExecutor.execute(refreshCurrentRunnable);
    }
}
