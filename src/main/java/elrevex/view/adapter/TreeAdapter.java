/*
 * Flattens a tree of TreePoint nodes into the rows to draw. pointList holds every node in tree
 * order, and pointMap finds a node by ID for parent lookups. notifyDataSetChanged rebuilds
 * mVisibleList from both, keeping a node only when every ancestor is expanded and, with a keyword,
 * only when the node or a descendant matches. setKeyword and onItemClick change the keyword or the
 * expand flags and then rebuild. Count and views read mVisibleList, so the list stays empty until
 * the first rebuild.
 */
package elrevex.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.operation.util.ScreenUtil;
import elrevex.operation.util.TreeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 树形列表适配器。pointList按树的顺序排列；显示展开了的节点，有关键字时只显示匹配的节点及其上级。
 */
public class TreeAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<TreePoint> pointList;
    private final HashMap<String, TreePoint> pointMap;
    private final List<TreePoint> mVisibleList = new ArrayList<>();
    private String keyword = "";

    public TreeAdapter(Context context, List<TreePoint> pointList, HashMap<String, TreePoint> pointMap) {
        this.mContext = context;
        this.pointList = pointList;
        this.pointMap = pointMap;
    }

    /**
     * "" clears the filter. The ancestors of every match are expanded so the match shows.
     */
    public void setKeyword(String keyword) {
        // keyword must not be null, since isEmpty and contains are called on it.
        this.keyword = keyword;
        for (TreePoint point : pointList) {
            if (!keyword.isEmpty() && point.getNNAME().contains(keyword)) {
                // Walks up through pointMap and stops at the first PARENTID that is not a key in
                // the map; this expansion stays in place after the keyword is cleared.
                for (TreePoint p = pointMap.get(point.getPARENTID()); p != null; p = pointMap.get(p.getPARENTID())) {
                    p.setExpand(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles a non-leaf row open or closed.
     */
    public void onItemClick(int position) {
        // position indexes mVisibleList, so it must come from the rows currently shown.
        TreePoint point = mVisibleList.get(position);
        if (!point.isLeaf()) {
            point.setExpand(!point.isExpand());
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // matched holds each matching node together with all of its ancestors, so the parents of a
        // hit are not filtered out.
        Set<TreePoint> matched = new HashSet<>();
        if (!keyword.isEmpty()) {
            for (TreePoint point : pointList) {
                if (point.getNNAME().contains(keyword)) {
                    for (TreePoint p = point; p != null; p = pointMap.get(p.getPARENTID())) {
                        matched.add(p);
                    }
                }
            }
        }
        mVisibleList.clear();
        for (TreePoint point : pointList) {
            if (!keyword.isEmpty() && !matched.contains(point)) {
                continue;
            }
            boolean visible = true;
            // A node is hidden as soon as one ancestor is collapsed; example: A > B > C with B
            // collapsed keeps A and B but drops C.
            for (TreePoint p = pointMap.get(point.getPARENTID()); p != null && visible; p = pointMap.get(p.getPARENTID())) {
                visible = p.isExpand();
            }
            if (visible) {
                mVisibleList.add(point);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mVisibleList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_tree, null);
        }
        TreePoint point = mVisibleList.get(position);
        // TreeUtils supplies the depth, which sets the indent at 8dp plus 20dp per level.
        int level = TreeUtils.getLevel(point, pointMap);
        convertView.setPadding(ScreenUtil.dip2px(mContext, 8 + 20 * level), convertView.getPaddingTop(),
                convertView.getPaddingRight(), convertView.getPaddingBottom());
        ImageView ivArrow = (ImageView) convertView.findViewById(R.id.it_iv_arrow);
        if (point.isLeaf()) {
            ivArrow.setVisibility(View.INVISIBLE);
        } else {
            ivArrow.setVisibility(View.VISIBLE);
            ivArrow.setImageResource(point.isExpand() ? R.drawable.unfold : R.drawable.unexpand);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.it_tv_name);
        tvName.setText(point.getNNAME());
        // Status 0 (offline per the field comment) draws grey; any other status draws black.
        tvName.setTextColor(point.getStatus() == 0 ? Color.GRAY : Color.BLACK);
        return convertView;
    }
}
