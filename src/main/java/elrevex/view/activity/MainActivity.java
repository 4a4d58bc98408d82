/*
 * Drives the main screen of a logged-in device session: a shared list panel shows one of three
 * resource fragments, a wall fragment sits in the center, and two popups pick the stream mode and
 * the split layout. Data comes from PlayerWrapper calls that fill freshly created lists in place,
 * using the login handle that main() reads from DeviceManager. Those lists then reach the
 * fragments as Serializable Bundle arguments. Many fields are static, so the chosen stream, split
 * layout, current wall ID, window settings, click debounce and dialog queue are shared across
 * instances and readable by other classes. main() sets the handle and the dialog queue and then
 * calls onStart itself, so the data loads with that handle. showDialog shows queued QueueDialogs
 * one at a time.
 */
package elrevex.view.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.application.CustomApplication;
import elrevex.model.bean.device.DeviceCapabilitySetBean;
import elrevex.model.bean.eventbus.APIMessageBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.bean.login.DeviceLoginBean;
import elrevex.model.bean.resource.DeviceListInforBean;
import elrevex.model.bean.resource.OrgInfoBean;
import elrevex.model.bean.resource.SceneInfoBean;
import elrevex.model.bean.resource.SequenceInfoBean;
import elrevex.model.bean.resource.TVWallInfoBean;
import elrevex.model.bean.resource.VideoOutBean;
import elrevex.model.bean.resource.WindowInfoBean;
import elrevex.model.httpdata.HttpDataModel;
import elrevex.operation.constant.SDKInfoConstant;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.util.InnerUtil;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.ScreenUtil;
import elrevex.operation.wrapper.PlayerWrapper;
import elrevex.view.diaglog.PopUpDialog;
import elrevex.view.diaglog.QueueDialog;
import elrevex.view.fragement.FragmentMianTools;
import elrevex.view.fragement.FragmentScenesList;
import elrevex.view.fragement.FragmentSearchPollingList;
import elrevex.view.fragement.FragmentSearchVedioList;
import elrevex.view.fragement.FragmentTVWallShow;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    // 流媒体码流切换 取流码流 :1.主码流，2.子码流 ，3.智能码流
    private static int selectedStream = 3;
    // 取窗格类型 1 单画面，4 四画面，9 九画面，12 十二画面，16 16画面
    private static int selectedSliceScreen = 1;
    // 取当前屏幕宽高度
    public static int mScreenWidth;
    /**
     * Both sizes are public statics written in main() from ScreenUtil, and they read 0 until
     * main() has run.
     */
    public static int mScreenHeight;
    // All fragments
    @SuppressFBWarnings("MS_CANNOT_BE_FINAL")
    protected Fragment mContent;
    /**
     * Created once in onCreate and reused after that, so showWallList can use isAdded() on this
     * same instance to avoid attaching it twice.
     */
    private FragmentTVWallShow fragmentTVWallShow;
    /**
     * These three are recreated by reflection on each visit to their tab. The new one replaces
     * whatever sits in the shared fat_search_list container.
     */
    private FragmentSearchVedioList fragmentSearchVedioList;
    private FragmentSearchPollingList fragmentSearchPollingList;
    private FragmentScenesList fragmentScenesList;
    /**
     * Created in onCreate but attached to am_ll_tools_layout only through getTools.
     */
    private FragmentMianTools fragmentTools;

    /**
     * Each fragment-switching method begins a fresh transaction in this field and commits it, so
     * the field only holds the latest one.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Both popups are rebuilt by the init methods each time onStart runs, and the click handlers
     * check them for null before use.
     */
    private PopUpDialog realplayStreamDialog;
    private PopUpDialog realplaySliceScreenDialog;

    // 屏幕密度
    public static float density;

    // 初始化登陆句柄
    private static long loginValue;

    // 初始化登陆时设备类型
    private static int loginDeviceType;

    // 通过登陆句柄获取登陆实例
    private DeviceLoginBean deviceLoginBean;

    // 获取组织信息列表
    private static ArrayList<OrgInfoBean> organizeInfoList;

    // 获取组织信息查询条件
    private static OrgInfoBean queryOrganizeCondition;

    // 获取轮巡列表信息
    private static ArrayList<SequenceInfoBean> pollingInfoList;

    // 获取电视墙列表
    private static ArrayList<TVWallInfoBean> tvWallInfoBeansList;

    // 场景列表
    public static ArrayList<SceneInfoBean> sceneInfoBeansList;

    // 获取设备列表，用到在线编码通道列表
    private static ArrayList<DeviceListInforBean> deviceListInforBeansList;

    // 当前是否选择了感兴趣的电视墙
    public static int wallIDCurrent;

    // 当前电视墙中的窗格渲染设置
    public static WindowInfoBean windowInfoBean = new WindowInfoBean();

    // 设备能力集合对象
    private DeviceCapabilitySetBean deviceCapabilitySetBean;

    /**
     * Time in milliseconds of the last click that isFastDoubleClick accepted. It is static, so one
     * debounce window spans every guarded button and popup option.
     */
    private static long lastClickTime;

    VideoOutBean videoOut;

    // 当前的dialog
    public static QueueDialog currentDialog;

    // 弹出窗口队列
    public static Queue<QueueDialog> dialogQueue;

    // Player操作类
    private PlayerWrapper playerWrapper;

    // 包含码流模式和分屏模式的Layout对象
    @ViewById(R.id.fmt_iv_create_one_window)
    ImageView openWindow;
    /**
     * This view (fmt_iv_split_screen) anchors the split-layout popup and shows the icon of the
     * chosen layout, while a tap on it opens the stream popup through clickStream.
     */
    @ViewById(R.id.fmt_iv_split_screen)
    ImageView ivSplitScreen;

    /**
     * Anchors the stream popup and shows the label of the chosen stream. Its text is set only by
     * that popup's click handler.
     */
    @ViewById(R.id.fmt_tv_wall_code_stream)
    TextView tvCodeStream;

    // 码流模式弹出窗口硬弹出窗口的子视图
    TextView dsp_tv_HD, dsp_tv_SD, dsp_tv_smooth;

    // 分屏模式弹出窗口的子视图
    ImageView dss_iv_onescreen, dss_iv_fourscreen, dss_iv_ninescreen,
              dss_iv_sixteenscreen, dss_iv_sixscreen, dss_iv_twelvescreen;

    /**
     * Each tab button pairs with an underline TextView below it. Each tab click leaves exactly one
     * underline VISIBLE, and toSceneFragm reads that state.
     */
    @ViewById(R.id.fmr_btn_video_channel)
    Button btnVideoChannel;

    @ViewById(R.id.fmr_btn_scene_resuorce)
    Button btnSceneResource;

    @ViewById(R.id.fmr_btn_poolling_resources)
    Button btnPoollingResources;

    @ViewById(R.id.fmr_tv_video_line)
    TextView tvVideoLine;
    @ViewById(R.id.fmr_tv_polling_line)
    TextView tvPollingLine;
    @ViewById(R.id.fmr_tv_scene_line)
    TextView tvSceneLine;

    /**
     * Only the wall and tools fragments are made here, before the views exist. If reflection
     * fails, the exception is only printed and the field stays null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 第一次启动的时候，默认进入的界面，一个wall 和 固定的资源列表
        try {
            // InnerUtil.parse returns the Class that newInstance is called on. newInstance needs
            // an accessible no-argument constructor on that class, otherwise one of the catches
            // below runs.
            fragmentTVWallShow = (FragmentTVWallShow) InnerUtil.parse(
                    FragmentTVWallShow.class).newInstance();
            fragmentTools = (FragmentMianTools) InnerUtil.parse(
                    FragmentMianTools.class).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once the layout is bound. It sets the static screen metrics, the dialog queue, the
     * player wrapper and the login handle that every later PlayerWrapper call passes.
     */
    @AfterViews
    void main() {
        // 取当前屏幕宽高度
        mScreenWidth = ScreenUtil.getScreenWidth(this);
        mScreenHeight = ScreenUtil.getScreenHeight(this);

        // Density is read separately from DisplayMetrics. For example, 2.0 means one dp covers two
        // pixels, and other classes can scale sizes by the public static density.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;

        // 弹出的对话框队列
        dialogQueue = new LinkedList<QueueDialog>();
        // Both the queue and the current dialog are static, so resetting them here discards
        // anything an earlier instance had queued or was showing.
        currentDialog = null;

        // 携程检测版本
        checkVersion();

        // 隐藏底部栏
        ScreenUtil.hideBottomBar(getWindow());

        // 初始化播放类
        playerWrapper = new PlayerWrapper();

        // getLoginValue is inherited and its bean is kept. The handle actually passed to
        // PlayerWrapper comes from DeviceManager's current device on the next line.
        deviceLoginBean = getLoginValue();
        loginValue = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
        Log.e("true", "login handle = " + loginValue + "\tdevice type: " +
                loginDeviceType);

        // 初始化想操作的wall 是否有效
        wallIDCurrent = -1;

        // Calling onStart here builds the popups, the lists and the wall fragment now that
        // loginValue is set.
        onStart();
    }

    @Background
    void checkVersion() {
        // 获取CustomAplication实例
        CustomApplication customApplication = CustomApplication.getInstance();

        if (customApplication.mCurrentSetting.isNeedUpdate) {
            HttpDataModel httpDataModel = HttpDataModel.getInstance(mContext);
            httpDataModel.checkUpdateVersion();
        }
    }

    /**
     * Each run starts a fresh scenes list, rebuilds both popups, reloads the video panel and the
     * wall list, and asks for the capability set. showWallList comes after getWallData because it
     * passes the list that getWallData fills.
     */
    @Override
    public void onStart() {
        super.onStart();
        // This only resets the public static list to empty. Nothing in this class adds to it, so
        // toSceneFragm passes whatever other code has put into it since.
        sceneInfoBeansList = new ArrayList<SceneInfoBean>();

        // 初始化弹出框
        initPortStreamDialog();
        initPortSliceScreenDialog();

        // 右侧资源区域
        getVideoData();

        // 获取电视墙列表
        getWallData();

        // 中间电视墙区域
        showWallList();

        // 请求设备能力集的数据
        getDevCapSet();
    }

    /**
     * 显示码流模式弹出窗口
     */
    @Click(R.id.fmt_iv_split_screen)
    void clickStream() {
        if (isFastDoubleClick()) {// 屏蔽双击行为
            return;
        }
        // If the stream popup is already showing, it is closed and shown again, not toggled. The
        // refresh comes after showing so the highlight matches selectedStream.
        if (realplayStreamDialog != null) {
            if (realplayStreamDialog.isShowing()) {
                realplayStreamDialog.dismiss();
            }
            realplayStreamDialog.showPopUpWindow();
            refreshStreamDialogUI();
        }
    }

    /**
     * 显示分屏模式弹出窗口
     */
    @Click(R.id.fmt_iv_create_one_window)
    void clickSliceScreen() {
        if (isFastDoubleClick()) {// 屏蔽双击行为
            return;
        }

        // Unlike the stream popup, this one toggles. A tap while it is showing only closes it, and
        // the highlight is refreshed only when it opens.
        if (realplaySliceScreenDialog != null) {
            if (realplaySliceScreenDialog.isShowing()) {
                realplaySliceScreenDialog.dismiss();
            } else {
                realplaySliceScreenDialog.showPopUpWindow();
                refreshSliceScreenDialogUI();
            }
        }
    }

    /**
     * 跳转到视频资源列表
     */
    @Click(R.id.fmr_btn_video_channel)
    void clickGetVideoResources() {
        // Each tap reloads organizations and devices and builds a new list fragment. The scene
        // tab, by contrast, passes the list it already holds.
        getVideoData();
        tvVideoLine.setVisibility(View.VISIBLE);
        tvPollingLine.setVisibility(View.INVISIBLE);
        tvSceneLine.setVisibility(View.INVISIBLE);
    }

    /**
     * 跳转到轮询资源列表
     */
    @Click(R.id.fmr_btn_poolling_resources)
    void clickGetPollingResources() {
        // getPollingData assigns pollingInfoList itself; the return value is the same list.
        pollingInfoList = getPollingData();

        tvVideoLine.setVisibility(View.INVISIBLE);
        tvPollingLine.setVisibility(View.VISIBLE);
        tvSceneLine.setVisibility(View.INVISIBLE);

        try {
            fragmentSearchPollingList = (FragmentSearchPollingList) InnerUtil.parse(
                    FragmentSearchPollingList.class).newInstance();

            // The list goes in as a Serializable argument under the key poolingList. An ArrayList
            // is Serializable as long as its elements are.
            Bundle args = new Bundle();
            args.putSerializable("poolingList", pollingInfoList);
            fragmentSearchPollingList.setArguments(args);
            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragmentSearchPollingList);
            // replace clears whatever fragment sits in fat_search_list and adds the new one in its
            // place.
            fragmentTransaction.replace(R.id.fat_search_list, fragmentSearchPollingList);
            // Each panel swap is pushed on the back stack, so every tab tap adds one more entry
            // and Back steps through earlier panels in reverse.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // 获取轮巡列表信息
    public ArrayList<SequenceInfoBean> getPollingData() {
        // A new list is made on each call and filled in place by GetSequenceInfoList with the
        // static login handle. Anything still holding the old list keeps the old contents.
        pollingInfoList = new ArrayList<SequenceInfoBean>();
        playerWrapper.GetSequenceInfoList(loginValue, pollingInfoList);
        return pollingInfoList;

    }

    /**
     * 跳转到场景资源列表
     */
    @Click(R.id.fmr_btn_scene_resuorce)
    void clickGetSceneResource() {
        tvVideoLine.setVisibility(View.INVISIBLE);
        tvPollingLine.setVisibility(View.INVISIBLE);
        tvSceneLine.setVisibility(View.VISIBLE);
        toSceneFragm();
    }

    @UiThread
    public void toSceneFragm() {
        // The panel is rebuilt only while the scene tab's underline is visible, so a call made
        // while another tab is shown does nothing.
        if (tvSceneLine.getVisibility() == View.VISIBLE){
            try {
                fragmentScenesList = (FragmentScenesList) InnerUtil.parse(
                        FragmentScenesList.class).newInstance();

                Bundle args = new Bundle();
                // wallIDCurrent is -1 after main() until other code selects a wall, and the
                // fragment receives the value as it stands.
                args.putInt("wallID", wallIDCurrent);
                LogUtil.e(true, "scene size" + sceneInfoBeansList.size());
                args.putSerializable("scenesList", sceneInfoBeansList);
                fragmentScenesList.setArguments(args);
                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragmentScenesList);
                fragmentTransaction.replace(R.id.fat_search_list, fragmentScenesList);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    // 获取设备和通道列表
    @UiThread
    void getVideoData() {
        // The condition bean is only reset here. The two lists are created fresh and then filled
        // in place by the wrapper calls below.
        queryOrganizeCondition = new OrgInfoBean();
        organizeInfoList = new ArrayList<OrgInfoBean>();

        // A new PlayerWrapper replaces the one created in main(), and later calls such as
        // getDevCapSet use whichever instance was assigned last.
        playerWrapper = new PlayerWrapper();
        playerWrapper.GetOrgInfoList(loginValue, organizeInfoList);

        // 获取设备列表，用到在线编码通道列表
        deviceListInforBeansList = new ArrayList<DeviceListInforBean>();
        playerWrapper.getDeviceInfoList(loginValue, 0, deviceListInforBeansList);

        try {
            fragmentSearchVedioList = (FragmentSearchVedioList) InnerUtil.parse(
                    FragmentSearchVedioList.class).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // 生成左侧子组织信息列表
        Bundle args = new Bundle();
        // The fragment reads these two lists back from its arguments under the same keys.
        args.putSerializable("organizeInfo", organizeInfoList);
        args.putSerializable("deviceList", deviceListInforBeansList);
        fragmentSearchVedioList.setArguments(args);

        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragmentSearchVedioList);
        fragmentTransaction.replace(R.id.fat_search_list, fragmentSearchVedioList);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    // 获取电视墙音视频数据
    public void getWallData() {
        // 获取电视墙列表
        tvWallInfoBeansList = new ArrayList<TVWallInfoBean>();
        // Unlike the @UiThread methods, this runs on the calling thread and also replaces
        // playerWrapper. Any code that reads tvWallInfoBeansList after it returns sees the filled
        // list.
        playerWrapper = new PlayerWrapper();
        playerWrapper.GetTVWallList(loginValue, tvWallInfoBeansList);
    }

    // 显示电视墙列表
    @UiThread
    public void showWallList() {
        // The wall fragment is only attached once. A later onStart keeps the arguments from the
        // first attach, even though getWallData refreshed the list.
        if (!fragmentTVWallShow.isAdded()) {
            Bundle args = new Bundle();
            args.putSerializable("tvWallList", tvWallInfoBeansList);
            fragmentTVWallShow.setArguments(args);
            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragmentTVWallShow);
            fragmentTransaction.replace(R.id.am_ll_wall_show_layout, fragmentTVWallShow);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    // 显示工具区域
    public void getTools() {
        // Swaps the tools fragment made in onCreate into am_ll_tools_layout and adds a back stack
        // entry on each call.
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragmentTools);
        fragmentTransaction.replace(R.id.am_ll_tools_layout, fragmentTools);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    // 获取设备能力集
    @UiThread
    public void getDevCapSet() {
        // GetDeviceCapabilitySet fills this new bean in place. The result is logged and kept only
        // in this field.
        deviceCapabilitySetBean = new DeviceCapabilitySetBean();

        playerWrapper.GetDeviceCapabilitySet(loginValue, deviceCapabilitySetBean);
        LogUtil.e(true, "device capability: " + deviceCapabilitySetBean.toString());

    }

    // 初始化分屏模式弹出窗口的UI界面
    @UiThread
    void initPortSliceScreenDialog() {
        // The split-layout popup is sized to its content, while the stream popup below spans the
        // parent's width. Both are anchored inside am_ll_root.
        realplaySliceScreenDialog = new PopUpDialog(R.id.am_ll_root,
                R.layout.dialog_main_slice_screen, ivSplitScreen, 1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                this, 300, 99);
        View popView = realplaySliceScreenDialog.getPopView();
        dss_iv_onescreen = (ImageView) popView.findViewById(R.id.dss_iv_onescreen);
        dss_iv_fourscreen = (ImageView) popView.findViewById(R.id.dss_iv_fourscreen);
        dss_iv_sixscreen = (ImageView) popView.findViewById(R.id.dss_iv_sixscreen);
        dss_iv_ninescreen = (ImageView) popView.findViewById(R.id.dss_iv_ninescreen);
        dss_iv_twelvescreen = (ImageView) popView.findViewById(R.id.dss_iv_twelvescreen);
        dss_iv_sixteenscreen = (ImageView) popView.findViewById(R.id.dss_iv_sixteenscreen);

        // The listener is attached to each ID in this array, so a new layout option needs its ID
        // here and a matching case in the switch below.
        int[] ids = new int[]{R.id.dss_iv_onescreen, R.id.dss_iv_fourscreen, R.id.dss_iv_sixscreen,
                R.id.dss_iv_ninescreen, R.id.dss_iv_twelvescreen, R.id.dss_iv_sixteenscreen};
        realplaySliceScreenDialog.setOnClickListener(ids,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // This shares lastClickTime with the button that opened the popup, so an
                        // option tapped within 500 ms of that tap is ignored and the popup stays
                        // open.
                        if (isFastDoubleClick()) {// 屏蔽双击行为
                            return;
                        }
                        switch (v.getId()) {
                            case R.id.dss_iv_onescreen:
                                switchToOneGrids();
                                break;
                            case R.id.dss_iv_fourscreen:
                                switchToFourGrids();
                                break;
                            case R.id.dss_iv_sixscreen:
                                switchToSixGrids();
                                break;
                            case R.id.dss_iv_ninescreen:
                                switchToNineGrids();
                                break;
                            case R.id.dss_iv_twelvescreen:
                                switchToTwelveGrids();
                                break;
                            case R.id.dss_iv_sixteenscreen:
                                switchToSixteenGrids();
                                break;
                        }
                        // The popup closes after any tap that passes the debounce, including one
                        // whose ID matches no case.
                        realplaySliceScreenDialog.dismiss();
                    }
                });
    }

    // 初始化码流模式弹出窗口的UI界面
    @UiThread
    public void initPortStreamDialog() {
        //  设置码流模式弹出窗口
        realplayStreamDialog = new PopUpDialog(R.id.am_ll_root,
                R.layout.dialog_stream_port, tvCodeStream, 1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                this, 300, 99);

        // The three options are looked up once per popup build, and refreshStreamDialogUI toggles
        // their selected state.
        dsp_tv_HD = (TextView) realplayStreamDialog
                .getPopView().findViewById(R.id.dsp_tv_HD);
        dsp_tv_SD = (TextView) realplayStreamDialog
                .getPopView().findViewById(R.id.dsp_tv_SD);
        dsp_tv_smooth = (TextView) realplayStreamDialog
                .getPopView().findViewById(R.id.dsp_tv_smooth);

        int[] ids = new int[]{R.id.dsp_tv_HD,
                R.id.dsp_tv_SD, R.id.dsp_tv_smooth,};
        realplayStreamDialog.setOnClickListener(ids,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (isFastDoubleClick()) {// 屏蔽双击行为
                            return;
                        }
                        // selectedStream and the label change together. 1, 2 and 3 are the only
                        // values the refresh below knows.
                        switch (v.getId()) {
                            case R.id.dsp_tv_HD:
                                selectedStream = 1;
                                tvCodeStream.setText(R.string.stream_qx_info);
                                break;
                            case R.id.dsp_tv_SD:
                                selectedStream = 2;
                                tvCodeStream.setText(R.string.stream_jh_info);
                                break;
                            case R.id.dsp_tv_smooth:
                                LogUtil.e(true, "stream 3");
                                selectedStream = 3;
                                tvCodeStream.setText(R.string.stream_lc);
                                break;
                        }
                        realplayStreamDialog.dismiss();

                    }
                });

    }


    /**
     * Highlights the option that matches selectedStream. Any other value leaves the highlight
     * unchanged.
     */
    private void refreshStreamDialogUI() {
        switch (selectedStream) {
            case 1:
                dsp_tv_HD.setSelected(true);
                dsp_tv_SD.setSelected(false);
                dsp_tv_smooth.setSelected(false);
                break;
            case 2:
                dsp_tv_HD.setSelected(false);
                dsp_tv_SD.setSelected(true);
                dsp_tv_smooth.setSelected(false);
                break;
            case 3:
                dsp_tv_HD.setSelected(false);
                dsp_tv_SD.setSelected(false);
                dsp_tv_smooth.setSelected(true);
                break;

            default:
                break;
        }

    }

    // 初始化分屏模式弹出窗口的UI界面
    private void refreshSliceScreenDialogUI() {
        // Marks the one option that matches selectedSliceScreen as selected. For example, after
        // switchToNineGrids sets 9, only dss_iv_ninescreen is selected. A value outside 1, 4, 6,
        // 9, 12 and 16 leaves every highlight as it was.
        switch (selectedSliceScreen) {
            case 1:
                dss_iv_onescreen.setSelected(true);
                dss_iv_fourscreen.setSelected(false);
                dss_iv_ninescreen.setSelected(false);
                dss_iv_sixteenscreen.setSelected(false);
                dss_iv_twelvescreen.setSelected(false);
                dss_iv_sixscreen.setSelected(false);
                break;
            case 4:
                dss_iv_onescreen.setSelected(false);
                dss_iv_fourscreen.setSelected(true);
                dss_iv_ninescreen.setSelected(false);
                dss_iv_sixteenscreen.setSelected(false);
                dss_iv_twelvescreen.setSelected(false);
                dss_iv_sixscreen.setSelected(false);
                break;
            case 9:
                dss_iv_onescreen.setSelected(false);
                dss_iv_fourscreen.setSelected(false);
                dss_iv_ninescreen.setSelected(true);
                dss_iv_sixteenscreen.setSelected(false);
                dss_iv_twelvescreen.setSelected(false);
                dss_iv_sixscreen.setSelected(false);
                break;
            case 6:
                dss_iv_onescreen.setSelected(false);
                dss_iv_fourscreen.setSelected(false);
                dss_iv_ninescreen.setSelected(false);
                dss_iv_sixteenscreen.setSelected(false);
                dss_iv_twelvescreen.setSelected(false);
                dss_iv_sixscreen.setSelected(true);
                break;
            case 16:
                dss_iv_onescreen.setSelected(false);
                dss_iv_fourscreen.setSelected(false);
                dss_iv_ninescreen.setSelected(false);
                dss_iv_sixteenscreen.setSelected(true);
                dss_iv_twelvescreen.setSelected(false);
                dss_iv_sixscreen.setSelected(false);
                break;
            case 12:
                dss_iv_onescreen.setSelected(false);
                dss_iv_fourscreen.setSelected(false);
                dss_iv_ninescreen.setSelected(false);
                dss_iv_sixteenscreen.setSelected(false);
                dss_iv_twelvescreen.setSelected(true);
                dss_iv_sixscreen.setSelected(false);
                break;
        }
    }

    /**
     * The BaseActivity hooks below are implemented as no-ops in this class.
     */
    @Override
    public void initBaseTitle() {

    }

    @Override
    public void setSubClassContext() {

    }

    // 延迟时间避免快速点击的时候异常
    public static boolean isFastDoubleClick() {
        // Returns true when less than 500 ms have passed since the last accepted click. A rejected
        // click does not move lastClickTime, so the window counts from the accepted one. Example:
        // accepted at 1000, a tap at 1300 is rejected, a tap at 1550 is accepted.
        long time = System.currentTimeMillis();
        long sinceLastClick = time - lastClickTime;
        // The lower bound means a zero gap, or a clock that stepped backwards, counts as a new
        // click instead of blocking.
        if (0 < sinceLastClick && sinceLastClick < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    protected void onActivityResultCallback(int requestCode, int resultCode,
                                            Intent data) {
    }

    @Override
    public void onEventMainThread(APIMessageBean apiMessageBean) {

    }

    @Override
    public void onEventMainThread(BaseMessageBean baseMessageBean) {

    }

    /**
     * Adds the dialog unless a queued one has an equal tag, then shows the head of the queue if
     * nothing is showing. Passing null only tries to show the next one. It needs dialogQueue,
     * which main() creates. Only waiting dialogs are compared, so a dialog whose tag matches the
     * one now showing is still queued.
     */
    public static void showDialog(QueueDialog queueDialog) {
        // 将Dialog加入队列中，若是已经存在的dialog不进行加入动作
        if (queueDialog != null) {
            boolean isExist = false;
            for (QueueDialog dialog : dialogQueue) {
                // equals is called on each queued dialog's tag, so those tags must be non-null.
                if (dialog.getDialogTag().equals(queueDialog.getDialogTag())) {
                    isExist = true;
                    LogUtil.i(true, "QueueDialog----showDialog, isExist:" + queueDialog.getDialogTag());
                    break;
                }
            }
            if (!isExist) {
                dialogQueue.offer(queueDialog);
                LogUtil.i(true, "QueueDialog----showDialog, offer:" + queueDialog.getDialogTag());
            }
        }

        // queue中将Dialog显示出来
        if (currentDialog == null) {
            // 从队列取出显示
            currentDialog = dialogQueue.poll();
            // poll returns null on an empty queue, which leaves currentDialog null so the next
            // showDialog call can show a dialog at once.
            if (currentDialog != null) {
                currentDialog.show();
                // On dismiss, the listener clears currentDialog and calls showDialog(null), which
                // chains the queue. For example, with A shown and B and C queued, closing A shows
                // B, and closing B shows C.
                currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        currentDialog = null;
                        //有dialog 关闭时,继续弹出对话框
                        showDialog(null);
                    }
                });
            }
        }
    }

    /**
     * Each switch method sets selectedSliceScreen to its pane count and swaps the button icon.
     * refreshSliceScreenDialogUI highlights that value the next time the popup opens.
     */
    private void switchToOneGrids() {
        selectedSliceScreen = 1;
        ivSplitScreen.setImageResource(R.drawable.slice_picture1_normal);

    }

    private void switchToFourGrids() {
        // Of the grid switches, only this one also sends a split command to the device. The others
        // change only the icon and selectedSliceScreen.
        selectedSliceScreen = 4;
        ivSplitScreen.setImageResource(R.drawable.slice_picture4_normal);
        // 设置播放类型
        windowInfoBean.setWindowPaneMod(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_04);
        // The pane layout and modify command are set on the shared static windowInfoBean, so its
        // window ID and other fields are whatever other code has put there.
        windowInfoBean.setWindowModifyCmd(SDKInfoConstant.NETDEV_WND_PANE_MOD);
        LogUtil.e(true, "split Wnd: " + windowInfoBean.getWindowID());
        playerWrapper.splitWindow(loginValue, 1, windowInfoBean);

    }

    private void switchToSixGrids() {
        selectedSliceScreen = 6;
        ivSplitScreen.setImageResource(R.drawable.slice_picture6_normal);
    }

    private void switchToNineGrids() {
        selectedSliceScreen = 9;
        ivSplitScreen.setImageResource(R.drawable.slice_picture9_normal);

    }

    private void switchToTwelveGrids() {
        selectedSliceScreen = 12;
        ivSplitScreen.setImageResource(R.drawable.slice_picture12_normal);

    }

    private void switchToSixteenGrids() {
        selectedSliceScreen = 16;
        ivSplitScreen.setImageResource(R.drawable.slice_picture16_normal);
    }
}
