/*
 * Holds the state for the device currently logged into: connection parameters, the login handle,
 * the device ID, and nested capability and base-info beans. The nested beans are created along
 * with this object and returned by reference, so callers fill them in place.
 */
package elrevex.model.bean.device;

/**
 * 当前登录设备的信息
 */
public class DeviceInfoBean {

    /**
     * A new bean starts at -1 and so reads as logged out until setLoginHandle stores a handle.
     */
    private long loginHandle = -1;   // -1 未登录
    private String loginIp;
    private int loginPort;
    private String loginUserName;
    private String loginPassword;
    private int loginProtocol;
    private int loginDeviceType;
    /**
     * deviceID starts as "" rather than null, so string methods on it do not throw before a device
     * ID is set, unless setDeviceID(null) is called.
     */
    private String deviceID = "";
    /**
     * Both nested beans are created eagerly and have no setters, so references obtained earlier
     * keep pointing at the live objects.
     */
    private DeviceCapabilitySetBean deviceCapabilitySetBean = new DeviceCapabilitySetBean();
    private DeviceBaseInfo deviceBaseInfo = new DeviceBaseInfo();

    public long getLoginHandle() {
        return loginHandle;
    }

    public void setLoginHandle(long loginHandle) {
        this.loginHandle = loginHandle;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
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

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public void setLoginProtocol(int loginProtocol) {
        this.loginProtocol = loginProtocol;
    }

    public void setLoginDeviceType(int loginDeviceType) {
        this.loginDeviceType = loginDeviceType;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public DeviceCapabilitySetBean getDeviceCapabilitySetBean() {
        return deviceCapabilitySetBean;
    }

    public DeviceBaseInfo getDeviceBaseInfo() {
        return deviceBaseInfo;
    }

    @Override
    public String toString() {
        // toString leaves out loginPassword and the nested beans.
        return "DeviceInfoBean{loginHandle=" + loginHandle + ", loginIp=" + loginIp + ", loginPort=" + loginPort
                + ", loginUserName=" + loginUserName + ", loginProtocol=" + loginProtocol
                + ", loginDeviceType=" + loginDeviceType + ", deviceID=" + deviceID + "}";
    }
}
