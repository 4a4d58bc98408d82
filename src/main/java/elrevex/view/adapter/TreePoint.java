/*
 * Holds one tree node: ID, name, parent link, leaf flag and display order are fixed at
 * construction, while the expand flag and status change how TreeAdapter draws the row. equals and
 * hashCode are not overridden, so sets and maps of nodes compare by identity, which is how
 * TreeAdapter's HashSet treats them.
 */
package elrevex.view.adapter;

/**
 * 树节点（组织/设备/通道）。PARENTID为"0"表示根节点，ISLEAF为"1"表示叶子节点。
 */
public class TreePoint {

    private final String ID;
    private final String NNAME;
    private final String PARENTID;
    private final String ISLEAF;
    private final int DISPLAY_ORDER;
    //0 离线
    private int status = 1;
    /**
     * Starts collapsed.
     */
    private boolean isExpand;

    public TreePoint(String ID, String NNAME, String PARENTID, String ISLEAF, int DISPLAY_ORDER) {
        this.ID = ID;
        this.NNAME = NNAME;
        this.PARENTID = PARENTID;
        this.ISLEAF = ISLEAF;
        this.DISPLAY_ORDER = DISPLAY_ORDER;
    }

    /**
     * resId is the channel or device ID; resType -1 signal-source channel, 1 IPC channel, 0 device.
     */
    public TreePoint(String ID, String NNAME, String PARENTID, String ISLEAF, int DISPLAY_ORDER, int resId, int resType, int status) {
        this(ID, NNAME, PARENTID, ISLEAF, DISPLAY_ORDER);
        this.status = status;
    }

    public String getID() {
        return ID;
    }

    public String getNNAME() {
        return NNAME;
    }

    public String getPARENTID() {
        return PARENTID;
    }

    public boolean isLeaf() {
        // Only the exact string "1" marks a leaf; null or any other value counts as a branch.
        return "1".equals(ISLEAF);
    }

    public int getDISPLAY_ORDER() {
        return DISPLAY_ORDER;
    }

    public int getStatus() {
        return status;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
