/*
 * Exposes a stream's encoding format, width, height and stream type; with no setters or
 * constructor, all four stay 0 unless assigned outside this class's methods.
 */
package elrevex.model.bean.mutable;

/**
 * 码流编码格式
 */
public class EncodeFmtBean {

    private int encodeFmt;   // 1 H.265
    private int mWidth;
    private int mHeight;
    private int streamType;

    public int getEncodeFmt() {
        return encodeFmt;
    }

    public int getmWidth() {
        return mWidth;
    }

    public int getmHeight() {
        return mHeight;
    }

    public int getStreamType() {
        return streamType;
    }
}
