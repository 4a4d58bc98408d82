package elrevex.operation.util;

import android.os.Environment;

import elrevex.application.CustomApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Diagnosis folders under the app's external files directory. Each getter creates its folder and
 * returns null when external storage or the app is not available.
 */
public class StorageUtil {

    public static String getDiagnosisBuglyDirectory() {
        return getDiagnosisDirectory("bugly");
    }

    public static String getDiagnosisLogDirectory() {
        return getDiagnosisDirectory("log");
    }

    public static String getDiagnosisLogZipDirectory() {
        return getDiagnosisDirectory("zip");
    }

    /** A timestamp usable in a file name, e.g. 20201102_153012_123. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    private static String getDiagnosisDirectory(String name) {
        CustomApplication app = CustomApplication.getInstance();
        if (app == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File root = app.getExternalFilesDir(null);
        if (root == null) {
            return null;
        }
        File dir = new File(root, "diagnosis" + File.separator + name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }
}
