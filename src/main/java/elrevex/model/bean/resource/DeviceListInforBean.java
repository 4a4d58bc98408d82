/*
 * Describes one device in the device list: its ID, name, status, owning organisation, how its
 * channels hang in the tree, its access protocol, and separate transport modes for GB and ONVIF
 * access. It is Serializable, so it can pass through Java serialization, such as Android Intent
 * extras.
 */
package elrevex.model.bean.resource;

import java.io.Serializable;

/**
 * 设备信息
 */
public class DeviceListInforBean implements Serializable {

    /**
     * With a fixed UID, serialized copies still load after compatible field changes; changing the
     * UID makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * deviceID is an int, the same type as ChannelInfoBean.deviceID.
     */
    private int deviceID;
    private String devName;
    private int deviceStatue;
    private int orgID;
    private int deviceSubType;   // 0 设备下挂通道，1 通道直接挂在组织下
    private int accessProto;   // 1 ONVIF，2 UNV，3 GB
    private int transportModeGB;
    private int transportModeOnvif;

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getDeviceStatue() {
        return deviceStatue;
    }

    public void setDeviceStatue(int deviceStatue) {
        this.deviceStatue = deviceStatue;
    }

    public int getOrgID() {
        return orgID;
    }

    public void setOrgID(int orgID) {
        this.orgID = orgID;
    }

    public int getDeviceSubType() {
        return deviceSubType;
    }

    public void setDeviceSubType(int deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    public int getAccessProto() {
        return accessProto;
    }

    public void setAccessProto(int accessProto) {
        this.accessProto = accessProto;
    }

    public int getTransportModeGB() {
        return transportModeGB;
    }

    public void setTransportModeGB(int transportModeGB) {
        this.transportModeGB = transportModeGB;
    }

    public int getTransportModeOnvif() {
        return transportModeOnvif;
    }

    public void setTransportModeOnvif(int transportModeOnvif) {
        this.transportModeOnvif = transportModeOnvif;
    }

    @Override
    public String toString() {
        return "DeviceListInforBean{deviceID=" + deviceID + ", devName=" + devName
                + ", deviceStatue=" + deviceStatue + ", orgID=" + orgID + ", deviceSubType=" + deviceSubType
                + ", accessProto=" + accessProto + ", transportModeGB=" + transportModeGB
                + ", transportModeOnvif=" + transportModeOnvif + "}";
    }
}
