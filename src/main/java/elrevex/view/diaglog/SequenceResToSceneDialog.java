/*
 * Shows a title-less dialog with two buttons and passes each tap to an optional
 * OnClickBottomListener; a null listener leaves both buttons without effect, so set it through the
 * chained setter before the dialog is shown.
 */
package elrevex.view.diaglog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.lanvitia.app.smb.phone.elrevex.R;

/**
 * Asks whether to put a sequence on all windows of the wall. The buttons only report to the
 * listener; the listener dismisses.
 */
public class SequenceResToSceneDialog extends Dialog {

    /**
     * Null until setOnClickBottomListener runs; both click handlers read it again on each tap, so
     * a listener set after onCreate still receives clicks.
     */
    private OnClickBottomListener onClickBottomListener;

    public SequenceResToSceneDialog(Context context) {
        super(context);
    }

    public SequenceResToSceneDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android refuses window features once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sequence_to_scene);
        findViewById(R.id.dsts_btn_positive).setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        findViewById(R.id.dsts_btn_negtive).setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
