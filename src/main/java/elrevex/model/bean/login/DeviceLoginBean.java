/*
 * Holds the settings for one device login: address, port, user name, password, protocol and device
 * type, each with a getter and a setter. GetLoginInfor fills one from stored preferences. toString
 * leaves out the password, so printing the bean does not show it.
 */
package elrevex.model.bean.login;

/**
 * 设备登录信息（also kept as JSON in the recent-account list）
 */
public class DeviceLoginBean {

    private String loginIp;
    /**
     * Stays 0 until set; GetLoginInfor uses 80 when no port was stored.
     */
    private int loginPort;
    private String loginUserName;
    private String loginPassword;
    /**
     * Protocol and device type are plain ints with no range checks here.
     */
    private int loginProtocol;
    private int loginDeviceType;

    public String getLoginIp() {
        return loginIp;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public int getLoginPort() {
        return loginPort;
    }

    public void setLoginPort(int loginPort) {
        this.loginPort = loginPort;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public int getLoginProtocol() {
        return loginProtocol;
    }

    public void setLoginProtocol(int loginProtocol) {
        this.loginProtocol = loginProtocol;
    }

    public int getLoginDeviceType() {
        return loginDeviceType;
    }

    public void setLoginDeviceType(int loginDeviceType) {
        this.loginDeviceType = loginDeviceType;
    }

    @Override
    public String toString() {
        return "DeviceLoginBean{loginIp=" + loginIp + ", loginPort=" + loginPort + ", loginUserName=" + loginUserName
                + ", loginProtocol=" + loginProtocol + ", loginDeviceType=" + loginDeviceType + "}";
    }
}
