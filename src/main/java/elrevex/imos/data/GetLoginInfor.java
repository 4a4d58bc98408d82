/*
 * Rebuilds the last-used login from string entries in SharedPreferences into a new
 * DeviceLoginBean.
 */
package elrevex.imos.data;

import android.content.SharedPreferences;

import elrevex.model.bean.login.DeviceLoginBean;

/**
 * 读取上次登录的设备信息
 */
public class GetLoginInfor {

    public static DeviceLoginBean getLoginInfor(SharedPreferences shared) {
        DeviceLoginBean bean = new DeviceLoginBean();
        bean.setLoginIp(shared.getString("lastLoginIP", null));
        // The port is stored as a string, with "80" used when it is absent; a stored value that is
        // not a decimal integer makes Integer.parseInt throw NumberFormatException.
        bean.setLoginPort(Integer.parseInt(shared.getString("lastLoginPort", "80")));
        bean.setLoginUserName(shared.getString("lastLoginUsername", null));
        bean.setLoginPassword(shared.getString("lastLoginPassword", null));
        return bean;
    }
}
