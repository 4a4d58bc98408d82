package elrevex.operation.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.application.CustomApplication;
import elrevex.model.bean.cloud.VersionInfoBean;
import elrevex.view.activity.LoginActivity;
import elrevex.view.diaglog.CustomProgress;
import elrevex.view.diaglog.UpdateVersionAlertDialog;

/**
 * Shared dialogs: ask / confirm dialogs, the one progress dialog, and the update prompt.
 */
public class DialogUtil {

    /**
     * btnNo is 1 for the OK button and 2 for cancel.
     */
    public interface OnClickDialogBtnListenner {
        void onClickDialogBtn(int btnNo);
    }

    private static CustomProgress progressDialog;
    private static Context progressContext;

    /**
     * Title, message and two buttons: OK reports 1, cancel reports 2. A title or cancel text of 0
     * hides that view.
     */
    public static void showAskDialog(Context context, int titleRes, int msgRes, int okRes, int cancelRes,
                                     final OnClickDialogBtnListenner listener, boolean cancelable) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ask, null);
        TextView tvTitle = view.findViewById(R.id.da_tv_title);
        Button btnOk = view.findViewById(R.id.da_btn_ok);
        Button btnCancel = view.findViewById(R.id.da_btn_cancel);
        if (titleRes != 0) {
            tvTitle.setText(titleRes);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.da_tv_message)).setText(msgRes);
        btnOk.setText(okRes);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClickDialogBtn(1);
                }
            }
        });
        if (cancelRes != 0) {
            btnCancel.setText(cancelRes);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClickDialogBtn(2);
                    }
                }
            });
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Message and one button, which reports 1.
     */
    public static void showConfirmDialog(Activity activity, int msgRes, int btnRes,
                                         OnClickDialogBtnListenner listener, boolean cancelable) {
        showAskDialog(activity, 0, msgRes, btnRes, 0, listener, cancelable);
    }

    /**
     * Shows the modal spinner. While it is showing for the same context it is reused and only its
     * message changes.
     */
    public static void showDeviceLoginProgressDialog(Context context, String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (progressContext == context) {
                progressDialog.setMessage(msg);
                return;
            }
            progressDialog.dismiss();
        }
        progressContext = context;
        progressDialog = CustomProgress.show(context, msg, false, null, true);
    }

    /**
     * May be called from any thread; the dismissal runs on the main thread.
     */
    public static void dismissDeviceLoginProgressDialog() {
        Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
                progressContext = null;
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismiss.run();
        } else {
            new Handler(Looper.getMainLooper()).post(dismiss);
        }
    }

    /**
     * Queues the update prompt for the top activity. A forced one keeps its cancel button: the
     * listener then asks to exit the app.
     */
    public static void showUpdateVersionDialog(UpdateVersionAlertDialog.OnUpdateVersionAlertListenner listener,
                                               VersionInfoBean versionInfo, boolean isMust, String tipMes) {
        LoginActivity.showDialog(new UpdateVersionAlertDialog(CustomApplication.topActivity,
                listener, versionInfo, isMust, tipMes));
    }
}
