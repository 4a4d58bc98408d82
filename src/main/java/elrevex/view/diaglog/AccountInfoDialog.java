/*
 * Shows the model, software version, login IP and user name of the device DeviceManager reports in
 * use, with a button that logs that device out. The instance built from a Context acts as a
 * builder. dialogShow inflates dialog_account_info and fills its text views through
 * getAccountInfo. It then wraps the layout in a second AccountInfoDialog created with the layout
 * constructor, shows that one, and keeps it in dialog so the logout listener can dismiss it.
 */
package elrevex.view.diaglog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.device.DeviceInfoBean;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.util.ScreenUtil;
import elrevex.operation.wrapper.PlayerWrapper;

/**
 * Shows the account information of the device in use
 */
public class AccountInfoDialog extends Dialog {
    /**
     * Sizes in dp, converted with ScreenUtil.dip2px before they are passed to the layout
     * constructor.
     */
    public static int DIOLOG_HEIGHT = 300;
    public static int DIOLOG_WIDTH = 360;
    private Dialog dialog;
    PlayerWrapper playerWrapper;
    public Context mContext;
    long loginValue;
    TextView tvDeviceType;
    TextView tvSoftVersion;
    TextView tvSeverIP;
    TextView tvUserName;
    Button btnLoginOut;

    public AccountInfoDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public AccountInfoDialog(Context context, int width, int height, View layout) {
        super(context);
        setContentView(layout);
    }

    public void dialogShow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_account_info, null);
        tvDeviceType = (TextView) contentView.findViewById(R.id.dai_tv_device_type);
        tvSoftVersion = (TextView) contentView.findViewById(R.id.dai_tv_device_software_version);
        tvSeverIP = (TextView) contentView.findViewById(R.id.dai_tv_sever_ip);
        tvUserName = (TextView) contentView.findViewById(R.id.dai_tv_user_name);
        btnLoginOut = (Button) contentView.findViewById(R.id.dai_iv_login_out);
        // Must run after the lookups above, because it writes into these views.
        getAccountInfo();

        dialog = new AccountInfoDialog(mContext, ScreenUtil.dip2px(mContext, DIOLOG_WIDTH),
                ScreenUtil.dip2px(mContext, DIOLOG_HEIGHT), contentView);

        dialog.show();
        // The listener is attached after show; it works on views held by this builder, which are
        // the same objects displayed in the second dialog.
        btnLoginOut.setOnClickListener(new LoginOutClickListener());
    }

    public void getAccountInfo() {
        // Reads from DeviceManager at call time, so the fields show the device that is in use when
        // the dialog opens.
        DeviceInfoBean deviceInfoBean = DeviceManager.getInstance().getUsingDevice();
        tvDeviceType.setText(deviceInfoBean.getDeviceBaseInfo().getDeviceModel());
        tvSoftVersion.setText(deviceInfoBean.getDeviceBaseInfo().getSoftWareVersion());
        tvSeverIP.setText(deviceInfoBean.getLoginIp());
        tvUserName.setText(deviceInfoBean.getLoginUserName());
    }

    /**
     * Log out of the device in use
     */
    public class LoginOutClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Dismisses the shown dialog first, then asks DeviceManager to log out using the login
            // handle of the device still marked in use.
            AccountInfoDialog.this.dialog.dismiss();
            playerWrapper = new PlayerWrapper();
            DeviceManager.getInstance().logoutDevice(DeviceManager.getInstance().getUsingDevice().getLoginHandle());
        }
    }
}
