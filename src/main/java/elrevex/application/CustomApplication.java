/*
 * Application subclass that, in the app's main process only, sets up the player SDK, Picasso and
 * image caches, logging, screen dimensions and a connectivity receiver, and tracks live activities
 * through lifecycle callbacks. When no tracked activity is resumed after a stop, a timer exits the
 * whole app after a delay, and coming back to the foreground cancels it. EventBus messages drive
 * the update flow: event 40966 carries the cloud update answer, which is cached, compared with the
 * local version code and can raise the update dialog. Event 40967 ends the app through exit().
 * Static fields such as topActivity and the update flags are shared with activities and dialogs.
 */
package elrevex.application;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.google.gson.Gson;
import com.squareup.picasso.LruCache;
import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.cloud.UpdateBean;
import elrevex.model.bean.cloud.VersionInfoBean;
import elrevex.model.bean.eventbus.APIMessageBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.operation.constant.EventConstant;
import elrevex.operation.constant.KeyConstant;
import elrevex.operation.constant.PublicConstant;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.util.DialogUtil;
import elrevex.operation.util.EventBusUtil;
import elrevex.operation.util.FileUtil;
import elrevex.operation.util.ImageLoadUtil;
import elrevex.operation.util.LanguageUtil;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.LogcatHelper;
import elrevex.operation.util.PicassoUtil;
import elrevex.operation.util.ScreenUtil;
import elrevex.operation.util.SharedXmlUtil;
import elrevex.operation.util.StorageUtil;
import elrevex.operation.util.SystemInfoUtil;
import elrevex.operation.util.UpdateAppUtil;
import elrevex.operation.wrapper.PlayerWrapper;
import elrevex.view.activity.BaseActivity;
import elrevex.view.activity.LoginActivity;
import elrevex.view.activity.MainActivity;
import elrevex.view.diaglog.UpdateVersionAlertDialog;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EApplication;

@SuppressFBWarnings(value = {"MS_CANNOT_BE_FINAL", "MS_PKGPROTECT",
		"UWF_UNWRITTEN_FIELD", "MS_SHOULD_BE_FINAL" }, justification = "")
@EApplication
public class CustomApplication extends BaseApplication implements EventConstant, PublicConstant, KeyConstant {

	// Set only in onCreate of the main process, so getInstance returns null before that and in any
	// other process.
	private static CustomApplication _sRootApp = null;

	// Updated on every resume and used as the host for the update dialog, the store redirect and
	// the exit prompt.
	public static Activity topActivity;

	/************** screen length **************/
	public static int SCREEN_LONG_LENGTH;
	// Filled by setRealScreenLenth during onCreate, so the values are orientation-independent.
	public static int SCREEN_SHORT_LENGTH;
	
	/**
	 * Image memory cache handed to Picasso
	 */
	public static final LruCache mPicLruCache = new LruCache(10 * 1024 * 1024);
	

	public static CustomApplication getInstance() {
		return _sRootApp;
	}

	@Override
	protected void main() {

	}

	@Override
	public void onTerminate() {
		// clearUp is a @Background method, so AndroidAnnotations runs it on a worker thread and
		// onTerminate continues without waiting for it.
		clearUp();
		LogcatHelper.getInstance().cleanLog();
		super.onTerminate();
	}

	/**
	 * Logs out of the devices and releases the SDK
	 */
	@Background void clearUp() {
		DeviceManager.getInstance().logoutDeviceEx();
		new PlayerWrapper().SDKCleanUPEx();
	}

	// Falls back to 1280 x 720 without a context. For example, h = 1920 and w = 1080 give long
	// 1920 and short 1080, and a landscape reading of 1080 x 1920 yields the same pair.
	private void setRealScreenLenth(Context context) {
		if (context == null) {
			SCREEN_LONG_LENGTH = 1280;
			SCREEN_SHORT_LENGTH = 720;
			return;
		}
		int h = ScreenUtil.getScreenHeight(context);
		int w = ScreenUtil.getScreenWidth(context);
		if (h > w) {
			SCREEN_LONG_LENGTH = h;
			SCREEN_SHORT_LENGTH = w;
		} else {
			SCREEN_LONG_LENGTH = w;
			SCREEN_SHORT_LENGTH = h;
		}
	}

	@Override
    public void onCreate(){
        super.onCreate();

        LogUtil.d(true, "elrevex CustomApplication");
        // Secondary processes also create this Application, so they return here before any SDK,
        // receiver or callback setup.
        String processName = getProcessName(this);
        if ((processName != null) && (!processName.equals(getPackageName())))
        {
            LogUtil.e(true, "elrevex NETDEV_Init SKIP");
            return;
        }

        checkStrictMode();

        // The list must exist before the callbacks are registered, because onActivityCreated adds
        // to it.
        activityList = new ArrayList<>();
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    		_sRootApp = this;
    		EventBusUtil.getInstance().register(this);
    		PicassoUtil.getInstance().init(this, mPicLruCache);

    		initSDK();
    		setRealScreenLenth(this);
    		LogcatHelper.getInstance().start();

    		cleanZipTmp();

    		ImageLoadUtil.initImageCacheFramework();

        // This receiver is unregistered again only in exit().
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netBroadCastReciver = new NetBroadCastReciver();
        registerReceiver(netBroadCastReciver, filter);
    }

    @TargetApi(24)
    private void checkStrictMode() {
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();
	}

	// Deletes the diagnosis log zip directory at each start, but only when external storage is
	// mounted and the directory path is known.
	private void cleanZipTmp(){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			String path = StorageUtil.getDiagnosisLogZipDirectory();
			if(path == null){
				return;
			}
			File file = new File(path);
			FileUtil.deleteFile(file);
		}
	}

	void initSDK() {
		new PlayerWrapper().SDKInitEx();
	}

    // Picks the Chinese or English release notes by the current language. The update is mandatory
    // only when the cloud minimum version is above the local one: a minimum of 30 with a local
    // code of 25 forces it, while a local code of 30 does not.
    public void setUpdateFormalVersionInfo(UpdateBean updateBean, int localVC){
        String updateApkMessage = null;
        if(LanguageUtil.isSimplifiedChinese(this)){
            updateApkMessage = updateBean.getContentZh();
        }else{
            updateApkMessage = updateBean.getContentEn();
        }
        VersionInfoBean info = new VersionInfoBean(updateBean.getVerCode(), updateBean.getApkURL(), updateApkMessage);
        boolean isMustUpgradeVersion = updateBean.getMustUpgradeVersion() <= localVC ? false : true;
        setUpdateVersionAlertDialog(info, isMustUpgradeVersion, updateBean.getApkName());
    }

    // Holds activities in creation order, added in onActivityCreated and removed in
    // onActivityDestroyed or exit().
    private ArrayList<Activity> activityList;
	// Non-null only while a background exit countdown is pending.
	private Timer backgroundTimer;
	public static boolean isAskMobileTraffic = false;
	public static boolean isUpdateVersionDialogHasShown = false;
	public static boolean isAppBackground = false;
	// When this is still true at an activity stop, that stop posts 40967 and the app exits. Each
	// resume clears it.
	public static boolean isMustUpdateClickToStore = false;
	/**
	 * Time in the background after which the app exits (10 minutes)
	 */
	private static final long BACKGROUND_EXIT_DELAY = 10 * 60 * 1000;
	private NetBroadCastReciver netBroadCastReciver;

	// Tracks live activities, the top activity and the background state, and owns the exit timer.
	private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

		@Override
		public void onActivityStopped(Activity activity) {

            if (isMustUpdateClickToStore) {
                EventBusUtil.getInstance()
                        .post(new BaseMessageBean(40967, null));
            }

			// app went to the background: exit after the delay unless it comes back
			if (isAppBackground() && backgroundTimer == null) {
				// The null check keeps a second stop from stacking another timer while one is
				// pending.
				backgroundTimer = new Timer();
                backgroundTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        LogUtil.i(false, "ActivityLifecycleCallbacks, background, 10 mins");
                        // Runs on the Timer's own thread, not the main thread.
                        exit();
                    }
                }, BACKGROUND_EXIT_DELAY);
				isAppBackground = true;
				LogUtil.i(false, "ActivityLifecycleCallbacks, background, cancelAlarm, Timer schedule");
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityResumed(Activity activity) {
			isMustUpdateClickToStore = false;
			topActivity = activity;
			// re-show a dialog that belongs to an activity no longer on top
			if (LoginActivity.currentDialog != null
					&& LoginActivity.currentDialog.isShowing()) {

				// The update dialog is rebuilt on the new top activity from the old dialog's
				// listener, version info and flags. Any other dialog type is only dismissed.
				if (!topActivity.equals(LoginActivity.currentDialog.context)) {
					if (LoginActivity.currentDialog instanceof UpdateVersionAlertDialog) {
						UpdateVersionAlertDialog currentDialog = (UpdateVersionAlertDialog) LoginActivity.currentDialog;
						DialogUtil.showUpdateVersionDialog(
								currentDialog.get_Listenner(),
								currentDialog.get_versionInfo(),
								currentDialog.isMustUpgradeVersion(),
								currentDialog.getTipMes());
					}
					LoginActivity.currentDialog.dismiss();
					LogUtil.i(true, "QueueDialog----reShowDialog, currentDialog not top");
				}

			}

			// Returning to the foreground stops the pending exit countdown.
			if (backgroundTimer != null) {
				backgroundTimer.cancel();
				backgroundTimer = null;
				isAppBackground = false;
				LogUtil.i(false, "ActivityLifecycleCallbacks, foreground, cancelTimer, startRepeatAlarm");
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			removeActivity(activity);
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			addActivity(activity);
		}

	};

	@Override
	protected void startAlarm() {

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Frees image memory whenever the system reports low memory.
		ImageLoadUtil.clearAllImageCache();
	}

	@Override
	protected void initXml() {
		SharedXmlUtil.getInstance(getApplicationContext());
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so classes in secondary dex files can
		// load.
		MultiDex.install(this);
	}

	private void addActivity(Activity activity) {
		activityList.add(activity);
	}

	private void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * Returns true when none of the tracked activities is resumed
	 */
	private boolean isAppBackground() {
		for (int i = 0; i < activityList.size(); i++) {
			// The cast requires every tracked activity to extend BaseActivity. A single resumed
			// activity is enough to return false.
			BaseActivity activity = (BaseActivity) activityList.get(i);
			if (activity != null) {
				if (activity.isActivityResumeState) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Finishes all tracked activities and exits the process
	 */
	public void exit() {
		LogUtil.i(false, "ActivityLifecycleCallbacks, exit, count = " + activityList.size());
		// Each removal shifts the later entries down, so i-- makes the loop revisit the same index
		// until the list is empty.
		for(int i = 0;i < activityList.size();i++){
			Activity act = activityList.get(i);
			if(act != null){
				activityList.remove(act);
				i--;
				act.finish();
			}
		}
		unregisterReceiver(netBroadCastReciver);
		// Ends the process after the activities are told to finish.
		System.exit(0);
	}

	/**
	 * Whether a MainActivity is still alive
	 */
	public boolean isMainActExit() {
		// Returns true as soon as any live MainActivity is found in the list.
		for(int i = 0;i < activityList.size();i++){
			Activity act = activityList.get(i);
			if(act == null){
				continue;
			}
			if(act instanceof MainActivity){
				return true;
			}
		}
		return false;
	}

    // Shows a confirm dialog on the top activity. The button press posts 40967, which leads to
    // exit().
    void tipMesofSystemExit()
    {

        DialogUtil.showConfirmDialog(topActivity,
                R.string.system_exit_tip,
                R.string.sure,
                new DialogUtil.OnClickDialogBtnListenner()
                {
                    @Override
                    public void onClickDialogBtn(int btnNo)
                    {
                        EventBusUtil.getInstance().post(new BaseMessageBean(40967, null));
                    }
                },
                false);
    }

	// Only event 40966 is handled. A failed request or empty data falls back to the cached JSON,
	// and nothing happens if no answer was ever stored.
	public void onEventMainThread(APIMessageBean message){
        if(message.event != 40966){
            return;
        }
		// fall back to the last stored cloud answer when the request failed
        if(message.success && message.data != null){
        	startGetUpdateVersion((UpdateBean)message.data);
        }else{
            String json = SharedXmlUtil.getInstance(this).read("updateJsonMessageFromCloud", null);
            if(json != null){
                startGetUpdateVersion(new Gson().fromJson(json, UpdateBean.class));
            }
        }
    }
	public void onEventMainThread(BaseMessageBean message){
		// 40967: a forced update was refused or sent to the store; the app exits
		if(message.event == 40967){
			exit();
		}
	}
	// Re-caches the answer on every call, so the fallback always holds the latest one seen.
	// parseInt throws if the version code string is not numeric.
	void startGetUpdateVersion(UpdateBean updateBean)
    {
        SharedXmlUtil.getInstance(this).write("updateJsonMessageFromCloud", new Gson().toJson(updateBean));

        int localVC = Integer.parseInt(SystemInfoUtil.getVersionCode(this));

        LogUtil.e(true, "jdoe update version: local and 服务器：" + localVC + "\t" + updateBean.getVerCode());
        // Only a strictly higher cloud version code shows the dialog. The result is recorded under
        // checkingVersion either way.
        if(localVC < updateBean.getVerCode())
        {
            SharedXmlUtil.getInstance(this).write("checkingVersion", "checkVersionSuccess");
            setUpdateFormalVersionInfo(updateBean, localVC);
        }else{
            SharedXmlUtil.getInstance(this).write("checkingVersion", "checkVersionFail");
        }
    }

	public void setUpdateVersionAlertDialog(VersionInfoBean versionInfo, final boolean isMustUpgradeVersion, final String tip){
    	// While this flag is set, no further update dialog is built.
    	if(isUpdateVersionDialogHasShown){
    		return;
		}
        LogUtil.e(true, "jdoe update version: setUpdateVersionAlertDialog  ");
		UpdateVersionAlertDialog.OnUpdateVersionAlertListenner clickListenner = new UpdateVersionAlertDialog.OnUpdateVersionAlertListenner(){
			@Override
			public void onUpdateVersionClickButton(VersionInfoBean versionInfo, int btnNo){
			    // Button 1 opens the store page. Button 2 leads to the exit prompt only for a
			    // mandatory update. Any other button, or null version info, does nothing.
			    if(btnNo == 1 && versionInfo != null){
			        UpdateAppUtil.toMarket(topActivity,getPackageName(),isMustUpgradeVersion);
                }else if(btnNo == 2 && versionInfo != null){
					if(isMustUpgradeVersion){
						tipMesofSystemExit();
					}
				}
			}
		};
        DialogUtil.showUpdateVersionDialog(clickListenner, versionInfo, isMustUpgradeVersion, getString(R.string.must_updateapp_tip));
    }

}
