/*
 * Describes one organisation: its ID, parent ID, name, expansion flag and the IDs of its channels.
 * The channel-ID list is created once and changed only in place.
 */
package elrevex.model.bean.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 组织信息
 */
public class OrgInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int orgID;
    private int orgParentID;
    private String orgName;
    private boolean nodeExpand;
    private List<OrgChannelIDBean> orgChannelIDList = new ArrayList<>();

    public int getOrgID() {
        return orgID;
    }

    public void setOrgID(int orgID) {
        this.orgID = orgID;
    }

    public int getOrgParentID() {
        return orgParentID;
    }

    public void setOrgParentID(int orgParentID) {
        this.orgParentID = orgParentID;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public boolean isNodeExpand() {
        return nodeExpand;
    }

    public void setNodeExpand(boolean nodeExpand) {
        this.nodeExpand = nodeExpand;
    }

    public List<OrgChannelIDBean> getOrgChannelIDList() {
        return orgChannelIDList;
    }

    /**
     * The list is cleared and refilled in place, so a reference returned earlier by
     * getOrgChannelIDList sees the new contents. Passing that same list object empties it, because
     * clear runs before addAll; passing null throws from addAll after the old entries are already
     * gone.
     */
    public void updateOrgChannelIDList(ArrayList<OrgChannelIDBean> list) {
        orgChannelIDList.clear();
        orgChannelIDList.addAll(list);
    }

    @Override
    public String toString() {
        return "OrgInfoBean{orgID=" + orgID + ", orgParentID=" + orgParentID + ", orgName=" + orgName
                + ", nodeExpand=" + nodeExpand + ", orgChannelIDList=" + orgChannelIDList + "}";
    }
}
