/*
 * Both fields are public and unchecked; data may be null, as in the network-lost event.
 */
package elrevex.model.bean.eventbus;

/**
 * EventBus 消息：事件号 + 附带数据
 */
public class BaseMessageBean {

    public int event;
    public Object data;

    public BaseMessageBean(int event, Object data) {
        this.event = event;
        this.data = data;
    }
}
