package elrevex.operation.util;

import android.content.Context;

import java.util.Locale;

public class LanguageUtil {

    /** Chinese in simplified script: zh with script Hans, or zh outside TW, HK and MO. */
    public static boolean isSimplifiedChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        if (!locale.getScript().isEmpty()) {
            return "Hans".equals(locale.getScript());
        }
        String country = locale.getCountry();
        return !"TW".equals(country) && !"HK".equals(country) && !"MO".equals(country);
    }

    /** The help language: "zh" or "en", keys of HelpHTMLBean's table. */
    public static String getPushLanguage(Context context) {
        return isSimplifiedChinese(context) ? "zh" : "en";
    }
}
