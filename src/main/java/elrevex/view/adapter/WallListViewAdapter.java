/*
 * Lists TV walls by name and marks the row whose ID equals DeviceManager's current wall by setting
 * its TextView selected, so the row layout can style that state. initData copies the given list
 * and refreshes, so later changes to the caller's list do not show until initData runs again.
 */
package elrevex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.resource.TVWallInfoBean;
import elrevex.operation.manager.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视墙列表适配器：当前电视墙（DeviceManager.getCurrentTVWallID()）所在行高亮。
 */
public class WallListViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<TVWallInfoBean> mList = new ArrayList<>();

    public WallListViewAdapter(Context context, List<TVWallInfoBean> list) {
        mContext = context;
        initData(list);
    }

    public void initData(List<TVWallInfoBean> list) {
        mList.clear();
        // A null list throws here; the caller's list is copied rather than kept.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The wall ID serves as the row id.
        return mList.get(position).getTvWallID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wall_list, parent, false);
        }
        TVWallInfoBean wall = mList.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.iwl_tv_wall_name);
        tvName.setText(wall.getTvWallName());
        // Selection is worked out again on every bind, so after the current wall changes,
        // notifyDataSetChanged is enough to move the highlight.
        tvName.setSelected(wall.getTvWallID() == DeviceManager.getCurrentTVWallID());
        return convertView;
    }
}
