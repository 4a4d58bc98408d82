/*
 * Serializable, read-only record of one special LED screen: an ID with a width and a height.
 * Nothing in the class assigns these fields, so a new instance reports zero for all three unless
 * it is filled some other way, such as deserialization.
 */
package elrevex.model.bean.resource;

import java.io.Serializable;

/**
 * 特殊 LED 屏尺寸
 */
public class SpecLEDFormatBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int specScreenID;
    private int spcScreenWidth;
    private int spcScreenHeigh;

    public int getSpecScreenID() {
        return specScreenID;
    }

    public int getSpcScreenWidth() {
        return spcScreenWidth;
    }

    public int getSpcScreenHeigh() {
        return spcScreenHeigh;
    }

    @Override
    public String toString() {
        return "SpecLEDFormatBean{specScreenID=" + specScreenID + ", spcScreenWidth=" + spcScreenWidth
                + ", spcScreenHeigh=" + spcScreenHeigh + "}";
    }
}
