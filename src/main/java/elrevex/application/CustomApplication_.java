package elrevex.application;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Generated subclass of CustomApplication. The manifest names this class, so it is the instance
 * the system creates; its onCreate records it for getInstance() before the parent starts up.
 */
public final class CustomApplication_
    extends CustomApplication
{

    private static CustomApplication INSTANCE_;

    /**
     * Hides CustomApplication.getInstance(). Only calls made through this class see the value set
     * in onCreate.
     */
    public static CustomApplication getInstance() {
        return INSTANCE_;
    }

    public static void setForTesting(CustomApplication application) {
        INSTANCE_ = application;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
    }

    /**
     * Logout and SDK cleanup run on a background thread, so onTerminate returns at once.
     */
    @Override
    void clearUp() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CustomApplication_.super.clearUp();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Called at the end of BaseApplication.onCreate. initXml, startAlarm and main run on a
     * background thread; startAlarm is queued again as its own task.
     */
    @Override
    public void startInitApp() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CustomApplication_.super.startInitApp();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void startAlarm() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CustomApplication_.super.startAlarm();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
