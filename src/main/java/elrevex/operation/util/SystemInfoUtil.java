package elrevex.operation.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemInfoUtil {

    /** The installed versionCode as a number string ("0" if the package cannot be read). */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(true, LogUtil.wrapKeyValue("getVersionCode", e));
            return "0";
        }
    }
}
