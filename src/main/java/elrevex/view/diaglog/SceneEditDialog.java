/*
 * Renames one scene of the current TV wall. showDialog fills the field with the scene's name and
 * checks the trimmed input, then closes the dialog and calls rename. rename sends the new name to
 * the device on a new thread, posts a toast and sceneEditDimiss to the main thread, and then asks
 * for the scene list again.
 */
package elrevex.view.diaglog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.resource.SceneInfoBean;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.util.ToastUtil;
import elrevex.view.activity.DisplayControlActivity;

/**
 * Renames a scene of the current wall, then refreshes the scene list and closes the edit bar.
 */
public class SceneEditDialog extends Dialog {

    private final Context mContext;
    private final SceneInfoBean sceneInfoBean;

    public SceneEditDialog(Context context, SceneInfoBean sceneInfoBean) {
        super(context);
        mContext = context;
        this.sceneInfoBean = sceneInfoBean;
    }

    public void showDialog() {
        // This must come before setContentView, because the framework rejects requesting a window
        // feature once content is set. That makes showDialog single-use per instance.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_scene_edit, null);
        final EditText etName = (EditText) view.findViewById(R.id.dse_et_name);
        etName.setText(sceneInfoBean.getSceneName());
        // Puts the cursor after the old name so typing extends it.
        etName.setSelection(etName.getText().length());
        view.findViewById(R.id.dse_btn_ok).setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            // Whitespace-only input trims to empty; the dialog stays open and shows a toast.
            if (name.isEmpty()) {
                ToastUtil.shortShow(mContext, R.string.dlg_scene_name_empty);
                return;
            }
            dismiss();
            rename(name);
        });
        view.findViewById(R.id.dse_btn_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        show();
    }

    /**
     * The device call blocks, so it runs on a worker thread; the UI follows on the main thread.
     */
    private void rename(final String name) {
        // The bean carries only the new name, and the scene id goes to ModifySceneInfo as its own
        // argument.
        final SceneInfoBean newInfo = new SceneInfoBean();
        newInfo.setSceneName(name);
        new Thread(() -> {
            boolean result = DeviceManager.getInstance().ModifySceneInfo(DeviceManager.getCurrentTVWallID(),
                    sceneInfoBean.getSceneID(), newInfo);
            // The toast and sceneEditDimiss run on the main thread. The cast requires mContext to
            // be a DisplayControlActivity, otherwise it throws there.
            new Handler(Looper.getMainLooper()).post(() -> {
                ToastUtil.shortShow(mContext, result ? R.string.dlg_scene_rename_succeed : R.string.dlg_scene_rename_failed);
                ((DisplayControlActivity) mContext).sceneEditDimiss();
            });
            // Runs on the worker right after the post, so the list refresh is not ordered after
            // the toast or the closing of the edit bar.
            DeviceManager.getInstance().queryAllSceneEx();
        }).start();
    }
}
