/*
 * Describes one video channel: its name, online status, owning device and organisation, PTZ
 * support, transport mode and access protocol. channelID is fixed by the constructor and has no
 * setter, so it identifies the bean for its whole lifetime. The other fields start at 0 or null
 * until set.
 */
package elrevex.model.bean.resource;

/**
 * 通道信息
 */
public class ChannelInfoBean {

    private int channelID;
    private String channelName;
    private int channelStatus;   // 0 离线，1 在线
    /**
     * deviceID is an int here, whereas DeviceInfoBean.deviceID is a String, so the two cannot be
     * compared directly.
     */
    private int deviceID;
    private int orgID;   // 1 信号源
    private int ptzSupported;   // 1 支持云台
    private int transportMode;
    private int accessProto;
    private String key;
    private int realPlayStream;

    public ChannelInfoBean(int channelID) {
        this.channelID = channelID;
    }

    public int getChannelID() {
        return channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(int channelStatus) {
        this.channelStatus = channelStatus;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public int getOrgID() {
        return orgID;
    }

    public void setOrgID(int orgID) {
        this.orgID = orgID;
    }

    public int getPtzSupported() {
        return ptzSupported;
    }

    public void setPtzSupported(int ptzSupported) {
        this.ptzSupported = ptzSupported;
    }

    public int getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(int transportMode) {
        this.transportMode = transportMode;
    }

    public void setAccessProto(int accessProto) {
        this.accessProto = accessProto;
    }

    public String getKey() {
        return key;
    }

    public int getRealPlayStream() {
        return realPlayStream;
    }

    @Override
    public String toString() {
        // toString prints every field, including key and realPlayStream.
        return "ChannelInfoBean{channelID=" + channelID + ", channelName=" + channelName
                + ", channelStatus=" + channelStatus + ", deviceID=" + deviceID + ", orgID=" + orgID
                + ", ptzSupported=" + ptzSupported + ", transportMode=" + transportMode
                + ", accessProto=" + accessProto + ", key=" + key + ", realPlayStream=" + realPlayStream + "}";
    }
}
