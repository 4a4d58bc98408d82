package elrevex.operation.util;

import android.content.Context;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.operation.wrapper.PlayerWrapper;

/**
 * Sends PTZ (pan/tilt/zoom) commands to a channel's camera at the speed saved for that channel.
 */
public class YunTaiUtil {

    private static final int DEFAULT_SPEED = 6;

    private static YunTaiUtil sInstance;

    private final PlayerWrapper mPlayerWrapper = new PlayerWrapper();

    private Context mContext;

    /** Keeps the caller's application context for the speed setting and the toast. */
    public static synchronized YunTaiUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new YunTaiUtil();
        }
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    /** cmd is one of the NETDEV_PTZ_* codes; a refused command shows ptz_control_error. */
    public void startCommand(int type, long loginHandle, int channelID, int cmd) {
        int speed = SharedXmlUtil.getInstance(mContext).read("ptzSpeed" + channelID, DEFAULT_SPEED);
        int ret = mPlayerWrapper.PTZControlOther(type, loginHandle, channelID, cmd, speed);
        LogUtil.i(true, "elrevex === ptz cmd: " + cmd + " channel: " + channelID + " speed: " + speed + " ret: " + ret);
        if (ret != 0) {
            ToastUtil.shortShow(mContext, R.string.ptz_control_error);
        }
    }
}
