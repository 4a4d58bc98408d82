/*
 * Singleton that reads four resource values into a fresh Clientsetting on each call to
 * getCurrentSettingByClientName. It keeps only the application context, so it does not hold an
 * Activity.
 */
package elrevex.operation.util;

import android.content.Context;
import android.content.res.Resources;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.setting.Clientsetting;

/**
 * The client's feature switches, read from res/values/settings.xml.
 */
public class ClientManagerUtil {

    private static ClientManagerUtil sInstance;

    private final Context mContext;

    private ClientManagerUtil(Context context) {
        mContext = context;
    }

    public static synchronized ClientManagerUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ClientManagerUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Builds a new object each time, so a caller may change the result without affecting others.
     * Values come from the resources of the current configuration.
     */
    public Clientsetting getCurrentSettingByClientName() {
        Resources res = mContext.getResources();
        Clientsetting setting = new Clientsetting();
        setting.isNeedUpdate = res.getBoolean(R.bool.need_update);
        setting.isContainChinese = res.getBoolean(R.bool.contain_chinese);
        setting.isNeedBuildTime = res.getBoolean(R.bool.need_build_time);
        setting.setBuildTime = res.getString(R.string.build_time);
        return setting;
    }
}
