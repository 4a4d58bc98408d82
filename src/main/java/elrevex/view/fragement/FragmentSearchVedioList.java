/*
 * Builds a searchable, collapsible tree of video sources for the device in use and shows it in a
 * list. main reads the organization and device lists from the fragment arguments and takes the
 * login handle. init then attaches a TreeAdapter and calls initData, which queries PlayerWrapper
 * for each organization's channels and devices and appends TreePoint nodes to pointList.
 * updateData indexes every node by ID in pointMap, sorts the list so each node follows its parent,
 * and refreshes the adapter. After that, row taps and typed search text are passed on to the
 * adapter.
 */
package elrevex.view.fragement;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.eventbus.APIMessageBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.bean.login.DeviceLoginBean;
import elrevex.model.bean.resource.ChannelInfoBean;
import elrevex.model.bean.resource.DeviceListInforBean;
import elrevex.model.bean.resource.OrgChannelIDBean;
import elrevex.model.bean.resource.OrgInfoBean;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.TreeUtils;
import elrevex.operation.wrapper.PlayerWrapper;
import elrevex.view.adapter.TreeAdapter;
import elrevex.view.adapter.TreePoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_video_list)
public class FragmentSearchVedioList extends BaseFragment {

    /**
     * Argument keys read by main. The caller must put a serializable ArrayList under each key,
     * because the device list is dereferenced as soon as main runs.
     */
    private static final String DEVICE_INFO_BEAN_LIST_KEY = "deviceList";
    private static final String ORGANIZE_INFO_BEAN_KEY = "organizeInfo";
    private DeviceLoginBean deviceLoginBean;
    /**
     * Login handle of the device currently in use in DeviceManager, passed to every PlayerWrapper
     * query in initData.
     */
    private long loginValue;
    /**
     * UI 引用
     */
    @ViewById(R.id.fvl_ptrlv_video_list)
    ListView lvVideoList;

    @ViewById(R.id.fvl_et_device_search)
    EditText etDeviceSearch;

    /**
     * Data 引用
     */
    private TreeAdapter adapter;
    /**
     * Organization list from the arguments; initData walks it in order and uses each index as the
     * display order of that organization's root node.
     */
    private ArrayList<OrgInfoBean> orgInfoBeansList;
    private ArrayList<DeviceListInforBean> deviceListInforBeansList;
    private ArrayList<ChannelInfoBean> channelInfoBeansList;
    private PlayerWrapper playerWrapper;
    /**
     * Replaced by a new list for each organization; GetOrgChannelIDList is given the empty list
     * and its results are read from it afterwards.
     */
    private ArrayList<OrgChannelIDBean> orgChannelIDBeansList;
    /**
     * Flat node list shown by the adapter; after updateData it is ordered so each node comes after
     * its parent and siblings follow their display order.
     */
    private List<TreePoint> pointList = new ArrayList<>();
    /**
     * ID-to-node index that the sort uses to find levels and parents.
     */
    private HashMap<String, TreePoint> pointMap = new HashMap<>();
    private String organizeName = "";
    /**
     * Scratch values overwritten for each device and channel visited in initData; they carry
     * nothing from one call to the next.
     */
    private int deviceID;
    private String deviceName;
    private int deviceStatus;
    private String channelName;

    @AfterViews
    public void main() {
        deviceLoginBean = getLoginBean();
        loginValue = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
        playerWrapper = new PlayerWrapper();
        // Both argument lists must be present: the log line below and initData call size() on
        // them, so a missing key throws NullPointerException.
        Bundle bundle = getArguments();
        orgInfoBeansList = (ArrayList<OrgInfoBean>) bundle.getSerializable(ORGANIZE_INFO_BEAN_KEY);
        deviceListInforBeansList = (ArrayList<DeviceListInforBean>) bundle.getSerializable(DEVICE_INFO_BEAN_LIST_KEY);
        LogUtil.e(true, "main" + loginValue + "\n" + deviceListInforBeansList.size());
        init();
        addListener();
    }

    public void initData() {
        pointList.clear();
        List<OrgInfoBean> list = orgInfoBeansList;
        // Node IDs are made by incrementing pID from 1000, so the first root gets 1001; devPID and
        // chaPID hold the ID of the node that the following children are attached to.
        int pID = 1000;
        int devPID = 0;
        int chaPID = 0;
        for (int i = 0; i < orgInfoBeansList.size(); i++) {
            // pID advances before the orgID check, so a skipped organization still uses one ID.
            // Example: org IDs 0 then 1 give the org-1 root the ID 1002.
            pID = pID + 1;
            int orgID = orgInfoBeansList.get(i).getOrgID();
            orgChannelIDBeansList = new ArrayList<>();
            playerWrapper.GetOrgChannelIDList(loginValue, orgID, orgChannelIDBeansList);
            // Organization 0 gets no node, although its channel query above has already run.
            if (orgID == 0) {
                continue;
            }
            // Org 1: one top-level root (parent "0") labelled 信号源 and one leaf per channel ID.
            // Example: root 1001 with channels 5 and 7 gives leaves 1002 and 1003, both with
            // parent 1001, named 信号源5 and 信号源7.
            if (1 == orgID) {
                organizeName = "信号源";
                int size = orgChannelIDBeansList.size();
                pointList.add(new TreePoint("" + pID, organizeName + "(" + "0" + "/0" + ")", "0", "0", i));
                for (int j = 0; j <orgChannelIDBeansList.size(); j++) {
                    // devPID is taken from the root's ID before the first increment, so every
                    // channel here has the root as its parent.
                    if (j == 0) {
                        devPID = pID;
                    }
                    pID = pID + 1;
                    int channelID = orgChannelIDBeansList.get(j).getOrgChannelID();
                    pointList.add(new TreePoint("" + pID, "信号源" + channelID, devPID + "", "1", j, channelID, -1, -1));
                }
            } else if (2 == orgID) {
                organizeName = "IPC";
                int size = orgChannelIDBeansList.size();
                pointList.add(new TreePoint("" + pID, organizeName + "(" +  "0" + "/0" + ")", "0", "0", i));
                channelInfoBeansList = new ArrayList<>();
                LogUtil.e(true, "channel id show: " + channelInfoBeansList.size() + "\t" + deviceListInforBeansList.size());
                for (int k = 0; k < deviceListInforBeansList.size(); k++) {
                    if (k == 0) {
                        devPID = pID;
                    }
                    // pID advances for every device in the list, including devices of other
                    // organizations that add no node, so IDs can skip values.
                    pID = pID + 1;
                    deviceID = deviceListInforBeansList.get(k).getDeviceID();
                    deviceName = deviceListInforBeansList.get(k).getDevName();
                    deviceStatus = deviceListInforBeansList.get(k).getDeviceStatue();
                    // Sub type 1: the device gets no node of its own. Each of its channels with a
                    // matching device ID is added directly under the IPC root, using the device's
                    // pID as its ID and the device's status.
                    if (deviceListInforBeansList.get(k).getOrgID() == orgID && deviceListInforBeansList.get(k).getDeviceSubType() == 1) {
                        channelInfoBeansList = new ArrayList<>();
                        playerWrapper.GetChannelsByOrgIDAndDevIDList(loginValue, orgID, deviceID, channelInfoBeansList);
                        for (int m = 0; m < channelInfoBeansList.size(); m++) {
                            channelName = channelInfoBeansList.get(m).getChannelName();
                            if (deviceID == channelInfoBeansList.get(m).getDeviceID()) {
                                int channelID = channelInfoBeansList.get(m).getChannelID();
                                LogUtil.e(true, "channel id show: " + channelInfoBeansList.get(m).getChannelID() + "\t" + channelInfoBeansList.get(m).getChannelName() + "\t" + channelInfoBeansList.get(m).getDeviceID());
                                pointList.add(new TreePoint("" + pID, channelName + "" , devPID + "", "1", k, channelID, 1, deviceStatus));
                            }
                        }

                    } else if (deviceListInforBeansList.get(k).getOrgID() == orgID && deviceListInforBeansList.get(k).getDeviceSubType() == 0) {
                        pointList.add(new TreePoint("" + pID, "" + deviceListInforBeansList.get(k).getDevName(), devPID + "", "0", k, deviceID, 0, deviceStatus));
                        channelInfoBeansList = new ArrayList<>();
                        playerWrapper.GetChannelsByOrgIDAndDevIDList(loginValue, orgID, deviceID, channelInfoBeansList);
                        for (int l = 0; l < channelInfoBeansList.size(); l++) {
                            if (l == 0) {
                                // chaPID is captured before pID advances, so it equals the device
                                // node's ID.
                                chaPID = pID;
                            }
                            pID = pID + 1;
                            int channelID = channelInfoBeansList.get(l).getChannelID();
                            int channelStatus = channelInfoBeansList.get(l).getChannelStatus();
                            pointList.add(new TreePoint("" + pID, "IPC" + channelInfoBeansList.get(l).getChannelName() + "", chaPID + "", "1", l, channelID, 1, channelStatus));
                        }
                    }
                }
            } else {
                // Any other organization only updates organizeName and adds no nodes.
                organizeName = orgInfoBeansList.get(i).getOrgName();
            }
        }
        // 打乱顺序
        Collections.shuffle(pointList);
        // updateData re-sorts the shuffled list into tree order and rebuilds the index.
        updateData();
    }

    public void init() {
        // The adapter is built from pointList and pointMap before initData fills them; the
        // notifyDataSetChanged at the end of updateData then makes it redraw.
        adapter = new TreeAdapter(getActivity(), pointList, pointMap);
        lvVideoList.setAdapter(adapter);
        initData();
    }

    public void addListener() {
        lvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row's position is handed to the adapter.
                adapter.onItemClick(i);
            }
        });

        etDeviceSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit passes the whole current text to setKeyword, so filtering runs again
                // on every keystroke, including when the box is cleared.
                searchAdapter(editable);
            }
        });
    }

    private void searchAdapter(Editable editable) {
        adapter.setKeyword(editable.toString());
    }

    private void updateData() {
        for (TreePoint point : pointList) {
            // pointMap must be filled before sorting, because the comparator looks up levels and
            // parent nodes through it.
            pointMap.put(point.getID(), point);
        }
        Collections.sort(pointList, new Comparator<TreePoint>() {
            @Override
            public int compare(TreePoint treePoint, TreePoint t1) {
                int l1, l2;
                l1 = TreeUtils.getLevel(treePoint, pointMap);
                l2 = TreeUtils.getLevel(t1, pointMap);

                if (l1 == l2) {
                    if (treePoint.getPARENTID().equals(t1.getPARENTID())) {
                        return treePoint.getDISPLAY_ORDER() <= t1.getDISPLAY_ORDER() ? -1 : 1;
                    } else {
                        return compare(TreeUtils.getTreePoint(treePoint.getPARENTID(), pointMap),
                                TreeUtils.getTreePoint(t1.getPARENTID(), pointMap));
                    }
                } else if (l1 > l2) {
                    if (treePoint.getPARENTID().equals(t1.getID())) {
                        return 1;
                    } else {
                        return compare(TreeUtils.getTreePoint(treePoint.getPARENTID(), pointMap),
                                t1);
                    }
                } else {
                    if (t1.getPARENTID().equals(treePoint.getID())) {
                        return -1;
                    } else {
                        return compare(treePoint,
                                TreeUtils.getTreePoint(t1.getPARENTID(), pointMap));
                    }
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSubClassContext() {

    }

    @Override
    public void initBaseTitle() {

    }

    @Override
    public void onEventMainThread(APIMessageBean messageBean) {

    }

    @Override
    public void onEventMainThread(BaseMessageBean messageBean) {

    }
}
