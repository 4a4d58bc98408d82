/*
 * Stand-in for the Bugly crash-report service (com.tencent.bugly.crashreport.CrashReport), whose
 * server can't be had here. It sends nothing anywhere: initCrashReport installs an uncaught
 * exception handler that hands the crash to the strategy's CrashHandleCallback (so the app writes
 * its own crash file) and then to the handler that was installed before.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public class CrashReport {

    private static final String TAG = "CrashReport";

    /** crashType handed to the callback for a Java exception. */
    private static final int CRASHTYPE_JAVA_CRASH = 0;

    private static UserStrategy sStrategy;

    private static boolean sInstalled;

    private static boolean sEnabled = true;

    private static String sUserId;

    public interface CrashHandleCallback {
        Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                               String errorMessage, String errorStack);
    }

    public static class UserStrategy {

        private CrashHandleCallback mCallback;

        public UserStrategy(Context context) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            mCallback = callback;
        }
    }

    /** The handler is installed once per process; a later call only replaces the strategy. */
    public static synchronized void initCrashReport(Context context, UserStrategy strategy) {
        sStrategy = strategy;
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                report(e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    public static synchronized void setUserId(String userId) {
        sUserId = userId;
    }

    public static synchronized void enableBugly(boolean enable) {
        sEnabled = enable;
    }

    private static synchronized void report(Throwable e) {
        if (!sEnabled || sStrategy == null || sStrategy.mCallback == null) {
            return;
        }
        StringWriter stack = new StringWriter();
        e.printStackTrace(new PrintWriter(stack));
        Log.e(TAG, "crash of user " + sUserId + ": " + e);
        sStrategy.mCallback.onCrashHandleStart(CRASHTYPE_JAVA_CRASH, e.getClass().getName(),
                e.getMessage(), stack.toString());
    }
}
