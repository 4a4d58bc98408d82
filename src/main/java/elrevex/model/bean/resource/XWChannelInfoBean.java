/*
 * Holds the device's output channels in one list. The list is created empty and returned by
 * reference with no setter, so callers add entries directly.
 */
package elrevex.model.bean.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备输出通道列表
 */
public class XWChannelInfoBean {

    private List<XWVideoOutInfoBean> xwVideoOutInfoBeanList = new ArrayList<>();

    public List<XWVideoOutInfoBean> getXwVideoOutInfoBeanList() {
        return xwVideoOutInfoBeanList;
    }

    @Override
    public String toString() {
        return "XWChannelInfoBean{xwVideoOutInfoBeanList=" + xwVideoOutInfoBeanList + "}";
    }
}
