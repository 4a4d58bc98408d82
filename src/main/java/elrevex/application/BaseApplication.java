/*
 * Initialises the app when its process starts. Any process whose name is known and differs from
 * the package name stops early. The main process loads the current client setting into a shared
 * static field, registers Bugly crash reporting with a callback that also writes each crash to a
 * local text file, and then passes control to subclass hooks. Subclasses supply initXml,
 * startAlarm and main, which startInitApp calls in that order.
 */
package elrevex.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.annotation.UiThread;

import com.tencent.bugly.crashreport.CrashReport;

import elrevex.model.bean.setting.Clientsetting;
import elrevex.operation.util.ClientManagerUtil;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

@EBean
public abstract class BaseApplication extends Application {

    /**
     * Shared across the app, but set only by onCreate in the main process, so it stays null in any
     * other process of this app.
     */
    public static Clientsetting mCurrentSetting = null;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(true, "elrevex, app start");

        // Only the main process continues initialisation
        String processName = getProcessName(this);
        // A null name means the lookup failed; that case is treated as the main process and
        // initialisation continues. Only a known name that differs from the package name, such as
        // one with a ":remote" suffix, returns here.
        if (processName != null) {
            boolean defaultProcess = processName.equals(this.getPackageName());
            if (!defaultProcess) {
                LogUtil.e(true, "elrevex NETDEV_Init SKIP");
                return;
            }
        }

        mCurrentSetting = ClientManagerUtil.getInstance(this).getCurrentSettingByClientName();
        // Bugly config
        try {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            // The returned map goes back to Bugly as extra data on the crash report. The same four
            // fields are also written to a local file so the crash can be read on the device.
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType,
                                                                           String errorType, String errorMessage,
                                                                           String errorStack) {
                    LogUtil.i(false, "Bugly: CrashHandleCallback");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("crashType", String.valueOf(crashType));
                    map.put("errorType", errorType);
                    map.put("errorMessage", errorMessage);
                    map.put("errorStack", errorStack);
                    String logStorageDir = StorageUtil.getDiagnosisBuglyDirectory();
                    // A null directory is treated as unusable storage: no file is written, and
                    // only the map is returned.
                    if (null != logStorageDir) {
                        String currentTime = StorageUtil.getCurrentTime();
                        // Each crash gets its own file, named from the current time with a .txt
                        // extension.
                        String logFileName = logStorageDir + File.separator + currentTime + ".txt";
                        String infos = "crashType : " + crashType + "\r\n"
                                + "errorType : " + errorType + "\r\n"
                                + "errorMessage : " + errorMessage + "\r\n"
                                + "errorStack : " + errorStack + "\r\n";
                        // 保存信息
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(logFileName);
                            fos.write(infos.getBytes("utf-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.w(false, "Bugly: failed to save log to native, try to find on Bugly");
                        } finally {
                            // Closing in finally releases the stream even when the write throws;
                            // an error while closing is only printed.
                            if (fos != null) {
                                try{
                                    fos.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        LogUtil.i(false, "Bugly: SD card error");
                    }
                    return map;
                }
            });
            //buglyd设置
            CrashReport.initCrashReport(this, strategy);
            CrashReport.setUserId("unknown");
            CrashReport.enableBugly(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        startInitApp();
    }

    /**
     * Marked to run in the background under AndroidAnnotations; the three hooks run one after
     * another in this order.
     */
    @Background
    public void startInitApp() {
        initXml();
        startAlarm();
        main();
    }

    @Background
    protected abstract void startAlarm();

    @UiThread
    protected abstract void main();

    protected abstract void initXml();

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Matches this process's pid against the running app processes and returns that entry's name.
     * Returns null when the list is null, when no entry matches with a name, or when any exception
     * is thrown, for example if the service lookup gives null.
     */
    protected String getProcessName(Context pContext) {
        ActivityManager manager = null;
        try {
            manager = (ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
            if (runningApps == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == android.os.Process.myPid()) {
                    if (procInfo.processName != null) {
                        return procInfo.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }
}
