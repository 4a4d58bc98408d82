/*
 * Live-preview request options: the channel to preview, a fast-play flag and an SDK type, each set
 * by the caller through its setter.
 */
package elrevex.elyt.bean.query;

/**
 * 实况预览参数
 */
public class PreviewInfoBean {

    private int channelID;
    private boolean bFastRealPlay;
    private int sdkType;

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void setbFastRealPlay(boolean bFastRealPlay) {
        this.bFastRealPlay = bFastRealPlay;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }
}
