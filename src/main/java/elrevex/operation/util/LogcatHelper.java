package elrevex.operation.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the logcat output into a file of the diagnosis log folder, on a background thread.
 */
public class LogcatHelper {

    private static LogcatHelper sInstance;

    private Thread mDumper;

    private Process mLogcat;

    public static synchronized LogcatHelper getInstance() {
        if (sInstance == null) {
            sInstance = new LogcatHelper();
        }
        return sInstance;
    }

    /** Starts the dump into a new file; does nothing while one runs or without a log folder. */
    public synchronized void start() {
        final String dir = StorageUtil.getDiagnosisLogDirectory();
        if (mDumper != null || dir == null) {
            return;
        }
        mDumper = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Process logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
                    synchronized (LogcatHelper.this) {
                        mLogcat = logcat;
                    }
                    dump(logcat.getInputStream(), new File(dir, StorageUtil.getCurrentTime() + ".log"));
                } catch (IOException e) {
                    LogUtil.e(true, LogUtil.wrapKeyValue("logcat dump stopped", e));
                }
            }
        }, "LogcatHelper");
        mDumper.start();
    }

    private static void dump(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    /** Stops the dump and deletes the dumped log files. */
    public synchronized void cleanLog() {
        if (mLogcat != null) {
            mLogcat.destroy();
            mLogcat = null;
        }
        mDumper = null;
        String dir = StorageUtil.getDiagnosisLogDirectory();
        if (dir != null) {
            FileUtil.deleteFile(new File(dir));
        }
    }
}
