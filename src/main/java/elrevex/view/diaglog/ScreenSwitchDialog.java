/*
 * Shows a centered dialog with two image buttons that switch the current video wall on or off
 * through PlayerWrapper.screenControl. dialogShow runs on an instance built with the one-argument
 * constructor. It inflates the layout and shows a second, sized instance holding that view. The
 * click listeners stay inner objects of the first instance and read its wrapper, login handle and
 * wall ID. Those two values are captured once, when dialogShow runs, so later device or wall
 * changes do not reach a dialog already open.
 */
package elrevex.view.diaglog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.operation.manager.DeviceManager;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.ScreenUtil;
import elrevex.operation.util.SharedXmlUtil;
import elrevex.operation.util.ToastUtil;
import elrevex.operation.wrapper.PlayerWrapper;

public class ScreenSwitchDialog extends Dialog {

    /**
     * Size in dp; dialogShow converts both values with ScreenUtil.dip2px before they are used as
     * window pixel sizes.
     */
    public static int DIOLOG_HEIGHT = 160;

    public static int DIOLOG_WIDTH = 240;

    public Context mContext;

    public PlayerWrapper mPlayerWrapper;

    public long loginValue;

    public int wallIDCurrent;

    public int isOn = 1;

    /**
     * Only this constructor stores the context and creates the wrapper, so dialogShow and the
     * listeners must run on an instance built here.
     */
    public ScreenSwitchDialog(Context context) {
        super(context);
        mContext = context;
        mPlayerWrapper = new PlayerWrapper();
    }

    /**
     * Sizes the window in pixels and centers it; mContext and mPlayerWrapper stay unset on
     * instances built this way.
     */
    public ScreenSwitchDialog(Context context, int width, int heigth, View view) {
        super(context);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = heigth;
        LogUtil.e(true,"scene switch: " + lp.height +"\t"+ lp.width);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void dialogShow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_screen_switch, null);
        ImageView ivSwitchOff = contentView.findViewById(R.id.dss_iv_screen_switch_off);
        ImageView ivSwitchOn = contentView.findViewById(R.id.dss_iv_screen_switch_on);
        ScreenSwitchDialog dialog = new ScreenSwitchDialog(mContext, ScreenUtil.dip2px(mContext, DIOLOG_WIDTH), ScreenUtil.dip2px(mContext, DIOLOG_HEIGHT), contentView);
        dialog.show();
        //参数准备
        loginValue = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
        // Falls back to wall ID 0 when no current wall has been saved.
        wallIDCurrent = SharedXmlUtil.getInstance(mContext).read("wallIDCurrent", 0);
        //关闭电视墙
        ivSwitchOff.setOnClickListener(new SwitchOffListener());
        //打开电视墙
        ivSwitchOn.setOnClickListener(new SwitchOnListener());
    }

    public class SwitchOnListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Mode 0 switches on; a result of 0 counts as success and any other value shows the
            // delivery-error toast.
            int result = mPlayerWrapper.screenControl(loginValue, wallIDCurrent, 0);
            if (result == 0) {
                ToastUtil.shortShow(mContext, R.string.switch_on_succeed);
            } else {
                ToastUtil.shortShow(mContext, R.string.delivery_error);
            }
        }
    }

    public class SwitchOffListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same call with mode 1, which switches the wall off.
            int result = mPlayerWrapper.screenControl(loginValue, wallIDCurrent, 1);
            if (result == 0) {
                ToastUtil.shortShow(mContext, R.string.switch_off_succeed);
            } else {
                ToastUtil.shortShow(mContext, R.string.delivery_error);
            }
        }
    }
}
