/*
 * Shows the scenes of one wall in a pull-to-refresh list that a search box can filter. The wall ID
 * and the first scene beans come from the fragment arguments, and main() turns them into row maps
 * behind a SimpleAdapter. Search edits and pulls both call start(), which passes the search text
 * and an action code to mHandler. The handler either filters the cached beans or reloads them
 * through PlayerWrapper, then tells the adapter to redraw. The list, beans, adapter, wall ID and
 * login handle are static, so the handler reaches them without an instance and every instance
 * shares them.
 */
package elrevex.view.fragement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.eventbus.APIMessageBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.bean.login.DeviceLoginBean;
import elrevex.model.bean.resource.SceneInfoBean;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.TimeFormatUtil;
import elrevex.operation.util.ToastUtil;
import elrevex.operation.wrapper.PlayerWrapper;
import elrevex.view.pulltorefreshlib.PullToRefreshBase;
import elrevex.view.pulltorefreshlib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_scenes_list)
public class FragmentScenesList extends BaseFragment{
    @ViewById(R.id.fsl_ptrlv_scenes_list)
    PullToRefreshListView lvScenesList;
    @ViewById(R.id.fsl_et_scenes_search)
    EditText etSearchResources;

    @ViewById(R.id.fsl_iv_search_scenes)
    ImageView ivSearchScene;
    /**
     * Scratch reference for the row being built in initData; each pass assigns a new HashMap, so
     * rows never share a map.
     */
    private Map<String, String> map;
    /**
     * Only logged by changeText; nothing in this class changes it.
     */
    private boolean isInitEditText = true;
    /**
     * Rows behind scenesListAdapter. Filtering and reloading clear and refill this same object
     * because the adapter was built over it.
     */
    private static ArrayList<Map<String, String>> list;
    private DeviceLoginBean deviceLoginBean;
    private static PlayerWrapper playerWrapper;
    private static int wallID;
    private static ArrayList<SceneInfoBean> sceneInfoBeansList;
    private static SimpleAdapter scenesListAdapter;
    private static long loginValue;
    /**
     * Replaced before every start(). It is created on the thread running the text or refresh
     * callback, which is the UI thread, so its messages are handled there.
     */
    private mHandler mhandler;
    /**
     * Action code that start() copies into msg.what: 0 filters the cached scenes and 1 reloads
     * them from the device.
     */
    private int listAction;

    @Override
    public void setSubClassContext() {

    }

    @Override
    public void initBaseTitle() {

    }

    @Override
    public void onEventMainThread(APIMessageBean bean) {

    }

    @Override
    public void onEventMainThread(BaseMessageBean bean) {

    }
    @AfterViews
    public void main(){

        // Runs once the views are bound. The arguments must carry a "scenesList" entry because
        // initData iterates it at once; a missing "wallID" reads as 0.
        deviceLoginBean = getLoginBean();
        // Login handle of the device in use, kept statically for refreshListData.
        loginValue = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
        Bundle bundle = getArguments();
        wallID = bundle.getInt("wallID");
        sceneInfoBeansList = (ArrayList<SceneInfoBean>) bundle.getSerializable("scenesList");
        initData();
        lvScenesList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = TimeFormatUtil.formateTimeDayToString(System.currentTimeMillis(),
                        "HH:mm:ss");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                ToastUtil.show(getActivity(), "下拉刷新", Toast.LENGTH_SHORT);

                // listAction is read by start(), so it must be set before start()
                // runs. Value 1 selects the reload path in mHandler.
                mhandler = new mHandler();
                listAction = 1;
                start();
                // Closes the refresh indicator 500 ms after the pull, whether or not the reload
                // message has been handled by then.
                mhandler.postDelayed(new Runnable() {

                    @Override

                    public void run() {

                        lvScenesList.onRefreshComplete();

                    }

                }, 500);

            }
        });
    }

    public void initData(){
        // A new list object, and the adapter created below is bound to it, so later code must
        // change this list in place rather than replace it.
        list = new ArrayList<>();

        // Each bean becomes one row holding its scene ID and wall ID as decimal strings (ID 7
        // becomes "7") plus its name; only sceneName is shown, in sli_tv_scene_name.
        for (int i = 0; i < sceneInfoBeansList.size(); i++) {
            map = new HashMap<>();
            map.put("scenesID", sceneInfoBeansList.get(i).getSceneID() + "");

            map.put("SceneWallID", sceneInfoBeansList.get(i).getWallID() + "");
            map.put("sceneName", sceneInfoBeansList.get(i).getSceneName());
            LogUtil.e(true,"kaylen scene current: " + sceneInfoBeansList.get(i).getSceneID() );
            list.add(map);
        }
        scenesListAdapter = new SimpleAdapter(getActivity(), list, R.layout.scenes_list_item,
                new String[]{"sceneName"}, new int[]{R.id.sli_tv_scene_name});
        lvScenesList.setAdapter(scenesListAdapter);
    }

    @AfterTextChange(R.id.fsl_et_scenes_search)
    public void changeText(){
        LogUtil.e(true,"first scene1: " + isInitEditText);
        // Every edit, clearing the box included, starts a filter with action 0 on the current
        // text.
        mhandler = new mHandler();
        LogUtil.e(true, "search scene:" + etSearchResources.getText().toString());
        listAction = 0;
        start();
    }

    /**
     * Static so mHandler can call it. Keeps beans whose name contains the trimmed input, so blank
     * input matches all. For example " Hall " keeps "Main Hall" but not "main hall", because
     * contains is case-sensitive. Filtered rows carry only sceneName.
     */
    public static void updateListData(String input){
        // Cleared in place so the adapter, which holds this list, sees the new contents.
        list.clear();
        for (int i = 0; i < sceneInfoBeansList.size(); i++) {
            Map<String, String> maps = new HashMap<>();

            if (sceneInfoBeansList.get(i).getSceneName().contains(input.toString().trim())) {

                maps.put("sceneName",sceneInfoBeansList.get(i).getSceneName());
                list.add(maps);

            }
        }

    }

    /**
     * Reloads the wall's scenes into a new bean list, then applies the same name filter as
     * updateListData with the current search text, so a pull keeps the search active.
     */
    public static void refreshListData(String value){
        list.clear();
        playerWrapper = new PlayerWrapper();
        // Replacing the cached beans makes later searches filter the reloaded scenes; the loop
        // reads whatever GetScenesList leaves in this list.
        sceneInfoBeansList = new ArrayList<>();
        LogUtil.e(true,"refresh scene" + wallID );
        playerWrapper.GetScenesList(loginValue, wallID, sceneInfoBeansList);
        for (int i = 0; i < sceneInfoBeansList.size(); i++) {
            Map<String, String> maps = new HashMap<>();

            if (sceneInfoBeansList.get(i).getSceneName().contains(value.toString().trim())) {

                maps.put("sceneName",sceneInfoBeansList.get(i).getSceneName());
                list.add(maps);
            }
        }
    }

    /**
     * Reads the search text on a worker thread and posts it with listAction as msg.what. The list work
     * then runs on the thread that created mHandler.
     */
    private void start(){
        // Copied into a final local so the message carries the action chosen at call time, even if
        // listAction changes before the thread runs.
        final int what = listAction;
        new Thread(new Runnable(){
            @Override
            public void run(){
                Message msg = new Message();
                msg.obj = etSearchResources.getText().toString();
                msg.what = what;
                mhandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Static, so it can reach only the static list state. Both cases rebuild list and then call
     * notifyDataSetChanged, which has to run on the UI thread that owns the ListView.
     */
    private static class mHandler extends Handler{
        @Override
        public void handleMessage(Message msg){
            try{
                switch (msg.what) {
                    case 0:
                        updateListData(msg.obj.toString());
                        if (!list.isEmpty()) {
                            LogUtil.e(true, "search scene" + list.get(0).get("sceneName"));
                        }
                        scenesListAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        refreshListData(msg.obj.toString());
                        scenesListAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }

            }catch (Exception e){
                // failures while updating the list are ignored
            }
        }
    }
}
