/*
 * A themed loading dialog with an animated spinner and an optional message. The static show builds
 * it with the Custom_Progress style and the progress_custom layout, hides or fills the message
 * view, and applies cancel behaviour. It then centres and half-dims the window and shows it. The
 * spinner starts when the window's focus changes, and setMessage can change the text afterwards.
 */
package elrevex.view.diaglog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

/**
 * Common loading progress dialog
 */
public class CustomProgress extends Dialog {
    public CustomProgress(Context context) {
        super(context);
    }

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The spinner is the ImageView's background, which the layout must supply as an
        // AnimationDrawable or the cast fails; start is called on every focus change, including
        // loss of focus.
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }

    public void setMessage(CharSequence message) {
        // A null or empty message is ignored here, leaving the earlier text and visibility in
        // place; a non-empty one also makes the view visible again, since show may have set it to
        // GONE.
        if (message != null && message.length() > 0) {
            findViewById(android.support.design.R.id.message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(android.support.design.R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }

    /**
     * 弹出自定义ProgressDialog
     *
     * @param context                 上下文
     * @param message                 提示
     * @param cancelable              是否按返回键取消
     * @param cancelListener          按下返回键监听
     * @param isShowLoadingTextByCode isShowLoadingTextByCode
     * @return the shown dialog
     */
    public static CustomProgress show(Context context, CharSequence message,
                                      boolean cancelable, DialogInterface.OnCancelListener cancelListener, boolean isShowLoadingTextByCode) {
        CustomProgress dialog = new CustomProgress(context, R.style.Custom_Progress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_custom);

        // With no message the text view is set to GONE rather than INVISIBLE, so it takes no space
        // in the layout.
        if (message == null || message.length() == 0) {
            dialog.findViewById(android.support.design.R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(android.support.design.R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        // Runs when the dialog is cancelled; with cancelable false, the back key does not cancel
        // it.
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Dim amount ranges from 0 (no dimming) to 1 (fully dark), so 0.5 darkens the content
        // behind the dialog by half.
        lp.dimAmount = 0.5f;
        // Pushes the changed gravity and dim amount to the window.
        dialog.getWindow().setAttributes(lp);

        dialog.show();
        return dialog;
    }
}
