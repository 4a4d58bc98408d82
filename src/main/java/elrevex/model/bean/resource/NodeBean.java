/*
 * One node of the organisation/channel tree: it holds an ID and a parent ID, an OrgInfoBean or a
 * ChannelInfoBean, its children and its parent link, and view state for expansion, the arrow icon
 * and search highlighting. The root, leaf and parent-expanded checks come only from the object
 * links. The children list is created empty and returned directly, and setParentNode does not add
 * this node to the parent's children, so each side of a link is set on its own.
 */
package elrevex.model.bean.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织/通道树的节点（nodeType 0 组织，2 通道）
 */
public class NodeBean {

    private int mId;
    private int pId;
    private String name;
    private OrgInfoBean orgInfoBean;
    private ChannelInfoBean channelInfoBean;
    private int nodeType;
    private List<NodeBean> childrenNodes = new ArrayList<>();
    private NodeBean parentNode;
    private boolean expand;
    private int arrowIcon = -1;   // -1 无箭头
    private boolean searchResult;
    private boolean connectToSearchResult;

    /**
     * mId and pId only name the relation; the objects are linked later through setParentNode and
     * getChildrenNodes().add.
     */
    public NodeBean(int mId, int pId, String name, OrgInfoBean orgInfoBean, ChannelInfoBean channelInfoBean, int nodeType) {
        this.mId = mId;
        this.pId = pId;
        this.name = name;
        this.orgInfoBean = orgInfoBean;
        this.channelInfoBean = channelInfoBean;
        this.nodeType = nodeType;
    }

    public int getmId() {
        return mId;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public OrgInfoBean getOrgInfoBean() {
        return orgInfoBean;
    }

    public ChannelInfoBean getChannelInfoBean() {
        return channelInfoBean;
    }

    public int getNodeType() {
        return nodeType;
    }

    public List<NodeBean> getChildrenNodes() {
        return childrenNodes;
    }

    public NodeBean getParentNode() {
        return parentNode;
    }

    public void setParentNode(NodeBean parentNode) {
        this.parentNode = parentNode;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getArrowIcon() {
        return arrowIcon;
    }

    public void setArrowIcon(int arrowIcon) {
        this.arrowIcon = arrowIcon;
    }

    public boolean isSearchResult() {
        return searchResult;
    }

    public void setSearchResult(boolean searchResult) {
        this.searchResult = searchResult;
    }

    public boolean isConnectToSearchResult() {
        return connectToSearchResult;
    }

    public void setConnectToSearchResult(boolean connectToSearchResult) {
        this.connectToSearchResult = connectToSearchResult;
    }

    /**
     * A node counts as root whenever its parent link is null, even when its pId names a parent
     * that was never linked.
     */
    public boolean isRoot() {
        return parentNode == null;
    }

    /**
     * Only the direct parent's flag is checked: a node under an expanded parent whose grandparent
     * is collapsed still returns true.
     */
    public boolean isParentExpand() {
        return parentNode != null && parentNode.isExpand();
    }

    /**
     * A node is a leaf when it has no children yet, so an organisation node with no channels is
     * also a leaf.
     */
    public boolean isLeaf() {
        return childrenNodes.isEmpty();
    }
}
