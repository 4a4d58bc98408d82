package elrevex.view.diaglog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.resource.SceneInfoBean;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.util.ToastUtil;

/**
 * Saves the wall's current layout: over the current scene ("save"), or as a new scene with the
 * name typed in ("save as"). The scene list is queried again afterwards.
 */
public class SaveSceneDialog extends Dialog {

    private final Context mContext;
    private SceneInfoBean currentScene;

    public SaveSceneDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The scene flagged current, or null; with null only "save as" is offered.
     */
    public void setCurrentScene(SceneInfoBean currentScene) {
        this.currentScene = currentScene;
    }

    public void showDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_save_scene, null);
        final EditText etName = (EditText) view.findViewById(R.id.dsvs_et_name);
        if (currentScene != null) {
            ((TextView) view.findViewById(R.id.dsvs_tv_current_name)).setText(currentScene.getSceneName());
            view.findViewById(R.id.dsvs_btn_save).setOnClickListener(v -> saveScene(true, currentScene));
        } else {
            view.findViewById(R.id.dsvs_ll_current).setVisibility(View.GONE);
        }
        view.findViewById(R.id.dsvs_btn_save_as).setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            if (name.isEmpty()) {
                ToastUtil.shortShow(mContext, R.string.dlg_scene_name_empty);
                return;
            }
            SceneInfoBean sceneInfoBean = new SceneInfoBean();
            sceneInfoBean.setSceneName(name);
            saveScene(false, sceneInfoBean);
        });
        view.findViewById(R.id.dsvs_btn_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        show();
    }

    /**
     * The device call blocks, so it runs on a worker thread; the toast goes back to the main one.
     */
    private void saveScene(final boolean overwrite, final SceneInfoBean sceneInfoBean) {
        dismiss();
        new Thread(() -> {
            int wallID = DeviceManager.getCurrentTVWallID();
            boolean result = overwrite
                    ? DeviceManager.getInstance().ModifySceneInfo(wallID, sceneInfoBean.getSceneID(), sceneInfoBean)
                    : DeviceManager.getInstance().CreateScene(wallID, sceneInfoBean);
            new Handler(Looper.getMainLooper()).post(() -> ToastUtil.shortShow(mContext,
                    result ? R.string.dlg_scene_save_succeed : R.string.dlg_scene_save_failed));
            DeviceManager.getInstance().queryAllSceneEx();
        }).start();
    }
}
