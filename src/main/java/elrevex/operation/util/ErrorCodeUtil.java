package elrevex.operation.util;

import android.content.Context;

import com.lanvitia.app.smb.phone.elrevex.R;

/**
 * Text for a result code of the app's server.
 */
public class ErrorCodeUtil {

    public static String matchingErrorCode(Context context, int resultCode) {
        if (resultCode == 0) {
            return context.getString(R.string.error_code_success);
        }
        return context.getString(R.string.error_code_unknown, resultCode);
    }
}
