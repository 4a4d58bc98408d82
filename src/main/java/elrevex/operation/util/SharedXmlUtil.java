package elrevex.operation.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store of the app in the SharedPreferences file "userInfor" (also read by
 * GetLoginInfor). There is only one reference-typed read, so read(key, null) reads a String.
 */
public class SharedXmlUtil {

    private static final String FILE_NAME = "userInfor";

    private static SharedXmlUtil sInstance;

    private final Context mContext;

    private final SharedPreferences mPreferences;

    private SharedXmlUtil(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * First called from a background thread (CustomApplication.initXml), hence synchronized. One
     * instance per Application object (a test host creates several in one process).
     */
    public static synchronized SharedXmlUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new SharedXmlUtil(appContext);
        }
        return sInstance;
    }

    public String read(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public int read(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long read(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void write(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void write(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void write(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void delete(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
