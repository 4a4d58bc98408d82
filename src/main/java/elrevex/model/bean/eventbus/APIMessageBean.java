/*
 * An event-bus message carrying an HTTP call's outcome: an event code, a success flag, a
 * description, any result data and the device ID it concerns. The constructor sets all five public
 * fields in that order.
 */
package elrevex.model.bean.eventbus;

/**
 * EventBus 消息：HTTP 接口的结果。Not a BaseMessageBean, so that BaseMessageBean subscribers never
 * receive it.
 */
public class APIMessageBean {

    public int event;
    public boolean success;
    public String description;
    public Object data;
    public String deviceID;

    public APIMessageBean(int event, boolean success, String description, Object data, String deviceID) {
        this.event = event;
        this.success = success;
        this.description = description;
        this.data = data;
        this.deviceID = deviceID;
    }

    @Override
    public String toString() {
        return "APIMessageBean{event=" + event + ", success=" + success + ", description=" + description
                + ", data=" + data + ", deviceID=" + deviceID + "}";
    }
}
