/*
 * Holds a device's model name and software version; both stay null until set, and toString then
 * prints "null" for them.
 */
package elrevex.model.bean.device;

/**
 * 设备基本信息（GetDeviceBaseInfo 填充）
 */
public class DeviceBaseInfo {

    private String deviceModel;
    private String softWareVersion;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getSoftWareVersion() {
        return softWareVersion;
    }

    public void setSoftWareVersion(String softWareVersion) {
        this.softWareVersion = softWareVersion;
    }

    @Override
    public String toString() {
        return "DeviceBaseInfo{deviceModel=" + deviceModel + ", softWareVersion=" + softWareVersion + "}";
    }
}
