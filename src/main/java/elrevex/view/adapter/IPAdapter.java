/*
 * Lists saved device logins, one row per DeviceLoginBean showing its IP and user name plus a
 * delete control. Delete taps are reported to the DeleteListner by row position. The adapter
 * changes nothing itself, so whoever handles the tap must edit the list and refresh the adapter.
 */
package elrevex.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.login.DeviceLoginBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录账号列表适配器：每行显示IP、用户名和删除按钮。
 */
public class IPAdapter extends BaseAdapter {

    private List<DeviceLoginBean> mDataList;
    private final Context mContext;
    private final DeleteListner mDeleteListner;

    public IPAdapter(List<DeviceLoginBean> dataList, Context context, DeleteListner deleteListner, ListView listView) {
        mContext = context;
        mDeleteListner = deleteListner;
        setDataList(dataList);
    }

    /**
     * The list is kept as given (not copied); null shows an empty list.
     */
    public void setDataList(List<DeviceLoginBean> dataList) {
        mDataList = dataList == null ? new ArrayList<DeviceLoginBean>() : dataList;
    }

    public List<DeviceLoginBean> getDataList() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids shift when items before a row are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and the delete listener is reset on every bind so a recycled
        // row never reports another row's position.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_ip_list, null);
        }
        DeviceLoginBean bean = mDataList.get(position);
        ((TextView) convertView.findViewById(R.id.iil_tv_ip)).setText(bean.getLoginIp());
        ((TextView) convertView.findViewById(R.id.iil_tv_user)).setText(bean.getLoginUserName());
        convertView.findViewById(R.id.iil_tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index at bind time; if the list changes without
                // notifyDataSetChanged, it can point at a different item or past the end.
                mDeleteListner.onClickDelete(position);
            }
        });
        return convertView;
    }

    /**
     * Receives the index in the data list of the row whose delete control was tapped.
     */
    public interface DeleteListner {
        void onClickDelete(int position);
    }
}
