/*
 * Feeds a pull-to-refresh list of sequences, narrowed by search when the search text is non-empty,
 * and routes gestures on it. initData fills mAllList and sets mVisibleList to either that list or
 * NodeDataManager's filtered result. The row handlers index mVisibleList after subtracting header
 * rows. A double tap, or a long press that also starts a drag, hands the sequence to the
 * SequenceListenser. Each row's up-wall icon asks for confirmation before posting event 40983 with
 * the sequence.
 */
package elrevex.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.bean.resource.SequenceInfoBean;
import elrevex.operation.interfaces.OnItemDoubleClickListener;
import elrevex.operation.manager.DCResourceManager;
import elrevex.operation.manager.NodeDataManager;
import elrevex.operation.util.DialogUtil;
import elrevex.operation.util.EventBusUtil;
import elrevex.operation.util.LogUtil;
import elrevex.view.custom.MyDragShadowBuilder;
import elrevex.view.diaglog.SequenceResToSceneDialog;
import elrevex.view.pulltorefreshlib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SequenceListAdapter extends BaseAdapter {

    private List<SequenceInfoBean> mAllList;
    /**
     * Is either the same list object as mAllList or the filtered result.
     */
    private List<SequenceInfoBean> mVisibleList;
    private Context mContext;
    private boolean isSearch;
    EditText viewSearch;


    /**
     * The gesture handlers call sequenceListenser directly, so it should be set through
     * setSequenceListenser before the list takes double taps or long presses.
     */
    public SequenceListAdapter(List<SequenceInfoBean> list, Context mContext, final PullToRefreshListView listView, EditText viewSearch) {
        this.mContext = mContext;
        mAllList = new ArrayList<>();
        mVisibleList = new ArrayList<>();
        initData(list, viewSearch);
        setItemClickListener(listView);

    }

    public void initData(List<SequenceInfoBean> list, EditText viewSearch) {
        this.viewSearch  = viewSearch;
        // Only the caller's elements are copied in, not the list object itself.
        mAllList.clear();
        mAllList.addAll(list);
        // Unlike the scene list, only non-empty search text turns the filter on. No reload flag
        // overrides it.
        if (viewSearch != null) {
            if (!TextUtils.isEmpty(viewSearch.getText())) {
                isSearch = true;
            } else {
                isSearch = false;
            }
        } else {
            isSearch = false;
        }
        // Assigns the reference, so without a filter both fields point to one list.
        mVisibleList = mAllList;
        if (isSearch) {
            mVisibleList = NodeDataManager.getInstance().filterSequenceSearchResult(mVisibleList);
        }
    }

    public void setItemClickListener(final PullToRefreshListView listView) {
        listView.setOnItemClickListener(new OnItemDoubleClickListener() {
            @Override
            public void onSingleClickCallback(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onDoubleClickCallback(AdapterView<?> parent, View view, int position, long id) {
                // Header rows count toward position. With one header, position 2 maps to index 1.
                position -= listView.getRefreshableView().getHeaderViewsCount();
                SequenceInfoBean sequenceInfoBean = mVisibleList.get(position);
                // Passing false tells the listener this came from a double tap.
                sequenceListenser.sequenceDragOrDoubleClick(sequenceInfoBean, false);
            }

        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Start dragging the item with a custom shadow
                Drawable shadow = mContext.getResources().getDrawable(R.drawable.polling_all_show);
                MyDragShadowBuilder shadowBuilder = new MyDragShadowBuilder(view, shadow,mContext);
                // No ClipData or local state is attached and the flags are 0, so the drag carries
                // only its shadow. The listener below is still told which sequence is being
                // dragged.
                view.startDrag(null, shadowBuilder, null, 0);
                position -= listView.getRefreshableView().getHeaderViewsCount();
                SequenceInfoBean sequenceInfoBean = mVisibleList.get(position);
                sequenceListenser.sequenceDragOrDoubleClick(sequenceInfoBean, true);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });


    }


    public List<SequenceInfoBean> getVisibleSequences() {
        return mVisibleList;
    }

    @Override
    public int getCount() {
        if (mVisibleList == null) return 0;
        return mVisibleList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.sequence_resources_item, null);
            viewHolder.viewLabel = ((ImageView) convertView.findViewById(R.id.prs_iv_sequence_lable));
            viewHolder.viewUpWall = (ImageView) convertView.findViewById(R.id.prs_tv_sequence_up_wall);
            viewHolder.viewSequenceName = ((TextView) convertView.findViewById(R.id.prs_tv_sequence_name));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the name and the icon's position tag are set per row. viewLabel is looked up but
        // not changed here.
        final SequenceInfoBean sequence = mVisibleList.get(position);

        viewHolder.viewUpWall.setTag(position);
        viewHolder.viewUpWall.setOnClickListener(upWallClickListener);
        viewHolder.viewSequenceName.setText(sequence.getSequenceName());

        return convertView;
    }

    static class ViewHolder {
        ImageView viewLabel;
        ImageView viewUpWall;
        TextView viewSequenceName;
    }

    private View.OnClickListener upWallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the position stored by getView to find the row's sequence in mVisibleList.
            int position = (int) v.getTag();
            final SequenceInfoBean sequenceInfoBean = mVisibleList.get(position);
            final SequenceResToSceneDialog dialog = new SequenceResToSceneDialog(mContext);
            // An empty sequence gets a plain ask dialog instead of SequenceResToSceneDialog. The
            // return keeps the second dialog from showing.
            if (DCResourceManager.getInstance().isSequenceEmpty(sequenceInfoBean.getSequenceID())) {
                DialogUtil.showAskDialog(mContext, R.string.system_reminder, R.string.empty_sequence,
                        R.string.sure, R.string.cancel, new DialogUtil.OnClickDialogBtnListenner() {
                            @Override
                            public void onClickDialogBtn(int btnSelect) {
                                // Only button value 1 posts the event. Any other choice posts
                                // nothing.
                                if (1 == btnSelect) {
                                    EventBusUtil.getInstance().post(new BaseMessageBean(40983, sequenceInfoBean));
                                }
                            }
                        }, false);
                return;
            }
            // For a non-empty sequence, the positive button posts event 40983 with the sequence
            // and dismisses the dialog. The negative button only dismisses it.
            dialog.setOnClickBottomListener(new SequenceResToSceneDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    LogUtil.i(true,"tester_全部轮巡名称" + sequenceInfoBean.getSequenceName());
                    EventBusUtil.getInstance().post(new BaseMessageBean(40983, sequenceInfoBean));
                    dialog.dismiss();
                }
                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                }
            }).show();
        }
    };


    public void setSequenceListenser(SequenceListenser sequenceListenser) {
        this.sequenceListenser = sequenceListenser;
    }

    private SequenceListenser sequenceListenser;

    /**
     * Callback for gestures that pick a sequence. isDrag is true for a long-press drag and false
     * for a double tap.
     */
    public interface SequenceListenser {

        void sequenceDragOrDoubleClick(SequenceInfoBean sequenceInfoBean, boolean isDrag);
    }
}
