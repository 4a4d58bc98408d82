/*
 * Serializable wrapper for one channel ID that belongs to an organisation; OrgInfoBean keeps a
 * list of these, and toString prints the single ID.
 */
package elrevex.model.bean.resource;

import java.io.Serializable;

/**
 * 组织下的通道 ID
 */
public class OrgChannelIDBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int orgChannelID;

    public int getOrgChannelID() {
        return orgChannelID;
    }

    public void setOrgChannelID(int orgChannelID) {
        this.orgChannelID = orgChannelID;
    }

    @Override
    public String toString() {
        return "OrgChannelIDBean{orgChannelID=" + orgChannelID + "}";
    }
}
