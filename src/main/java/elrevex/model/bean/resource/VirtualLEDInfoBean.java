package elrevex.model.bean.resource;

/**
 * 虚拟 LED 信息（only listed and logged by the app）
 */
public class VirtualLEDInfoBean {
}
