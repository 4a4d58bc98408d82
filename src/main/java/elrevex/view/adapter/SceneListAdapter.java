/*
 * Feeds a pull-to-refresh list of scenes, optionally narrowed by search, and handles gestures on
 * its rows. A single tap posts the scene on the event bus. A double tap or the row's up-wall icon
 * marks that scene as current and asks DeviceManager to switch to it. A long press enters delete
 * mode. initData fills mAllList, picks mVisibleList and decides whether searching is on. getView
 * draws each row and, in delete mode, feeds checkbox touches into checkedScenes, which selectAll,
 * getCheckedNum and deleteScene then read or change.
 */
package elrevex.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.bean.resource.SceneInfoBean;
import elrevex.operation.interfaces.OnItemDoubleClickListener;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.manager.NodeDataManager;
import elrevex.operation.util.DialogUtil;
import elrevex.operation.util.EventBusUtil;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.ToastUtil;
import elrevex.view.pulltorefreshlib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the scene list. mVisibleList is what the rows show, checkedScenes holds the scenes picked
 * for deletion, sceneDeleteLable switches rows to checkbox mode, and sceneEditLable stops a long
 * press from entering that mode.
 */
public class SceneListAdapter extends BaseAdapter {

    /**
     * Holds every scene from the last initData call. Current-scene resets walk this list, so
     * scenes hidden by the search filter are cleared too.
     */
    private List<SceneInfoBean> mAllList;
    /**
     * Is either the very same list object as mAllList or the filtered list returned by
     * NodeDataManager. It is never a separate copy of mAllList.
     */
    private List<SceneInfoBean> mVisibleList;
    private Context mContext;
    private List<SceneInfoBean> checkedScenes;
    private List<SceneInfoBean> checkedScenesInvisible;
    /**
     * Set to true once getView draws, or getSceneVisible finds, a scene flagged as current.
     * initData resets it to false.
     */
    private boolean isContainCurrenScene;
    private SceneInfoBean sceneVisible;
    private boolean isSearch;
    /**
     * Set by the caller through setRemoveEnd. initData treats it as a search reload that skips the
     * filter, then resets it to false.
     */
    private boolean isRemoveEnd = false;
    /**
     * Caches the last result of isAllCheck() and starts as true.
     */
    private boolean isAllCheck = true;
    private boolean sceneDeleteLable = false;
    private boolean sceneEditLable = false;

    EditText viewSearch;

    /**
     * The lists are created before initData because initData clears and fills them. Setting the
     * listeners replaces any item click or long-click listener the list view already had.
     */
    public SceneListAdapter(List<SceneInfoBean> list, Context mContext, final PullToRefreshListView listView, EditText viewSearch) {
        this.mContext = mContext;
        mAllList = new ArrayList<>();
        mVisibleList = new ArrayList<>();
        checkedScenes = new ArrayList<>();
        checkedScenesInvisible = new ArrayList<>();
        LogUtil.e(true, "elrevex === scene delete: SceneListAdapter = " + checkedScenes.size());
        initData(list, viewSearch);
        setItemClickListener(listView);
        setItemLongClickListener(listView);
    }

    /**
     * Searching counts as on when the search text is non-empty, or when isRemoveEnd was set by the
     * caller. On a search reload, checkedScenes is rebuilt from the beans' own check flags.
     * Otherwise it is kept as it was.
     */
    public void initData(List<SceneInfoBean> list, EditText viewSearch) {
        this.viewSearch  = viewSearch;
        isContainCurrenScene = false;
        sceneVisible = null;
        // Only the elements are copied in, so later changes to the caller's list object don't
        // reach mAllList. The beans themselves are shared with the caller.
        mAllList.clear();
        mVisibleList.clear();
        mAllList.addAll(list);
        LogUtil.e(true, "elrevex === scene delete: initData = " + list.size() + "\t" + checkedScenes.size());

        // Example: with empty search text and isRemoveEnd true, isSearch becomes true but the
        // filter below is skipped. All scenes show, and the selection is rebuilt from their flags.
        if (viewSearch != null) {
            if (!TextUtils.isEmpty(viewSearch.getText())) {
                isSearch = true;
            } else if (TextUtils.isEmpty(viewSearch.getText()) && isRemoveEnd) {
                isSearch = true;
            } else {
                isSearch = false;
            }
        } else {
            if (viewSearch == null && isRemoveEnd) {
                LogUtil.e(true, "elrevex === scene delete: result = " + true);
                isSearch = true;
            } else {
                isSearch = false;
            }
        }

        // Assigns the reference rather than copying, so when nothing is filtered both fields point
        // to one list.
        mVisibleList = mAllList;
        if (isSearch) {
            checkedScenes.clear();
            if (!isRemoveEnd) {
                mVisibleList = NodeDataManager.getInstance().filterSceneSearchResult(mVisibleList);
            }
            // Consumed here, so the next reload filters normally unless the caller sets it again.
            isRemoveEnd = false;
            for (SceneInfoBean sceneInfoBean : mVisibleList) {
                if (sceneInfoBean.isCheck()) {
                    checkedScenes.add(sceneInfoBean);
                }
            }
            LogUtil.e(true, "elrevex === scene delete: isSearch = " + checkedScenes.size() + "\t" + mVisibleList.size());
        }
    }

    public void setItemClickListener(final PullToRefreshListView listView) {
        listView.setOnItemClickListener(new OnItemDoubleClickListener() {
            @Override
            public void onSingleClickCallback(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e(true, "elrevex === xj scene edit: " + " single");
                // Single taps are ignored while rows show checkboxes.
                if (sceneDeleteLable)
                    return;
                // From here on, long presses no longer enter delete mode until
                // setSceneEditLable(false) is called.
                sceneEditLable = true;
                // The list's header rows count toward position, so they are subtracted before
                // indexing mVisibleList. With one header, position 3 maps to index 2.
                position -= listView.getRefreshableView().getHeaderViewsCount();
                final SceneInfoBean sceneInfoBean = mVisibleList.get(position);
                // Posts event code 40988 with the tapped scene as payload.
                EventBusUtil.getInstance().post(new BaseMessageBean(40988, sceneInfoBean));
            }

            @Override
            public void onDoubleClickCallback(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e(true, "elrevex === xj scene edit: " + " double");
                position -= listView.getRefreshableView().getHeaderViewsCount();
                final SceneInfoBean sceneInfoBean = mVisibleList.get(position);
                // The tapped scene becomes the only scene flagged as current before the
                // device is asked to switch. Delete mode does not block this.
                for (SceneInfoBean bean : mAllList) {
                    bean.setIsCurrentScene(0);
                }
                sceneInfoBean.setIsCurrentScene(1);

                // A progress dialog with empty text is shown before the switch request is sent.
                DialogUtil.showDeviceLoginProgressDialog(mContext, "");
                DeviceManager.getInstance().setCurrentScene(sceneInfoBean.getSceneID());
            }
        });
    }


    public void setItemLongClickListener(final PullToRefreshListView listView) {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (sceneEditLable) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
                // Enters delete mode with every visible scene unchecked, then posts event 40981
                // with no payload.
                setCheckBox(true, false);
                EventBusUtil.getInstance().post(new BaseMessageBean(40981, null));
                // Returning true consumes the press, so no item click follows it.
                return true;
            }
        });
    }


    public List<SceneInfoBean> getVisibleScenes() {
        return mVisibleList;
    }
    /**
     * Returns true when checkedScenes is non-empty and every visible scene has its check flag set.
     */
    public boolean isAllCheck(){
        // The selection count is checked first, so an empty selection is never reported as all
        // checked, even when no rows are visible.
        if (getCheckedNum() == 0) {
            isAllCheck = false;
            return false;
        }
        // Example: three visible scenes flagged true, true, false return false at the third.
        for (SceneInfoBean sceneInfoBean : mVisibleList) {
            if (!sceneInfoBean.isCheck()) {
                isAllCheck = false;
                return false;
            }
        }
        isAllCheck = true;
        return true;
    }



    /**
     * Sets every visible bean's flag and the delete mode but leaves checkedScenes alone. With an
     * empty list it returns before changing delete mode.
     */
    public void setCheckBox(boolean isCheckBox,boolean isCheck) {
        if (mVisibleList.size() <= 0) {
            return;
        }
        for (int i = 0; i < mVisibleList.size(); i++) {
            mVisibleList.get(i).setCheck(isCheck);
        }
        sceneDeleteLable = isCheckBox;
        // Redraws the rows so getView shows or hides the checkboxes and applies the new flags.
        notifyDataSetChanged();
    }

    public void deleteScene() {
        LogUtil.e(true, "elrevex === scene delete: deleteScene = " + checkedScenes.size());
        deleteScenenData(checkedScenes);
    }

    public void deleteScenenData(List<SceneInfoBean> checkedScenes) {

        // The device call's boolean result decides which toast is shown. this.checkedScenes is
        // named explicitly because the parameter has the same name. On success, delete mode stays
        // on and the field's selection is emptied.
        boolean isDeleteSuccess = DeviceManager.getInstance().deleteScenes(DeviceManager.getCurrentTVWallID(), checkedScenes);
        if (isDeleteSuccess) {
            ToastUtil.shortShow(mContext, R.string.scene_delete_succeed);
            sceneDeleteLable = true;
            this.checkedScenes.clear();
        } else {
            ToastUtil.shortShow(mContext, R.string.scene_delete_failed);
        }
        // Event 40980 with the value 1 is posted whether or not the delete succeeded.
        EventBusUtil.getInstance().post(new BaseMessageBean(40980, Integer.valueOf(1)));
    }

    /**
     * Works as a toggle by comparing list sizes only. With 5 visible and 5 checked, everything is
     * unchecked. With 5 visible and 3 checked, all 5 become selected.
     */
    public void selectAll() {

        LogUtil.e(true, "elrevex === scene delete: selectAll = " + checkedScenes.size() + "\t" + mVisibleList.size());
        // With no visible rows, it returns without touching the selection or delete mode.
        if (mVisibleList.size() == 0) {
            return;
        }
        if (checkedScenes.size() == mVisibleList.size()) {
            checkedScenes.clear();
            setCheckBox(true,false);
        } else {

            checkedScenes.clear();
            checkedScenes.addAll(mVisibleList);
            setCheckBox(true,true);
        }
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
        // The row position serves as the id, so ids change when the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated once and then recycled. The ViewHolder kept in the tag avoids repeated
        // findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.scenes_list_item, null);
            viewHolder.viewLabel = ((ImageView) convertView.findViewById(R.id.sli_iv_scene_lable));
            viewHolder.viewUpWall = (ImageView) convertView.findViewById(R.id.sli_iv_scene_up_wall);
            viewHolder.viewSceneName = ((TextView) convertView.findViewById(R.id.sli_tv_scene_name));
            viewHolder.viewCheck = (CheckBox) convertView.findViewById(R.id.sli_cb_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LogUtil.e(true, "elrevex === scene delete: getView = " + checkedScenes.size());
        final SceneInfoBean scene = mVisibleList.get(position);

        // A current scene gets the play label and the play icon. Any other scene gets the normal
        // label and no up-wall image.
        if (scene.getIsCurrentScene() == 1) { //当前场景
            // Only ever set here, never cleared. It stays true until initData or
            // setContainCurrenScene resets it.
            isContainCurrenScene = true;
            viewHolder.viewLabel.setImageResource(R.drawable.scene_play);
            viewHolder.viewUpWall.setImageResource(R.drawable.play);
        } else {
            viewHolder.viewLabel.setImageResource(R.drawable.scene_normal);
            viewHolder.viewUpWall.setImageDrawable(null);
        }
        // Stores the position on the icon so the shared upWallClickListener can find this row's
        // scene.
        viewHolder.viewUpWall.setTag(position);
        viewHolder.viewUpWall.setOnClickListener(upWallClickListener);
        viewHolder.viewSceneName.setText(scene.getSceneName());

        // In delete mode, the checkbox takes the up-wall icon's place.
        if (sceneDeleteLable) {
            viewHolder.viewCheck.setVisibility(View.VISIBLE);
            viewHolder.viewUpWall.setVisibility(View.GONE);
            LogUtil.e(true, "elrevex === scene delete: refresh = " + scene.isCheck() + "\t" + checkedScenes.size());

            // A row whose scene ID is in checkedScenes is re-marked checked. Its own flag may have
            // been reset by setCheckBox.
            for (SceneInfoBean bean : checkedScenes) {
                if (bean.getSceneID() == scene.getSceneID()) {
                    scene.setCheck(true);
                }
            }

            if (scene.isCheck()) {
                viewHolder.viewCheck.setChecked(true);
            } else {
                viewHolder.viewCheck.setChecked(false);
            }
            final ViewHolder finalViewHolder = viewHolder;
            // A new listener is attached on each bind because a recycled checkbox may still hold
            // one for another scene.
            viewHolder.viewCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                    // The setChecked calls above also fire this listener. The isPressed check lets
                    // only user touches through, so redrawing never changes checkedScenes.
                    if (!finalViewHolder.viewCheck.isPressed()) {
                        return;
                    }

                    scene.setCheck(isCheck);
                    if (isCheck) {
                        // Each user check appends the bean. An uncheck removes its first equals
                        // match.
                        checkedScenes.add(scene);
                    } else {
                        checkedScenes.remove(scene);
                    }

                    LogUtil.e(true, "elrevex === scene delete: refresh selectAll = " + checkedScenes.size());
                }
            });
        } else {
            // Outside delete mode, the checkbox is hidden and the up-wall icon is shown again.
            viewHolder.viewCheck.setVisibility(View.GONE);
            viewHolder.viewUpWall.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    /**
     * Counts checkedScenes, not the beans' check flags.
     */
    public int getCheckedNum() {
        if (mAllList == null) return 0;
        return checkedScenes.size();
    }

    public boolean isContainCurrenScene() {
        return isContainCurrenScene;
    }

    public void setContainCurrenScene(boolean containCurrenScene) {
        isContainCurrenScene = containCurrenScene;
    }

    public SceneInfoBean getSceneVisible() {
        // Scans all scenes, not just the visible ones. If several are flagged current, the last
        // one found is kept. If none is, the stored sceneVisible is returned, which is null after
        // initData.
        for (SceneInfoBean sceneInfoBean : mAllList) {
            if (sceneInfoBean.getIsCurrentScene() == 1) {
                isContainCurrenScene = true;
                sceneVisible = sceneInfoBean;
            }
        }
        return sceneVisible;
    }

    public void setSceneVisible(SceneInfoBean sceneVisible) {
        this.sceneVisible = sceneVisible;
    }

    public boolean getSceneDeleteLable() {
        return sceneDeleteLable;
    }

    public void setSceneDeleteLable(boolean sceneDeleteLable) {
        this.sceneDeleteLable = sceneDeleteLable;
    }

    /**
     * Empties both selection lists but leaves the beans' check flags and delete mode as they are.
     */
    public void setListEmpty() {
        checkedScenes.clear();
        checkedScenesInvisible.clear();
    }

    public boolean isRemoveEnd() {
        return isRemoveEnd;
    }

    public void setRemoveEnd(boolean removeEnd) {
        isRemoveEnd = removeEnd;
    }

    /**
     * Holds a row's views, looked up once per inflated row and kept as that row's tag.
     */
    static class ViewHolder {
        ImageView viewLabel;
        ImageView viewUpWall;
        TextView viewSceneName;
        CheckBox viewCheck;
    }

    /**
     * Makes the given scene the only current one and requests the switch, the same steps a double
     * tap takes.
     */
    public void upWall(SceneInfoBean scene) {
        // All scenes are cleared, also those hidden by the search filter.
        for (SceneInfoBean bean : mAllList) {
            bean.setIsCurrentScene(0);
        }
        scene.setIsCurrentScene(1);

        DialogUtil.showDeviceLoginProgressDialog(mContext, "");
        DeviceManager.getInstance().setCurrentScene(scene.getSceneID());
    }

    private View.OnClickListener upWallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the position stored by getView, so it indexes mVisibleList as it stood when the
            // row was bound.
            int position = (int) v.getTag();
            final SceneInfoBean scene = mVisibleList.get(position);
            upWall(scene);
        }
    };

    public boolean isSceneEditLable() {
        return sceneEditLable;
    }

    public void setSceneEditLable(boolean sceneEditLable) {
        this.sceneEditLable = sceneEditLable;
    }
}
