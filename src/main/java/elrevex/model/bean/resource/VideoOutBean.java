/*
 * Serializable link between a device output port (videoOutID) and the wall screen it drives
 * (videoScreenID). Screens count from 1 along rows, so on a 2-column wall screen 3 starts the
 * second row.
 */
package elrevex.model.bean.resource;

import java.io.Serializable;

/**
 * 电视墙输出口（videoScreenID 从 1 开始，按行排列）
 */
public class VideoOutBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int videoOutID;
    private int videoScreenID;

    public int getVideoOutID() {
        return videoOutID;
    }

    public void setVideoOutID(int videoOutID) {
        this.videoOutID = videoOutID;
    }

    public int getVideoScreenID() {
        return videoScreenID;
    }

    public void setVideoScreenID(int videoScreenID) {
        this.videoScreenID = videoScreenID;
    }

    @Override
    public String toString() {
        return "VideoOutBean{videoOutID=" + videoOutID + ", videoScreenID=" + videoScreenID + "}";
    }
}
