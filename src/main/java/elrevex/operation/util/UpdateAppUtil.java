/*
 * Opens the store page for a package and records, in CustomApplication.isMustUpdateClickToStore,
 * whether a forced update sent the user there. toMarket builds a market: link and asks
 * hasNoActivityFor whether anything resolves it. If nothing does, it switches the same intent to
 * the Play Store web address before launching. A launch failure shows a toast instead of throwing.
 */
package elrevex.operation.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.application.CustomApplication;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

/**
 * Silences that FindBugs check for this class, whose toMarket writes a shared static flag.
 */
@SuppressFBWarnings("LI_LAZY_INIT_UPDATE_STATIC")
public class UpdateAppUtil {

    // Returns true when no activity can handle the intent.
    private static boolean hasNoActivityFor(Context context , Intent intent){
        // GET_SIGNATURES only adds detail to each match; only whether any match exists is used.
        List<ResolveInfo> info = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.GET_SIGNATURES);
        if(info == null ||info.size()<=0){
            return true;
        }

        return  false;
    }

    public static void toMarket(Activity activity, String packageName, boolean isMustUpdate) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Cleared first, so a call with isMustUpdate false leaves the flag false even if an
        // earlier call set it.
        CustomApplication.isMustUpdateClickToStore = false;
        if(hasNoActivityFor(activity,intent)){
            // No market app installed, fall back to the web store page.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            try {
                if(isMustUpdate){
                    CustomApplication.isMustUpdateClickToStore = true;
                }
                activity.startActivity(intent);
            } catch(ActivityNotFoundException e) {
                // On failure the user gets a short toast, and the exception does not reach the
                // caller.
                ToastUtil.shortShow(activity, R.string.ERROR_NO_MARKET);
            }
        }else {
            try {
                if (isMustUpdate) {
                    CustomApplication.isMustUpdateClickToStore = true;
                }
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.shortShow(activity, R.string.ERROR_NO_MARKET);
            }
        }
    }
}
