/*
 * Backs the organisation and channel tree in the pull-to-refresh list of the display control
 * screen. initData copies the nodes, narrows them to search results when the search box has text,
 * and keeps mVisibleNodes as the rows NodeDataManager reports visible; count, items and views all
 * read mVisibleNodes. The constructor registers single, double and long click handlers that toggle
 * expansion of type 0 rows, report channels to a checked-change listener, and hand a channel to
 * the drawing paper by double tap or drag. Each channel row's preview icon reports its channel and
 * screen position to an image-click listener.
 */
package elrevex.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.resource.ChannelInfoBean;
import elrevex.model.bean.resource.NodeBean;
import elrevex.operation.interfaces.OnImageClikListenter;
import elrevex.operation.interfaces.OnItemDoubleClickListener;
import elrevex.operation.manager.NodeDataManager;
import elrevex.operation.util.ScreenUtil;
import elrevex.view.activity.DisplayControlActivity;
import elrevex.view.custom.DrawingPaperView_;
import elrevex.view.custom.MyDragShadowBuilder;
import elrevex.view.pulltorefreshlib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织/通道树适配器。单击组织展开或收起；双击通道上墙；长按通道拖动到电视墙；点击预览图标本地预览。
 */
public class NodeListAdapter extends BaseAdapter {

    private final Context mContext;
    private final DisplayControlActivity mActivity;
    /**
     * Owned copy of the last list given to initData; it is cleared and refilled rather than
     * replaced, so mShownNodes can keep pointing at it.
     */
    private final List<NodeBean> mAllNodes = new ArrayList<>();
    //全部节点，搜索时为搜索结果节点
    private List<NodeBean> mShownNodes = mAllNodes;
    /**
     * Rows currently shown, in order; rebuilt from mShownNodes on every initData and every expand
     * toggle.
     */
    private List<NodeBean> mVisibleNodes = new ArrayList<>();
    private OnNodeCheckedChangeListener onNodeCheckedChangeListener;
    private OnImageClikListenter onImageClikListenter;
    /**
     * Starts as the drawing paper passed to the constructor; setChannelListenser can replace it.
     */
    private ChannelListenser channelListenser;

    public NodeListAdapter(List<NodeBean> list, Context context, PullToRefreshListView listView, EditText viewSearch,
                           DrawingPaperView_ paper, DisplayControlActivity activity) {
        mContext = context;
        mActivity = activity;
        channelListenser = paper;
        // Data is loaded before the listeners are attached, since their callbacks read
        // mVisibleNodes.
        initData(list, viewSearch);
        setItemClickListener(listView);
    }

    /**
     * With search text the nodes are marked by NodeDataManager and only the results are shown;
     * without, the saved expand state of every org is restored.
     */
    public void initData(List<NodeBean> list, EditText viewSearch) {
        NodeDataManager manager = NodeDataManager.getInstance();
        // A null search box and an empty one both mean no search.
        boolean isSearch = viewSearch != null && !TextUtils.isEmpty(viewSearch.getText());
        mAllNodes.clear();
        mAllNodes.addAll(list);
        // The search flag on the shared manager is reset on each call, so it always matches the
        // latest initData.
        manager.setIsSearchStatus(isSearch);
        if (isSearch) {
            manager.setSearchResult(mAllNodes);
            mShownNodes = manager.filterSearchResult(mAllNodes);
        } else {
            // Without a search, saved expand state is applied to the new nodes before the visible
            // rows are worked out from them.
            NodeDataManager.getObjectExpandStatus(mAllNodes);
            mShownNodes = mAllNodes;
        }
        mVisibleNodes = manager.filterVisibleNode(mShownNodes);
    }

    public List<NodeBean> getVisibleNodes() {
        return mVisibleNodes;
    }

    private void setItemClickListener(final PullToRefreshListView listView) {
        // Single and double taps arrive as separate callbacks; both resolve the row through
        // getNode first and ignore header rows or stale positions.
        listView.setOnItemClickListener(new OnItemDoubleClickListener() {
            @Override
            public void onSingleClickCallback(AdapterView<?> parent, View view, int position, long id) {
                NodeBean node = getNode(listView, position);
                if (node == null) {
                    return;
                }
                // Only type 0 rows toggle here; the tapped row, whatever its type, is still passed
                // to getAllChannelNodes and the result reported to the listener.
                if (node.getNodeType() == 0) {
                    toggleExpand(node);
                }
                if (onNodeCheckedChangeListener != null) {
                    onNodeCheckedChangeListener.onCheckedChanged(NodeDataManager.getInstance().getAllChannelNodes(node));
                }
            }

            @Override
            public void onDoubleClickCallback(AdapterView<?> parent, View view, int position, long id) {
                NodeBean node = getNode(listView, position);
                if (node == null) {
                    return;
                }
                // A double tap on a type 0 row toggles it like a single tap; on any other row it
                // sends the row's channel to the paper with isDrag false.
                if (node.getNodeType() == 0) {
                    toggleExpand(node);
                } else if (channelListenser != null) {
                    channelListenser.ChannelDragOrDoubleClick(node.getChannelInfoBean(), false);
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                NodeBean node = getNode(listView, position);
                // Only type 2 rows can be dragged; returning false lets the list treat other long
                // presses normally.
                if (node == null || node.getNodeType() != 2 || channelListenser == null) {
                    return false;
                }
                // The preview overlay covers the wall, so it is closed before dragging onto it.
                if (DisplayControlActivity.previewBlockStatus == 1) {
                    mActivity.hidePreviewContainer();
                }
                MyDragShadowBuilder shadowBuilder = new MyDragShadowBuilder(view,
                        mContext.getResources().getDrawable(R.drawable.v_drag_channel), mContext);
                // The drag carries no clip data or local state; the paper learns which channel is
                // being dragged from the call right after, with isDrag true.
                view.startDrag(null, shadowBuilder, null, 0);
                channelListenser.ChannelDragOrDoubleClick(node.getChannelInfoBean(), true);
                return true;
            }
        });
    }

    /**
     * Header rows of the pull-to-refresh list count toward position. Null when the row is gone.
     */
    private NodeBean getNode(PullToRefreshListView listView, int position) {
        // Example: with one header, tap position 3 maps to mVisibleNodes index 2; position 0, the
        // header itself, becomes -1 and yields null.
        position -= listView.getRefreshableView().getHeaderViewsCount();
        return position >= 0 && position < mVisibleNodes.size() ? mVisibleNodes.get(position) : null;
    }

    private void toggleExpand(NodeBean node) {
        // Leaves have nothing to show below them, so their state is left alone.
        if (node.isLeaf()) {
            return;
        }
        node.setExpand(!node.isExpand());
        // The new state is stored in the shared manager, then the visible rows are rebuilt from
        // the currently shown set, so search results stay filtered.
        NodeDataManager.getInstance().setObjectExpand(node);
        mVisibleNodes = NodeDataManager.getInstance().filterVisibleNode(mShownNodes);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the node itself, so they stay stable when rows above are expanded or
        // collapsed.
        return mVisibleNodes.get(position).getmId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_node_list, null);
            holder = new ViewHolder();
            holder.ivArrow = (ImageView) convertView.findViewById(R.id.inl_iv_arrow);
            holder.tvName = (TextView) convertView.findViewById(R.id.inl_tv_name);
            holder.ivPreview = (ImageView) convertView.findViewById(R.id.inl_iv_preview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NodeBean node = mVisibleNodes.get(position);
        // Depth is counted by walking parent links; example: a node with two ancestors gets 8 + 20
        // × 2 = 48dp of left padding.
        int level = 0;
        for (NodeBean p = node.getParentNode(); p != null; p = p.getParentNode()) {
            level++;
        }
        convertView.setPadding(ScreenUtil.dip2px(mContext, 8 + 20 * level), convertView.getPaddingTop(),
                convertView.getPaddingRight(), convertView.getPaddingBottom());
        // -1 from getArrowIcon means no arrow; INVISIBLE keeps the space, so names stay aligned.
        if (node.getArrowIcon() == -1) {
            holder.ivArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.ivArrow.setImageResource(node.getArrowIcon());
        }
        holder.tvName.setText(node.getName());
        if (node.getNodeType() == 2) {
            final ChannelInfoBean channel = node.getChannelInfoBean();
            holder.ivPreview.setVisibility(View.VISIBLE);
            // The blue icon marks the channel whose ID matches the one the activity has recorded
            // for preview.
            holder.ivPreview.setImageResource(DisplayControlActivity.previewBlockStatusImageID == channel.getChannelID()
                    ? R.drawable.blueproclaimed : R.drawable.proclaimed);
            // The listener is set on every bind, so the captured channel always matches the row,
            // even in a recycled view.
            holder.ivPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClikListenter != null) {
                        // Passes the icon's on-screen x and y together with the channel.
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        onImageClikListenter.OnImageClik((ImageView) v, channel, location[0], location[1]);
                    }
                }
            });
        } else {
            // Rows other than type 2 hide the preview icon entirely.
            holder.ivPreview.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ivArrow;
        TextView tvName;
        ImageView ivPreview;
    }

    public void setOnNodeCheckedChangeListener(OnNodeCheckedChangeListener onNodeCheckedChangeListener) {
        this.onNodeCheckedChangeListener = onNodeCheckedChangeListener;
    }

    public void setOnImageClikListenter(OnImageClikListenter onImageClikListenter) {
        this.onImageClikListenter = onImageClikListenter;
    }

    public void setChannelListenser(ChannelListenser channelListenser) {
        this.channelListenser = channelListenser;
    }

    /**
     * Receives the channel nodes that NodeDataManager gathers from a single-tapped row.
     */
    public interface OnNodeCheckedChangeListener {
        void onCheckedChanged(List<NodeBean> nodeBeans);
    }

    /**
     * isDrag is true when the channel came from a long-press drag and false when it came from a
     * double tap.
     */
    public interface ChannelListenser {
        void ChannelDragOrDoubleClick(ChannelInfoBean channelInfoBean, boolean isDrag);
    }
}
