/*
 * Lists polling sequences in a pull-to-refresh list, filters them by a search box, and binds a
 * tapped sequence on the device. initData reads the sequence beans from the fragment arguments,
 * and showList turns them into row maps behind a SimpleAdapter. Search edits and pulls call
 * start(), which sends the search text with an action code to mHandler. The handler filters the
 * cached beans or reloads them through PlayerWrapper, then redraws the adapter. The rows, beans,
 * adapter, wrapper and login handle are static, so the handler reaches them without an instance
 * and all instances share them.
 */
package elrevex.view.fragement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.eventbus.APIMessageBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.bean.login.DeviceLoginBean;
import elrevex.model.bean.resource.BindWndSequenceBean;
import elrevex.model.bean.resource.SequenceInfoBean;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.StringUtil;
import elrevex.operation.util.TimeFormatUtil;
import elrevex.operation.util.ToastUtil;
import elrevex.operation.wrapper.PlayerWrapper;
import elrevex.view.activity.MainActivity;
import elrevex.view.pulltorefreshlib.PullToRefreshBase;
import elrevex.view.pulltorefreshlib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_search_polling_list)
public class FragmentSearchPollingList extends BaseFragment {
    @ViewById(R.id.fspl_ptrlv_pooling_list)
    PullToRefreshListView listViewPolling;
    @ViewById(R.id.fspl_et_device_search)
    EditText etSearchResources;
    /**
     * Rows behind adapter, each holding pollingID and pollingName. They are cleared and refilled
     * in place because the adapter holds this same list.
     */
    private static  ArrayList<Map<String, String>> arrayListMap;
    /**
     * Stays true until the first changeText call, which is the one caused by setText(null) in
     * initData.
     */
    private boolean isInitEditText = true;
    private static SimpleAdapter adapter;
    private DeviceLoginBean deviceLoginBean;
    private static PlayerWrapper playerWrapper;
    private static ArrayList<SequenceInfoBean> sequenceInfoBeansList;
    private BindWndSequenceBean bindWndSequenceBean;
    private static long loginValue;
    private static MainActivity mainActivity;
    /**
     * Replaced before each start(). It is created on the UI thread that runs the text and refresh
     * callbacks, so its messages are handled there.
     */
    private mHandler mhandler;
    /**
     * Copied into msg.what by start(): 0 filters the cached sequences and 1 reloads them from the
     * device.
     */
    private int listAction;

    ArrayList<Map<String, String>> updateArrayListMap;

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
    public void initData() {
        // The text watcher is already attached when this line runs, so it reaches changeText,
        // which treats it as the initial call and skips filtering.
        etSearchResources.setText(null);
        deviceLoginBean = getLoginBean();
        // Login handle of the device in use, used both for reloads and for binding a tapped
        // sequence.
        loginValue = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
        playerWrapper = new PlayerWrapper();
        Bundle bundle = getArguments();
        mainActivity = new MainActivity();
        // The arguments must carry "poolingList" because showList iterates it straight away.
        sequenceInfoBeansList = (ArrayList<SequenceInfoBean>) bundle.getSerializable("poolingList");
        showList();
        // Only a pull down from the top of the list starts a refresh.
        listViewPolling.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listViewPolling.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = TimeFormatUtil.formateTimeDayToString(System.currentTimeMillis(),
                        "HH:mm:ss");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                ToastUtil.show(getActivity(), "下拉刷新", Toast.LENGTH_SHORT);

                // listAction is read by start(), so it must be set before start()
                // runs. Value 1 selects the reload path.
                mhandler = new mHandler();
                listAction = 1;
                start();
                // Closes the indicator 500 ms after the pull, regardless of when the reload
                // message is handled.
                mhandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        listViewPolling.onRefreshComplete();

                    }

                }, 500);
            }
        });

        listViewPolling.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the pull-to-refresh header, so the data index is position - 1
                ToastUtil.show(getActivity(), position + "---" + arrayListMap.get(position - 1).get("pollingID"), Toast.LENGTH_SHORT);
                // A tap on the first data row arrives as position 1 and reads arrayListMap index
                // 0. The bean then gets fixed values: interval 20, status 0 and window count 2.
                bindWndSequenceBean = new BindWndSequenceBean();
                // Rows store the ID as a decimal string, which is converted back
                // here.
                bindWndSequenceBean.setSequenceID(StringUtil.stringToInt(arrayListMap.get(position - 1).get("pollingID")));
                bindWndSequenceBean.setIntervalTime(20);
                bindWndSequenceBean.setSequenceStatus(0);
                bindWndSequenceBean.setWndNum(2);
                int[] wndIds = {1200364140, 1840050582};
                // Sends the bean to the device with the login handle saved in initData and the
                // fixed value 1.
                playerWrapper.bindSequenceResources(loginValue, 1, bindWndSequenceBean);
            }
        });
    }

    public void showList() {
        // A fresh list object, and the adapter created below is bound to it, so later updates must
        // change it in place rather than replace it.
        arrayListMap = new ArrayList<>();
        LogUtil.e(true, "kaylen pooling the size: " + sequenceInfoBeansList.size());
        for (int i = 0; i < sequenceInfoBeansList.size(); i++) {
            Map<String, String> map = new HashMap<>();

            // Sequences with ID 0 get no row. Others store the ID as a decimal string (42 becomes
            // "42"), which the click handler converts back.
            if (sequenceInfoBeansList.get(i).getSequenceID() != 0) {
                LogUtil.e(true, "pooling id" + sequenceInfoBeansList.get(i).getSequenceID());
                map.put("pollingID", sequenceInfoBeansList.get(i).getSequenceID() + "");
                map.put("pollingName", sequenceInfoBeansList.get(i).getSequenceName());
                arrayListMap.add(map);
            }
        }

        String[] from = new String[]{"pollingName"};
        int[] to = new int[]{R.id.prs_tv_sequence_name};

        // 通过SimpleAdapter实现关联数据源和控件ID
        adapter = new SimpleAdapter(getActivity(), arrayListMap, R.layout.sequence_resources_item, from, to);

        // 动态对listview进行赋值
        listViewPolling.setAdapter(adapter);
    }

    /**
     * The first call comes from setText(null) in initData and is skipped. Later edits start a
     * filter with listAction 0.
     */
    @AfterTextChange(R.id.fspl_et_device_search)
    public void changeText() {
        LogUtil.e(true, "first polling: " + isInitEditText);
        if (!isInitEditText) {
            mhandler = new mHandler();
            listAction = 0;
            start();
        } else {
            isInitEditText = false;
        }
    }

    /**
     * Keeps sequences whose name contains the trimmed input, so blank input matches all of them.
     * Unlike showList, zero-ID sequences are kept.
     */
    public static void updateListData(String value) {
        // Cleared in place so the adapter sees the new contents.
        arrayListMap.clear();
        for (int i = 0; i < sequenceInfoBeansList.size(); i++) {
            Map<String, String> maps = new HashMap<>();

            // For example " Day " keeps "Day patrol" but not "day patrol", because contains is
            // case-sensitive.
            if (sequenceInfoBeansList.get(i).getSequenceName().contains(value.toString().trim())) {

                LogUtil.e(true, "search pooll ininiin--" + value + "\t" + sequenceInfoBeansList.get(i).getSequenceName());

                maps.put("pollingID", sequenceInfoBeansList.get(i).getSequenceID() + "");
                maps.put("pollingName",sequenceInfoBeansList.get(i).getSequenceName());
                arrayListMap.add(maps);
            }
        }
    }

    /**
     * Static so mHandler can call it. Fetches a fresh sequence list from the device, then applies
     * the same name filter with the current search text, so a pull keeps the search active.
     */
    public static void refreshListData(String value){
        arrayListMap.clear();
        // Replacing the cached beans makes later searches filter the reloaded sequences; the loop
        // reads whatever GetSequenceInfoList leaves in this list.
        sequenceInfoBeansList = new ArrayList<>();
        playerWrapper = new PlayerWrapper();
        playerWrapper.GetSequenceInfoList(loginValue, sequenceInfoBeansList);
        for (int i = 0; i < sequenceInfoBeansList.size(); i++) {
            Map<String, String> maps = new HashMap<>();

            if (sequenceInfoBeansList.get(i).getSequenceName().contains(value.toString().trim())) {

                LogUtil.e(true, "search pooll shua xin--" + value + "\t" + sequenceInfoBeansList.get(i).getSequenceName());

                maps.put("pollingID", sequenceInfoBeansList.get(i).getSequenceID() + "");
                maps.put("pollingName",sequenceInfoBeansList.get(i).getSequenceName());
                arrayListMap.add(maps);
            }
        }
    }

    /**
     * Reads the search text on a worker thread and posts it with listAction as msg.what to mHandler.
     */
    private void start() {
        // Captured at call time so a later change to listAction cannot alter this message.
        final int what = listAction;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = etSearchResources.getText().toString();
                msg.what = what;
                mhandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Static, so it can use only the static list state. Each handled case refills arrayListMap and
     * calls notifyDataSetChanged on the handler's thread, which is the UI thread the ListView
     * requires.
     */
    private static class mHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        updateListData(msg.obj.toString());
                        if (!arrayListMap.isEmpty()) {
                            LogUtil.e(true, "search pool 2： " + arrayListMap.get(0).get("pollingName"));
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        LogUtil.e(true, "pooling polling shuxin 1");
                        refreshListData(msg.obj.toString());
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // failures while updating the list are ignored
            }
        }
    }
}
