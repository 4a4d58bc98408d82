/*
 * Pairs a sequence ID with a video source count. The ID is fixed by the constructor and has no
 * setter. The count stays zero until setUdwVideoSrcNum is called.
 */
package elrevex.model.bean.resource;

/**
 * 轮巡资源详情
 */
public class SequenceResDeTailInfo {

    private int sequenceID;
    private int udwVideoSrcNum;

    public SequenceResDeTailInfo(int sequenceID) {
        this.sequenceID = sequenceID;
    }

    public int getSequenceID() {
        return sequenceID;
    }

    public int getUdwVideoSrcNum() {
        return udwVideoSrcNum;
    }

    public void setUdwVideoSrcNum(int udwVideoSrcNum) {
        this.udwVideoSrcNum = udwVideoSrcNum;
    }
}
