/*
 * One output channel as a pair of integers, a channel ID and its index. Both are zero until set,
 * and toString prints them for logs.
 */
package elrevex.model.bean.resource;

/**
 * 输出通道：通道号与序号
 */
public class XWVideoOutInfoBean {

    private int channelID;
    private int index;

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "XWVideoOutInfoBean{channelID=" + channelID + ", index=" + index + "}";
    }
}
