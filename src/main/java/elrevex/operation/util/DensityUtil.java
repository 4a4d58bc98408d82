/*
 * Forwards dp-to-pixel conversion unchanged to ScreenUtil.dip2px.
 */
package elrevex.operation.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return ScreenUtil.dip2px(context, dpValue);
    }
}
