/*
 * Shows the TV walls passed in the arguments in a horizontal list, with a scaled preview of the
 * selected wall. main reads the walls, fills the list and calls showWallDefault(0), which sizes
 * the preview, builds its grid adapter and loads the wall's scenes and current scene into
 * MainActivity. Tapping a wall loads that wall's scenes into MainActivity, asks it to switch to
 * the scene fragment, and rebuilds the preview. Wall and screen sizes are kept in public static
 * fields, so the last wall shown sets them for every instance.
 */
package elrevex.view.fragement;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.eventbus.APIMessageBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.bean.login.DeviceLoginBean;
import elrevex.model.bean.resource.SceneDetailInfoBean;
import elrevex.model.bean.resource.SceneInfoBean;
import elrevex.model.bean.resource.TVWallInfoBean;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.ScreenUtil;
import elrevex.operation.wrapper.PlayerWrapper;
import elrevex.view.activity.MainActivity;
import elrevex.view.adapter.WallListViewAdapter;
import elrevex.view.diaglog.AccountInfoDialog;
import elrevex.view.diaglog.SystemInfoDialog;
import elrevex.view.listview.HorizontalListView;
import elrevex.view.wall.adapter.WallScreenGridAdapter;
import elrevex.view.wall.view.WallScreenPageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_tvwall_show)
public class FragmentTVWallShow extends BaseFragment {
    private DeviceLoginBean deviceLoginBean;
    private ArrayList<TVWallInfoBean> tvWallInfoBeansList;
    /**
     * Scene list of the selected wall; a new list is created on each selection and handed to
     * MainActivity.
     */
    private ArrayList<SceneInfoBean> sceneInfoBeansList;
    /**
     * Login handle of the device in use, passed to every PlayerWrapper query.
     */
    private long loginValue;

    @ViewById(R.id.ftvws_hsv_tvwall_list)
    HorizontalListView tvWallList;
    @ViewById(R.id.ftvws_ll_wall_show)
    LinearLayout llWallShow;

    /**
     * UI 引用-上墙显示
     */
    @ViewById(R.id.fts_view_wall_pageview)
    WallScreenPageView wallScreenPageView;
    /**
     * Grid adapter of the preview, rebuilt each time a wall is shown.
     */
    private WallScreenGridAdapter mAdapter;
    private WallListViewAdapter wallListViewAdapter;
    private List<Map<String, Object>> list;
    private Map<String, Object> map;
    /**
     * UI 引用-系统信息对话框，账号信息对话框
     */
    private AccountInfoDialog accountInfoDialog;
    private SystemInfoDialog systemInfoDialog;
    /**
     * Created anew on each selection on the calling thread, then passed to the grid adapter.
     */
    private Handler handler;

    /**
     * Static, so these values are shared by all instances and hold whatever the last wall shown
     * set.
     */
    public static int mFocusIdInGrid;
    public static int mLastFocusIdInGrid;
    public static int mFocusIndex;
    /**
     * Preview size in pixels: the screen size multiplied by the rates below and truncated to int.
     */
    public static int mScreenWidth;
    public static int mScreenHeight;
    public static int mRowNum;
    public static int mColumns;
    public static int mDialogWidth;
    public static int mDialogHeight;
    public int pageSize;
    /**
     * Items per page, set from the wall's physical video output count in setWallSceneNum.
     */
    int mItemNumInOnePager = 0;
    private int currentWallID;

    public PlayerWrapper playerWrapper;
    /**
     * Example: a 1080 x 1920 screen gives a preview of (int) 739.8 = 739 by (int) 1324.8 = 1324
     * pixels.
     */
    protected float VIDEO_WIDTH_RATE = 0.685f;
    protected float VIDEO_HEIGHT_RATE = 0.69f;
    /**
     * A single instance that GetCurrentSceneInfo fills whenever a current scene is found.
     */
    public SceneDetailInfoBean sceneDetailInfoBean;
    /**
     * Taken from getActivity in main, so the fragment must be hosted by MainActivity or the cast
     * throws.
     */
    public MainActivity mainActivity;

    @AfterViews
    public void main() {
        deviceLoginBean = getLoginBean();
        loginValue = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
        sceneDetailInfoBean = new SceneDetailInfoBean();
        playerWrapper = new PlayerWrapper();
        mainActivity = (MainActivity) getActivity();
        // Must run before the adapter and showWallDefault, because both use tvWallInfoBeansList.
        getWallList();
        wallListViewAdapter = new WallListViewAdapter(getActivity(), tvWallInfoBeansList);
        tvWallList.setAdapter(wallListViewAdapter);
        /** 列表选择为0，即默认选中第一个选项为选中 */
        showWallDefault(0);
        tvWallList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With an empty wall list, taps do nothing.
                if (tvWallInfoBeansList.size() == 0) {
                } else {
                    handler = new Handler();
                    sceneInfoBeansList = new ArrayList<>();
                    currentWallID = tvWallInfoBeansList.get(i).getTvWallID();
                    mainActivity.wallIDCurrent = currentWallID;
                    // The new wall's scenes are fetched and stored in MainActivity before
                    // toSceneFragm is called; the preview is rebuilt afterwards.
                    playerWrapper.GetScenesList(loginValue, currentWallID, sceneInfoBeansList);
                    mainActivity.sceneInfoBeansList = sceneInfoBeansList;
                    mainActivity.toSceneFragm();
                    mScreenWidth = (int) (ScreenUtil.getScreenWidth(getActivity()) * VIDEO_WIDTH_RATE);
                    mScreenHeight = (int) (ScreenUtil.getScreenHeight(getActivity()) * VIDEO_HEIGHT_RATE);
                    mColumns = tvWallInfoBeansList.get(i).getTvWallColNum();
                    mRowNum = tvWallInfoBeansList.get(i).getTvWallRowNum();
                    LogUtil.e(true, "wall scene 物理端口输出数量: \t" + tvWallInfoBeansList.get(i).getTvWallVideoOutNum());
                    initPageView(mColumns, mRowNum, tvWallInfoBeansList.get(i));
                }
            }
        });
    }

    public void showWallDefault(int i) {
        // With no walls nothing is shown, and MainActivity's wall ID and scene list are left
        // unchanged.
        if (tvWallInfoBeansList.size() == 0) {

        } else {
            handler = new Handler();
            sceneInfoBeansList = new ArrayList<>();
            currentWallID = tvWallInfoBeansList.get(i).getTvWallID();
            mainActivity.wallIDCurrent = currentWallID;
            mScreenWidth = (int) (ScreenUtil.getScreenWidth(getActivity()) * VIDEO_WIDTH_RATE);
            mScreenHeight = (int) (ScreenUtil.getScreenHeight(getActivity()) * VIDEO_HEIGHT_RATE);
            LogUtil.e(true, "wall scene width and height: \t" + mScreenWidth + "\t" + mScreenHeight);
            mColumns = tvWallInfoBeansList.get(i).getTvWallColNum();
            mRowNum = tvWallInfoBeansList.get(i).getTvWallRowNum();
            // Unlike the tap path, the preview is built here before the scenes are fetched.
            initPageView(mColumns, mRowNum, tvWallInfoBeansList.get(i));
            playerWrapper.GetScenesList(loginValue, currentWallID, sceneInfoBeansList);
            mainActivity.sceneInfoBeansList = sceneInfoBeansList;
            for (int j = 0; j < sceneInfoBeansList.size(); j++) {
                // Only scenes flagged 1 trigger a fetch of the wall's current scene detail; the
                // first window of that scene becomes MainActivity.windowInfoBean.
                if (sceneInfoBeansList.get(j).getIsCurrentScene() == 1) {
                    playerWrapper.GetCurrentSceneInfo(loginValue, currentWallID, sceneDetailInfoBean);
                    LogUtil.e(true, "wall current scene first: " + sceneDetailInfoBean.getSceneName() + "\t");
                    // Bounded by getWindowNum, and reads that many entries from getWindowInfoList.
                    for (int l = 0; l < sceneDetailInfoBean.getWindowNum(); l++) {
                        if (l == 0){
                            mainActivity.windowInfoBean = sceneDetailInfoBean.getWindowInfoList().get(l);
                        }
                        LogUtil.e(true, "wall current scene name: " + sceneDetailInfoBean.getWindowInfoList().get(l).getWindowName());
                        LogUtil.e(true, "wall current scene Area: " + sceneDetailInfoBean.getWindowInfoList().get(l).getWindowAreaTopLeftX());
                        LogUtil.e(true, "wall current scene pane: " + sceneDetailInfoBean.getWindowInfoList().get(l).getWindowPaneSize());
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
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

    public void getWallList() {
        Bundle bundle = getArguments();
        // Requires a serializable ArrayList under "tvWallList"; if the key is missing, size()
        // below throws. Each wall name is also copied into a one-entry map under "wallName".
        tvWallInfoBeansList = (ArrayList<TVWallInfoBean>) bundle.getSerializable("tvWallList");
        list = new ArrayList<>();
        for (int i = 0; i < tvWallInfoBeansList.size(); i++) {
            map = new HashMap<>();
            map.put("wallName", tvWallInfoBeansList.get(i).getTvWallName());
            list.add(map);
        }
    }

    // 初始化显示信息布局，行列数，显示数等
    public void initPageView(int columns, int rowNum, TVWallInfoBean tvWallInfoBean) {
        // The columns and rowNum parameters are not read; setUpPlayViews uses mColumns and
        // mRowNum, which both callers set just before calling.
        setWallSceneNum(tvWallInfoBean);
        setUpPlayViews(tvWallInfoBean);
    }

    // 配置墙景数目视图
    private void setUpPlayViews(TVWallInfoBean tvWallInfoBean) {
        // Resizes the preview to mScreenWidth x mScreenHeight, the same sizes the adapter is built
        // with.
        ViewGroup.LayoutParams layoutParams = wallScreenPageView.getLayoutParams();
        layoutParams.width = mScreenWidth;
        layoutParams.height = mScreenHeight;
        wallScreenPageView.setLayoutParams(layoutParams);
        mAdapter = new WallScreenGridAdapter(getActivity(), wallScreenPageView, 1, tvWallInfoBean, mScreenWidth, mScreenHeight,handler);
        // setmScreenMode takes columns then rows, while getOneSceneSize takes rows then columns.
        mAdapter.setmScreenMode(mColumns, mRowNum);
        mAdapter.getOneSceneSize(mRowNum, mColumns);
        mAdapter.setSceneScale();
        // The page view is cleared before the new adapter is attached, because this runs again on
        // every wall selection.
        wallScreenPageView.clearViews();
        wallScreenPageView.setAdapter(mAdapter);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    // 设置视频墙显示视频数目，取物理端口输出数目
    public void setWallSceneNum(TVWallInfoBean tvWallInfoBean) {
        mItemNumInOnePager = tvWallInfoBean.getTvWallVideoOutNum();
    }

    @Click(R.id.ftvws_ll_system_info)
    public void systemInfoClick() {
        // Each click builds and shows a new dialog; the field keeps only the latest one.
        systemInfoDialog = new SystemInfoDialog(getActivity());
        systemInfoDialog.dialogShow();
    }

    @Click(R.id.ftvws_ll_account_info)
    public void accountInfoClick() {
        // Each click builds and shows a new dialog; the field keeps only the latest one.
        accountInfoDialog = new AccountInfoDialog(getActivity());
        accountInfoDialog.dialogShow();
    }

    public void showCurrentScene() {

    }
}
