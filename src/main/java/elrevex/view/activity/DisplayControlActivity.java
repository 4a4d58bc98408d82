/*
 * Drives the video-wall control screen: a left panel with channel, sequence and scene tabs, each
 * with keyword search and pull-to-refresh, and a right panel where DrawingPaperView_ draws the
 * selected TV wall under a toolbar that acts on its windows. List data comes from NodeDataManager
 * and DCResourceManager, device requests go through DeviceManager, and the list refreshes run in
 * the background. onEventMainThread reacts to numbered BaseMessageBean events by rebuilding lists,
 * redrawing the wall, updating the toolbar, driving the scene bars or logging out. Toolbar enabled
 * states are mirrored in the static btnStatus array, which addView pairs by index with viewList so
 * setIconsDisabled and restoreIconStates can blank the buttons and bring them back. Other shared
 * state is the static preview flags of the channel preview overlay, selectedPaneType for split
 * screen and isPTZ for the PTZ panel; the wall is first drawn only once a pre-draw pass has
 * measured the board.
 */
package elrevex.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.application.CustomApplication;
import elrevex.model.bean.device.DeviceInfoBean;
import elrevex.model.bean.eventbus.APIMessageBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.bean.mutable.MutableIntegerBean;
import elrevex.model.bean.resource.ChannelInfoBean;
import elrevex.model.bean.resource.NodeBean;
import elrevex.model.bean.resource.SceneInfoBean;
import elrevex.model.bean.resource.SequenceInfoBean;
import elrevex.model.bean.resource.TVWallInfoBean;
import elrevex.operation.constant.EventConstant;
import elrevex.operation.constant.PublicConstant;
import elrevex.operation.constant.SDKInfoConstant;
import elrevex.operation.interfaces.OnImageClikListenter;
import elrevex.operation.manager.DCResourceManager;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.manager.NodeDataManager;
import elrevex.operation.util.DialogUtil;
import elrevex.operation.util.EventBusUtil;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.ScreenUtil;
import elrevex.operation.util.SharedXmlUtil;
import elrevex.operation.util.TimeFormatUtil;
import elrevex.operation.util.ToastUtil;
import elrevex.operation.util.ViewClickUtil;
import elrevex.operation.util.YunTaiUtil;
import elrevex.view.adapter.NodeListAdapter;
import elrevex.view.adapter.SceneListAdapter;
import elrevex.view.adapter.SequenceListAdapter;
import elrevex.view.adapter.WallListViewAdapter;
import elrevex.view.custom.ControllClickRelativeLayout;
import elrevex.view.custom.DrawingPaperView_;
import elrevex.view.custom.StitchBlock;
import elrevex.view.custom.WithVitualNavRelativeLayout;
import elrevex.view.diaglog.AccountInfoDialog;
import elrevex.view.diaglog.PatchWindowsDialog;
import elrevex.view.diaglog.PopUpDialog;
import elrevex.view.diaglog.SaveSceneDialog;
import elrevex.view.diaglog.SceneEditDialog;
import elrevex.view.diaglog.ScreenSwitchDialog;
import elrevex.view.diaglog.SystemInfoDialog;
import elrevex.view.listview.HorizontalListView;
import elrevex.view.pulltorefreshlib.PullToRefreshBase;
import elrevex.view.pulltorefreshlib.PullToRefreshListView;
import elrevex.view.wall.view.PlayView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SeekBarProgressChange;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_display_control)
public class DisplayControlActivity extends BaseActivity implements EventConstant, PublicConstant{
	/**
	 * Tab modes accepted by initResourceTabs; the same numbers end up in currentTab. A value
	 * outside 1 to 3 matches no case there and changes nothing.
	 */
	public static final int RESOURCE_MODE_CHANNEL = 1;
	public static final int RESOURCE_MODE_SEQUENCE = 2;
	public static final int RESOURCE_MODE_SCENE = 3;
	/**
	 * Holds 1, 2 or 3 for the tab last chosen through initResourceTabs; it is 0 only until main
	 * selects the channel tab.
	 */
	public int currentTab;

	/**
	 * Measured size of rlDrawingBoard in pixels, copied in the one-shot pre-draw listener set up
	 * in setListeners. Being static, the values remain from the last instance that measured them
	 * and are 0 before any measurement.
	 */
	public static int drawingBoardHeight;
	public static int drawingBoardWidth;
	
	/**
	 * Required by BaseActivity; nothing is set here.
	 */
	@Override
	public void setSubClassContext(){
	}

	/**
	 * Root layout: initLayoutPreview adds each channel-preview overlay to it and closeWindow
	 * removes that overlay again, and initPreview uses its height as the lower limit for the
	 * preview frame.
	 */
	@ViewById(R.id.adc_rl_root)
	WithVitualNavRelativeLayout withVitualNavLayout;
	/**
	 * Title bar; initBaseTitle sets its height, and stitch mode stops its clicks through
	 * setAllowClicked(false) while menu_title2 is shown.
	 */
	@ViewById(R.id.adc_rl_title)
	ControllClickRelativeLayout menu_title;
	@ViewById(R.id.adc_rl_title2)
	RelativeLayout menu_title2;
	
	/**
	 * Stitching toolbar, shown instead of adc_inc_tools from splicingScreen until
	 * clickStitchReturn.
	 */
	@ViewById(R.id.adc_splicing_tools)
	LinearLayout adc_splicing_tools;
	/**
	 * Resource panel; like the title bar it stops taking clicks while stitching, with
	 * adc_rl_resource_content2 made visible.
	 */
	@ViewById(R.id.adc_rl_resource_content)
	ControllClickRelativeLayout adc_rl_resource_content;
	@ViewById(R.id.adc_rl_resource_content2)
	RelativeLayout adc_rl_resource_content2;
	@ViewById(R.id.fmt_iv_splicing_return)
	ImageView stitchReturn;
	/**
	 * Trial and cancel start disabled in stitch mode and are switched by the status value of event
	 * 40994.
	 */
	@ViewById(R.id.fmt_iv_splicing_trial)
	ImageView stitchTrial;
	@ViewById(R.id.fmt_iv_splicing_cancel)
	ImageView stitchCancle;
	@ViewById(R.id.fmt_iv_splicing_accept)
	ImageView stitchAccept;
	
	/**
	 * Only one container is VISIBLE at a time; initResourceTabs sets the other two INVISIBLE, so
	 * they keep their place in the layout.
	 */
	@ViewById(R.id.adc_rl_channel_list_container)
	RelativeLayout channelListContainer;
	@ViewById(R.id.adc_rl_sequence_list_container)
	RelativeLayout sequenceListContainer;
	@ViewById(R.id.adc_rl_scene_list_container)
	RelativeLayout sceneListContainer;
	
	/**
	 * Each field starts its own search from afterTextChanged, and the initMVCFor methods read them
	 * to choose between the full list and a filtered one.
	 */
	@ViewById(R.id.adc_et_keywords_channel)
	EditText etSearchKeywordsChannel;
	@ViewById(R.id.adc_et_keywords_sequence)
	EditText etSearchKeywordsSequence;
	@ViewById(R.id.adc_et_keywords_scene)
	EditText etSearchKeywordsScene;
	@ViewById(R.id.adc_rl_search_bg_channel)
	RelativeLayout searchBgChannel;
	@ViewById(R.id.adc_rl_search_bg_sequence)
	RelativeLayout searchBgSequence;
	@ViewById(R.id.adc_rl_search_bg_scene)
	RelativeLayout searchBgScene;
	/**
	 * clickSearch gives this icon, the scene field and the channel search background a listener
	 * that closes an open channel preview.
	 */
	@ViewById(R.id.adc_iv_search_icon_scene)
	ImageView adc_iv_search_icon_scene;

	@ViewById(R.id.adc_ib_account_info)
	ImageButton ibAccountInfo;
	@ViewById(R.id.adc_ib_system_info)
	ImageButton ibSystemInfo;

	//selected current control channel info
	public ChannelInfoBean controlChannel;
	
	/**
	 * Pull-to-refresh lists; setListeners gives each an OnRefreshListener that starts a background
	 * refresh and a delayed completion.
	 */
	@ViewById(R.id.adc_ptrlv_channel)
	PullToRefreshListView channelListView;
	@ViewById(R.id.adc_ptrlv_sequence)
	PullToRefreshListView sequenceListView;
	@ViewById(R.id.adc_ptrlv_scene)
	PullToRefreshListView sceneListView;
	
	/**
	 * Shown with the no_result text of its list when the full list is empty, and with
	 * no_result_found when a search leaves nothing visible.
	 */
	@ViewById(R.id.adc_tv_no_result_channel)
	TextView tvNoResultChannel;
	@ViewById(R.id.adc_tv_no_result_sequence)
	TextView tvNoResultSequence;
	@ViewById(R.id.adc_tv_no_result_scene)
	TextView tvNoResultScene;
	
	/**
	 * Tab titles and their underline views; initResourceTabs marks one title and one line selected
	 * and clears the other two.
	 */
	@ViewById(R.id.adc_tv_channel)
	TextView tvChannelTab;
	@ViewById(R.id.adc_tv_sequence)
	TextView tvSequenceTab;
	@ViewById(R.id.adc_tv_scene)
	TextView tvSceneTab;
	
	@ViewById(R.id.adc_view_line_channel)
	View lineChannelTab;
	@ViewById(R.id.adc_view_line_sequence)
	View lineSequenceTab;
	@ViewById(R.id.adc_view_line_scene)
	View lineSceneTab;

	/**
	 * Wall picker; tapping an item makes that wall current, reloads its scenes and queries its
	 * scene detail.
	 */
	@ViewById(R.id.adc_hlv_walls)
	HorizontalListView tvWallListView;
	@ViewById(R.id.adc_rl_tip_no_wall)
	RelativeLayout viewTipNoTVWalls;

	/**
	 * Right-hand board; its measured size feeds drawingBoardWidth and drawingBoardHeight, and the
	 * preview overlay covers its width and uses a third of its size for the player.
	 */
	@ViewById(R.id.adc_rl_drawing_board)
	RelativeLayout rlDrawingBoard;
	/**
	 * Draws the current TV wall and its window blocks; most toolbar actions are forwarded to it.
	 */
	@ViewById(R.id.adc_dpv_drawing_paper)
	DrawingPaperView_ rlDrawingPaper;

	/**
	 * Bars under the scene list: the delete bar for checkbox deletion and the edit bar for
	 * editScene. setSceneBarStatus toggles both, and setSceneListHeight leaves room for whichever
	 * is open.
	 */
	@ViewById(R.id.adc_rl_scene_delete)
	RelativeLayout rlSceneDelete;
	@ViewById(R.id.adc_rl_scene_edit)
	RelativeLayout rlSceneEdit;
	@ViewById(R.id.sueb_tv_scene_name)
	TextView tvSceneName;

	@ViewById(R.id.sdeb_btn_cancle)
	Button btnCancle;
	@ViewById(R.id.sdeb_btn_delete)
	Button btnDelete;
	@ViewById(R.id.sdeb_btn_select_all)
	Button btnSelectAll;
	@ViewById(R.id.sueb_btn_eidt)
	Button btnEdit;
	@ViewById(R.id.sueb_btn_start)
	Button btnStart;
	@ViewById(R.id.sueb_btn_delete)
	Button btnSuebDelete;

	//云台控制面板
	@ViewById(R.id.adc_rl_ptz)
	RelativeLayout rlPTZ;
	/**
	 * The touch handlers swap the backgrounds of these four groups to show the pressed control and
	 * reset them on release.
	 */
	@ViewById(R.id.pc_rl_aperture)
	RelativeLayout rlPTZAperture;
	@ViewById(R.id.pc_rl_ptz_direction)
	RelativeLayout rlPTZDirection;
	@ViewById(R.id.pc_rl_focus)
	RelativeLayout rlPTZFocus;
	@ViewById(R.id.pc_rl_zoom)
	RelativeLayout rlPTZZoom;
	@ViewById(R.id.pc_btn_aperture_add)
	Button btnApertureAdd;
	@ViewById(R.id.pc_btn_aperture_reduce)
	Button btnApertureReduce;
	@ViewById(R.id.pc_btn_direction_center)
	Button btnDirectionCenter;
	@ViewById(R.id.pc_btn_direction_down)
	Button btnDirectionDown;
	@ViewById(R.id.pc_btn_direction_left)
	Button btnDirectionLeft;
	@ViewById(R.id.pc_btn_direction_left_dowm)
	Button btnDirectionLeftDown;
	@ViewById(R.id.pc_btn_direction_left_up)
	Button btnDirectionLeftUp;
	@ViewById(R.id.pc_btn_direction_right)
	Button btnDirectionRight;
	@ViewById(R.id.pc_btn_direction_right_dowm)
	Button btnDirectionRightDown;
	@ViewById(R.id.pc_btn_direction_up)
	Button btnDirectionUp;
	@ViewById(R.id.pc_btn_direction_up_right)
	Button btnDirectionUpRight;
	@ViewById(R.id.pc_btn_focus_add)
	Button btnFocusAdd;
	@ViewById(R.id.pc_btn_focus_add)
	Button btnFocusReduce;
	@ViewById(R.id.pc_btn_zoom_add)
	Button btnZoomAdd;
	@ViewById(R.id.pc_btn_zoom_reduce)
	Button btnZoomReduce;

	/**
	 * Disabled in toolbarDisplay but not part of viewList, so restoreIconStates does not touch it.
	 */
	@ViewById(R.id.fmt_tv_wall_code_stream)
	TextView tvCodeStream;

	@ViewById(R.id.fmt_iv_wall_zoom)
	ImageView ivWallZoom;

	@ViewById(R.id.fmt_iv_refresh_wall)
	ImageView ivRefreshWall;

	@ViewById(R.id.fmt_iv_close_all_windows)
	ImageView ivCloseAllWindows;

	//右侧工具栏控件
	@ViewById(R.id.fmt_iv_unbind_all_window)
	ImageView ivUnbindAllWindow;
	@ViewById(R.id.fmt_iv_splicing_screen)
	ImageView ivSplicingScreen;

	//滚动工具栏控件
	@ViewById(R.id.adc_inc_tools)
	LinearLayout adc_inc_tools;
	@ViewById(R.id.fmt_iv_unbind_window)
	ImageView ivUnbindWindow;
	@ViewById(R.id.fmt_iv_split_screen)
	ImageView ivSplitScreen;
	@ViewById(R.id.fmt_iv_close_window)
	ImageView ivCloseWindow;
	@ViewById(R.id.fmt_iv_open_preview)
	ImageView ivOpenPreview;
	@ViewById(R.id.fmt_iv_start_polling)
	ImageView ivStartPolling;
	@ViewById(R.id.fmt_iv_ptz_control)
	ImageView ivPTZControl;
	@ViewById(R.id.fmt_ll_splicing_screen)
	LinearLayout llSplicingScreen;
	@ViewById(R.id.fmt_ll_create_one_window)
	LinearLayout llCreateOneWindow;
	@ViewById(R.id.fmt_ll_create_patch_windows)
	LinearLayout llCreatePatchWindows;
	@ViewById(R.id.fmt_ll_close_all_windows)
	LinearLayout llCloseAllWindows;
	@ViewById(R.id.fmt_iv_topping_setting)
	ImageView ivToppingSetting;
	@ViewById(R.id.fmt_iv_bottom_setting)
	ImageView ivBottomSetting;
	@ViewById(R.id.fmt_iv_create_one_window)
	ImageView ivCreateOneWindow;
	@ViewById(R.id.fmt_iv_create_one_window)
	ImageView ivOpenWindow;
	@ViewById(R.id.fmt_iv_create_windows)
	ImageView ivOpenWindows;
	@ViewById(R.id.fmt_iv_wall_save_scene)
	ImageView ivSaveScene;
	@ViewById(R.id.fmt_iv_screen_switch)
	ImageView ivScreenSwitch;

	//工具栏按钮的启用状态，与viewList顺序一致
	public static int[] btnStatus = {0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 1};
	/**
	 * viewList and btnStatus are parallel: addView fills this list in the same order as btnStatus,
	 * and restoreIconStates walks both for indexes 0 to 15. Both must hold 16 entries in the same
	 * order, or the saved states get applied to the wrong buttons or the index runs past the end.
	 */
	public List<View> viewList = new ArrayList<>();

	//切分屏弹框中的按钮
	ImageView dss_iv_onescreen;
	/**
	 * The dss_iv fields are set in initSliceScreenDialog from the newly built popup each time it
	 * opens; setSliceScreenDialogUI then disables the ones whose layout the device lacks.
	 */
	ImageView dss_iv_twoscreen;
	ImageView dss_iv_threescreen;
	ImageView dss_iv_fourscreen0;
	ImageView dss_iv_fourscreen1;
	ImageView dss_iv_fivescreen0;
	ImageView dss_iv_fivescreen1;
	ImageView dss_iv_sixscreen;
	ImageView dss_iv_sevenscreen0;
	ImageView dss_iv_eightscreen;
	ImageView dss_iv_ninescreen;
	ImageView dss_iv_tenscreen0;
	ImageView dss_iv_tenscreen1;
	ImageView dss_iv_thirteenthscreen0;
	ImageView dss_iv_sixteenscreen;

	//list of resource tree
	private List<NodeBean> nodeList = new ArrayList<NodeBean>();
	//list of sequence
	private List<SequenceInfoBean> sequenceInfoBeanList = new ArrayList<>();
	//list of scene
	private List<SceneInfoBean> sceneInfoBeanList = new ArrayList<>();

	/**
	 * Created once by initMVCForChannel and reused; the preview code calls notifyDataSetChanged on
	 * it so the channel rows redraw their preview icon.
	 */
	public NodeListAdapter nodeListAdapter;
	private SequenceListAdapter sequenceListAdapter;
	private SceneListAdapter sceneListAdapter;
	private WallListViewAdapter wallListViewAdapter;
	/**
	 * Scene chosen for the edit bar, set by event 40988; the start, edit and delete buttons of
	 * that bar act on it.
	 */
	public  SceneInfoBean editScene;
	/**
	 * Refilled by wallListShow; the wall adapter is built over this same list object, and item
	 * clicks index into it.
	 */
	List<TVWallInfoBean> tvWallInfoBeanArrayList = new ArrayList<>();

	public AccountInfoDialog accountInfoDialog;
	public SystemInfoDialog systemInfoDialog;
	public ScreenSwitchDialog screenSwitchDialog;
	/**
	 * 0 while the PTZ panel is hidden, 1 while it is shown; ptzControlShow flips it, and switching
	 * walls, unbinding a window or losing PTZ support resets it to 0 along with hiding rlPTZ.
	 */
	public int isPTZ = 0;

	@ViewById(R.id.dsc_ll_slice_screen)
	LinearLayout llSliceScreen;

	/**
	 * Last split-screen layout applied: set when splitScreenSwitch succeeds or by event 40978,
	 * reset to layout type 01 when no window has focus, and read by refreshSliceScreenStatus.
	 * Static, so it carries over to a new instance.
	 */
	private static int selectedPaneType = 1;
	private int searchSceneKeywordLength;

	/**
	 * Order matters: loginHandle is read first for the PTZ handlers; wallListShow(false) sets the
	 * current wall before initMVCForScene reads it to load that wall's scenes; toolbarDisplay
	 * writes btnStatus before addView builds the matching viewList. controlChannel gets an initial
	 * bean built from -1 so it is non-null before ptzControlShow or event 40979 replaces it.
	 */
	@AfterViews
	void main() {
		//登录成功后返回的设备句柄
		loginHandle = DeviceManager.getInstance().getUsingDevice().getLoginHandle();

		controlChannel = new ChannelInfoBean(-1);

		//默认选中通道列表TAB
		initResourceTabs(1);

		toolbarDisplay();
		//加载电视墙列表
		wallListShow(false);

		//绑定通道列表
		initMVCForChannel();
		initMVCForSequence();
		initMVCForScene();
		setListeners();
		addView();
		clickSearch();
	}

	/**
	 * The four disable calls before the if run for every device, whatever its WndRoaming value.
	 * Each one is paired with a btnStatus write so that restoreIconStates keeps these buttons off.
	 */
	public void toolbarDisplay() {
		LogUtil.e(true, "elrevex ==== tool: " + DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getWndRoaming());
			//码流
			tvCodeStream.setEnabled(false);
			//循环播放
			ivStartPolling.setEnabled(false);
			btnStatus[4] = 0;
			//置顶设置
			ivToppingSetting.setEnabled(false);
			btnStatus[6] = 0;
			//置底设置
			ivBottomSetting.setEnabled(false);
			btnStatus[7] = 0;
			//联动缩放
			ivWallZoom.setEnabled(false);
			btnStatus[14] = 0;
		// Visibility follows WndRoaming: when roaming is unsupported the window tools are hidden
		// and the stitching entry shown, while single-window or pane roaming shows the window
		// tools and hides stitching. Any other value leaves visibility as the layout set it.
		if (DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getWndRoaming() == SDKInfoConstant.NETDEV_ROAMING_UNSUPPORT){
			//关闭窗口
			ivCloseWindow.setVisibility(View.GONE);
			//置顶设置
			ivToppingSetting.setVisibility(View.GONE);
			//置底设置
			ivBottomSetting.setVisibility(View.GONE);
			//一键关窗
			llCloseAllWindows.setVisibility(View.GONE);
			//打开窗口
			llCreateOneWindow.setVisibility(View.GONE);
			//多窗口
			llCreatePatchWindows.setVisibility(View.GONE);
			//拼接
			llSplicingScreen.setVisibility(View.VISIBLE);

		}else if (SDKInfoConstant.NETDEV_ROAMING_SINGLE_WND == DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getWndRoaming() ||
				SDKInfoConstant.NETDEV_ROAMING_PANE_WND == DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getWndRoaming()) {
			//关闭窗口
			ivCloseWindow.setVisibility(View.VISIBLE);
			//置顶设置
			ivToppingSetting.setVisibility(View.VISIBLE);
			//置底设置
			ivBottomSetting.setVisibility(View.VISIBLE);
			//一键关窗
			llCloseAllWindows.setVisibility(View.VISIBLE);
			//打开窗口
			llCreateOneWindow.setVisibility(View.VISIBLE);
			//多窗口
			llCreatePatchWindows.setVisibility(View.VISIBLE);
			//拼接
			llSplicingScreen.setVisibility(View.GONE);
		}

		//关闭窗口
		ivCloseWindow.setEnabled(false);
		// These four start disabled and are turned on per focused window by event 40985 (close,
		// split, unbind) or by event 40979 (PTZ).
		btnStatus[2] = 0;
		//切分屏
		ivSplitScreen.setEnabled(false);
		btnStatus[1] = 0;
		//解绑
		ivUnbindWindow.setEnabled(false);
		btnStatus[0] = 0;
		//云台控制
		ivPTZControl.setEnabled(false);
		btnStatus[5] = 0;
	}

	/**
	 * 事件监听区域
	 */
	private void setListeners(){
		// Registers the wall, refresh and search listeners and the pre-draw hook that measures the
		// board and draws the wall the first time; main calls it once, after the lists are built.
		tvWallListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Positions at or beyond the list size are ignored.
				if(position < tvWallInfoBeanArrayList.size()){
					//切换电视墙时关闭云台控制台
					if (isPTZ != 0) {
						rlPTZ.setVisibility(View.GONE);
						isPTZ = 0;
					}
					TVWallInfoBean tvWall = tvWallInfoBeanArrayList.get(position);
					if(tvWall != null){
						//设置当前选中电视墙的编号
						DeviceManager.setCurrentTVWallID(tvWall.getTvWallID());
						// The wall ID is set before initMVCForScene because that method loads the
						// scenes of the current wall ID.
						wallListViewAdapter.notifyDataSetChanged();
						initMVCForScene();

						// Closing the previews and querying the scene detail run on a plain
						// thread, off the UI thread; the query passes true here, while a scene
						// switch (event 40976) and stitch mode pass false.
						new Thread(new Runnable() {
							@Override
							public void run() {
								//关闭当前所有预览
								if(rlDrawingPaper != null) {
									rlDrawingPaper.closeAllPlayView();
								}
								DeviceManager.getInstance().queryCurrnetSceneDetailInfoEx(true);
							}
						}).start();
					}
				}
			}
		});

		channelListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The flag makes the next initMVCForChannel re-run the current keyword search
				// instead of returning with the old filtered view; initMVCForChannel clears it
				// again.
				isManualRefresh = true;
				refreshChannel();
				// The completion is posted right away with a one-second delay, so the spinner
				// stops after a second whether or not the background refresh has finished.
				onReFreshCompleteChannel(refreshView);
			}
		});

		sequenceListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshSequence();
				onReFreshCompleteSequence(refreshView);
			}
		});


		sceneListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshScene();
				onReFreshCompleteScene(refreshView);
			}
		});

		etSearchKeywordsChannel.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Channel and sequence keywords are passed untrimmed; the scene watcher trims, so
				// a scene keyword of only spaces shows the full scene list.
				String keywords = etSearchKeywordsChannel.getText().toString();
				searchChannel(keywords);
			}
		});

		etSearchKeywordsSequence.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String keywords = etSearchKeywordsSequence.getText().toString();
				searchSequence(keywords);
			}
		});
		etSearchKeywordsScene.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String keywords = etSearchKeywordsScene.getText().toString().trim();
				searchScene(keywords);
			}
		});
		rlDrawingBoard.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				ViewTreeObserver obs = rlDrawingBoard.getViewTreeObserver();
				// Removed on the first call so the board is measured and drawn once;
				// removeOnPreDrawListener throws on an observer that is no longer alive, hence the
				// isAlive check.
				if (obs.isAlive()) {
					obs.removeOnPreDrawListener(this);
				}
				// By pre-draw time layout has run, so getWidth and getHeight return real sizes;
				// the drawing paper needs the board size, its own page size and its on-screen
				// origin before drawViews can place the wall.
				drawingBoardWidth = rlDrawingBoard.getWidth();
				drawingBoardHeight = rlDrawingBoard.getHeight();
				rlDrawingPaper.setDrawingBoardWidth(drawingBoardWidth);
				rlDrawingPaper.setDrawingBoardHeight(drawingBoardHeight);

				rlDrawingPaper.setPageWidth(rlDrawingPaper.getWidth());
				rlDrawingPaper.setPageHeight(rlDrawingPaper.getHeight());
				rlDrawingPaper.setmContext(mContext);
				int[] location = new int[2];
				rlDrawingPaper.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				rlDrawingPaper.setPageViewX(x);
				rlDrawingPaper.setPageViewY(y);
				drawViews(DeviceManager.getCurrentTVWallID());
				LogUtil.i(true, "elrevex----drawingBoardWidth = " + x + "----drawingBoardHeight = " + y);
				// Returning true lets this frame go on to draw.
				return true;
			}
		});
	}


	/**
	 * Wipes the drawing paper first, then looks the wall up by device ID and wall ID; when none is
	 * found, as with ID -1 after wallListShow finds no walls, the paper stays empty and the
	 * no-wall tip is shown.
	 */
	@UiThread
	void drawViews(int tvWallID) {
		rlDrawingPaper.clearViews();
		DeviceInfoBean deviceInfoBean = DeviceManager.getInstance().getUsingDevice();

		TVWallInfoBean tvWallInfoBean = DCResourceManager.getInstance().getSingleTVWallInfoByID(deviceInfoBean.getDeviceID(),tvWallID);
		if(tvWallInfoBean != null){
			rlDrawingPaper.drawTVWallsEx(tvWallInfoBean);
			viewTipNoTVWalls.setVisibility(View.GONE);
		}else{
			viewTipNoTVWalls.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * On KitKat and later the status bar is made translucent and tinted with a gradient, which is
	 * why initBaseTitle adds the status-bar height to the title bars. The soft keyboard stays
	 * hidden when the screen opens, though it holds search fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ScreenUtil.setTranslucentStatus(true, this);
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.drawable.shape_gradient_status_bar);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * A new dialog is built on every click and stored in the field, replacing the earlier one.
	 */
	@Click(R.id.adc_ib_system_info)
	public void  systemInfoShow(){
		systemInfoDialog = new SystemInfoDialog(this);
		systemInfoDialog.dialogShow();
	}

	@Click(R.id.adc_ib_account_info)
	public void accountInfoShow(){
		accountInfoDialog = new AccountInfoDialog(this);
		accountInfoDialog.dialogShow();
	}

	/**
	 * Refills nodeList from NodeDataManager under its lock, because searchChannel walks the same
	 * list on a worker thread. With a keyword present it leaves the adapter on its filtered view
	 * and re-runs the search only after a manual pull-to-refresh; without one it shows the full
	 * tree, creating the adapter on first use and feeding it through initData after that.
	 */
	@UiThread
	public void initMVCForChannel() {
		tvNoResultChannel.setVisibility(View.GONE);
		synchronized (nodeList) {    //searchChannel walks it on a background thread
			nodeList.clear();
			nodeList.addAll(NodeDataManager.getInstance().getNodeList());
		}
		
		// A keyword in the field means the list is showing search results, so the full-tree branch
		// below is skipped and those results stay.
		if (!TextUtils.isEmpty(etSearchKeywordsChannel.getText())) {
			if (isManualRefresh) {
				searchChannel(etSearchKeywordsChannel.getText().toString());
				isManualRefresh = false;
			}
			return;
		}
		// Built once with nodeList, the list view and the drawing paper; later rebuilds go through
		// initData instead.
		if (nodeListAdapter == null) {
			nodeListAdapter = new NodeListAdapter(nodeList, mContext, channelListView, null, rlDrawingPaper, this);
			nodeListAdapter.setOnNodeCheckedChangeListener(new NodeListAdapter.OnNodeCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(List<NodeBean> nodeBeans) {
				}
			});
			nodeListAdapter.setOnImageClikListenter(new OnImageClikListenter() {

				@Override
				public void OnImageClik(ImageView imageview, ChannelInfoBean channelInfoBean, float x, float y) {
					// Offline channels only get a toast. Otherwise a tap on the image toggles a
					// preview: tapping the channel being previewed closes it, tapping another
					// closes the old one and opens the new one at the tap position, and with
					// nothing open it opens one.
					if (channelInfoBean.getChannelStatus() == SDKInfoConstant.NETDEV_CHL_STATUS_OFFLINE) {
						ToastUtil.shortShow(getApplicationContext(), R.string.channel_status_offline);
					} else {
						if (previewChannelList.size() != 0) {
							// previewChannelList never holds more than one entry, because
							// showWindow adds one and closeWindow removes index 0. The channels
							// are compared by reference, not by ID.
							if (previewChannelList.get(0) == channelInfoBean) {
								closeWindow();
								imageview.setImageResource(R.drawable.proclaimed);
								// 10101010 is the value previewBlockStatusImageID starts from and
								// goes back to whenever no preview is open; while one is open it
								// holds that channel's ID.
								previewBlockStatusImageID = 10101010;

							} else {
								closeWindow();
								previewBlockStatusImageID = 10101010;
								// Redraws the rows so the previous channel loses its preview icon
								// before the new preview opens.
								nodeListAdapter.notifyDataSetChanged();
								showWindow(channelInfoBean, x, y);
								imageview.setImageResource(R.drawable.blueproclaimed);
								previewBlockStatusImageID = channelInfoBean.getChannelID();

							}

						} else {
							showWindow(channelInfoBean, x, y);
							imageview.setImageResource(R.drawable.blueproclaimed);
							previewBlockStatusImageID = channelInfoBean.getChannelID();

						}


					}
				}
			});
			channelListView.setAdapter(nodeListAdapter);
			nodeListAdapter.setChannelListenser(rlDrawingPaper);
		} else {
			nodeListAdapter.initData(nodeList, null);
			nodeListAdapter.notifyDataSetChanged();
		}
		// An empty tree with no keyword shows no_result_channel rather than the search message.
		if (nodeList.size() == 0) {
			tvNoResultChannel.setVisibility(View.VISIBLE);
			tvNoResultChannel.setText(R.string.no_result_channel);
		} else {
			tvNoResultChannel.setVisibility(View.GONE);
		}
	}
	
	@Background
	void searchChannel(String keywords) {
		synchronized (nodeList) {
			if (nodeList != null) {
				for (NodeBean nodeBean : nodeList) {
					nodeBean.setSearchResult(false);
					nodeBean.setConnectToSearchResult(false);
				}
			}
			if (TextUtils.isEmpty(keywords)) {
				initMVCForChannel();
			} else {
				NodeDataManager.searchNode(keywords, nodeList);
				showSearchResultChannel(nodeList);
			}
		}
	}

	/**
	 * Returns early once the list view is gone. The adapter gets the keyword field with the marked
	 * list, and the no-result message depends on how many nodes the adapter reports visible, not
	 * on nodeList's size.
	 */
	@UiThread
	void showSearchResultChannel(List<NodeBean> nodeList) {
		if (channelListView == null) {
			return;
		}
		if (nodeListAdapter != null) {
			nodeListAdapter.initData(nodeList, etSearchKeywordsChannel);
			nodeListAdapter.notifyDataSetChanged();
		}
		if (nodeListAdapter.getVisibleNodes().size() == 0) {
			tvNoResultChannel.setVisibility(View.VISIBLE);
			tvNoResultChannel.setText(R.string.no_result_found);
		} else {
			tvNoResultChannel.setVisibility(View.GONE);
		}
	}
	
	private boolean isManualRefresh;
	
	
	
	/**刷新通道列表数据
	 */
	@Background
	protected void refreshChannel() {
		// Runs on a worker thread and does nothing when DeviceManager says no refresh should run
		// now. It only asks the device for organisations and channels; the visible list changes
		// when initMVCForChannel runs, as it does on event 40968.
		if (!DeviceManager.getInstance().isExecuteRefresh()) {
			return;
		}
		DeviceManager.getInstance().getOrgsAndChannelsEx();
	}
	
	
	/**
	 * Same guard as refreshChannel; asks for sequences, and initMVCForSequence, triggered by event
	 * 40970, rebuilds the list.
	 */
	@Background
	protected void refreshSequence() {
		if (!DeviceManager.getInstance().isExecuteRefresh()) {
			return;
		}
		DeviceManager.getInstance().querySequenceEx();
	}

	/**刷新场景列表数据
	 */
	@Background
	protected void refreshScene() {
		// Same guard again; besides pull-to-refresh it runs when the scene tab opens and on event
		// 40980.
		if (!DeviceManager.getInstance().isExecuteRefresh()) {
			LogUtil.e(true, "elrevex === scene delete: isExecuteRe = " );
			return;
		}
		DeviceManager.getInstance().queryAllSceneEx();
	}
	
	/**
	 * Posted to the UI thread one second after the pull, it sets the label to the recent_refresh
	 * text, a colon and the clock time, as in "recent_refresh: 14:05:09", then ends the refresh
	 * animation. The sequence and scene versions below do the same for their lists.
	 */
	@UiThread(delay = 1000)
	protected void onReFreshCompleteChannel(PullToRefreshBase<ListView> refresh){
        String time = TimeFormatUtil.formateTimeDayToString(System.currentTimeMillis(),
                "HH:mm:ss");
        String text = getResources().getString(R.string.recent_refresh);
        String label = text+": "+time;
        refresh.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		channelListView.onRefreshComplete();
	}
	
	/**
	 * Same flow as initMVCForChannel with the device's sequence list, except that a non-empty
	 * keyword re-runs the search on every rebuild, not only after a manual refresh.
	 */
	@UiThread
	public void initMVCForSequence() {
	    tvNoResultSequence.setVisibility(View.GONE);
		synchronized (sequenceInfoBeanList) {
			sequenceInfoBeanList.clear();
			sequenceInfoBeanList.addAll(DCResourceManager.getInstance().getSequenceInfoList(DeviceManager.getInstance().getUsingDevice().getDeviceID()));
		}

		if(!TextUtils.isEmpty(etSearchKeywordsSequence.getText())) {
			searchSequence(etSearchKeywordsSequence.getText().toString());
			return;
		}

		if (sequenceListAdapter == null) {
			sequenceListAdapter = new SequenceListAdapter(sequenceInfoBeanList, mContext, sequenceListView, null);
			sequenceListView.setAdapter(sequenceListAdapter);
			sequenceListAdapter.setSequenceListenser(rlDrawingPaper);
		} else {
			sequenceListAdapter.initData(sequenceInfoBeanList, null);
			sequenceListAdapter.notifyDataSetChanged();
		}
		
		if (sequenceInfoBeanList.size() == 0) {
            tvNoResultSequence.setVisibility(View.VISIBLE);
            tvNoResultSequence.setText(R.string.no_result_sequence);
        } else {
        	tvNoResultSequence.setVisibility(View.GONE);
        }
	}

	/**
	 * Worker-thread search over sequenceInfoBeanList under its lock: marks are cleared, then an
	 * empty keyword posts the full rebuild and anything else lets NodeDataManager mark matches
	 * before the list is posted. initMVCForSequence and this method call each other, but each
	 * picks its branch from the current text, so an empty field ends the cycle.
	 */
	@Background
	void searchSequence(String keywords) {
		synchronized (sequenceInfoBeanList) {
			if (sequenceInfoBeanList != null) {
				for (SequenceInfoBean sequenceInfoBean : sequenceInfoBeanList) {
					sequenceInfoBean.setSearchResult(false);
				}
			}
			if (TextUtils.isEmpty(keywords)) {
				initMVCForSequence();
			} else {
				NodeDataManager.searchSequence(keywords, sequenceInfoBeanList);
				showSearchResultSequence(sequenceInfoBeanList);
			}
		}
	}

	@UiThread
	void showSearchResultSequence(List<SequenceInfoBean> sequenceInfoBeanList) {
		if (sequenceListView == null) {
			return;
		}
		if (sequenceListAdapter != null) {
			sequenceListAdapter.initData(sequenceInfoBeanList, etSearchKeywordsSequence);
			sequenceListAdapter.notifyDataSetChanged();
		}
		if (sequenceListAdapter.getVisibleSequences().size() == 0) {
			tvNoResultSequence.setVisibility(View.VISIBLE);
			tvNoResultSequence.setText(R.string.no_result_found);
		} else {
			tvNoResultSequence.setVisibility(View.GONE);
		}
	}

	@UiThread(delay = 1000)
	protected void onReFreshCompleteSequence(PullToRefreshBase<ListView> refresh){
        String time = TimeFormatUtil.formateTimeDayToString(System.currentTimeMillis(),
                "HH:mm:ss");
        String text = getResources().getString(R.string.recent_refresh);
        String label = text+": "+time;
        refresh.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		sequenceListView.onRefreshComplete();
	}

	/**
	 * Loads the scenes of the current device and current TV wall, so it must run again whenever
	 * the current wall ID changes. With a keyword it hands over to searchScene; otherwise it shows
	 * the full list and closes the delete and edit bars, giving the list its full height and
	 * pull-from-start refresh.
	 */
	@UiThread
	public void initMVCForScene() {
		tvNoResultScene.setVisibility(View.GONE);
		synchronized (sceneInfoBeanList) {
			sceneInfoBeanList.clear();
			sceneInfoBeanList.addAll(DCResourceManager.getInstance().getSceneInfoList(DeviceManager.getInstance().getUsingDevice().getDeviceID(),DeviceManager.getCurrentTVWallID()));
		}

		if(!TextUtils.isEmpty(etSearchKeywordsScene.getText())) {
			searchScene(etSearchKeywordsScene.getText().toString());
			return;
		}

		if (sceneListAdapter == null) {
			sceneListAdapter = new SceneListAdapter(sceneInfoBeanList, mContext, sceneListView, null);
			sceneListView.setAdapter(sceneListAdapter);
		} else {
			sceneListAdapter.initData(sceneInfoBeanList, null);
			sceneListAdapter.notifyDataSetChanged();
		}

		//关闭删除和编辑状态
		setSceneBarStatus(false,false);
		setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);

		if (sceneInfoBeanList.size() == 0) {
			tvNoResultScene.setVisibility(View.VISIBLE);
			tvNoResultScene.setText(R.string.no_result_scene);
		} else {
			tvNoResultScene.setVisibility(View.GONE);
		}
	}

	/**
	 * searchSceneKeywordLength keeps the length of the last non-empty keyword. Example: typing "ab",
	 * then deleting to "a", then to "" sets it to 2, then 1, and the empty keyword then calls
	 * setRemoveEnd(true). Clearing several characters at once leaves it above 1, so
	 * setRemoveEnd(false) is called.
	 */
	@Background
	void searchScene(String keywords) {
		synchronized (sceneInfoBeanList) {
			if (sceneInfoBeanList != null) {
				for (SceneInfoBean sceneInfoBean : sceneInfoBeanList) {
					sceneInfoBean.setSearchResult(false);
				}
			}
			if (TextUtils.isEmpty(keywords)) {
				//上次输入为一个字符时，表示删除了最后一个字符
				if (searchSceneKeywordLength==1){
					sceneListAdapter.setRemoveEnd(true);
				}else {
					sceneListAdapter.setRemoveEnd(false);
				}
				initMVCForScene();
			} else {
				NodeDataManager.searchScene(keywords, sceneInfoBeanList);
				showSearchResultScene(sceneInfoBeanList);
				searchSceneKeywordLength=keywords.length();
			}
		}
	}



	/**
	 * Mirrors showSearchResultChannel for the scene list, using the adapter's count of visible
	 * scenes for the no-result message.
	 */
	@UiThread
	void showSearchResultScene(List<SceneInfoBean> sceneInfoBeanList) {
		if (sceneListView == null) {
			return;
		}
		if (sceneListAdapter != null) {
			sceneListAdapter.initData(sceneInfoBeanList, etSearchKeywordsScene);
			sceneListAdapter.notifyDataSetChanged();
		}
		if (sceneListAdapter.getVisibleScenes().size() == 0) {
			tvNoResultScene.setVisibility(View.VISIBLE);
			tvNoResultScene.setText(R.string.no_result_found);
		} else {
			tvNoResultScene.setVisibility(View.GONE);
		}
	}

	@UiThread(delay = 1000)
	protected void onReFreshCompleteScene(PullToRefreshBase<ListView> refresh){
        String time = TimeFormatUtil.formateTimeDayToString(System.currentTimeMillis(),
                "HH:mm:ss");
        String text = getResources().getString(R.string.recent_refresh);
        String label = text+": "+time;
        refresh.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		sceneListView.onRefreshComplete();
	}
	/**
	 *@param getNext      true:保留当前电视墙     false:默认选中第一个电视墙
	 */
	void wallListShow(boolean getNext) {
		tvWallInfoBeanArrayList.clear();
		tvWallInfoBeanArrayList.addAll(DCResourceManager.getInstance().getTVWallInfoList(DeviceManager.getInstance().getUsingDevice().getDeviceID()));
		// An empty list sets the current wall to -1, which drawViews turns into the no-wall tip.
		// With walls present, getNext false selects the first, so walls 7 and 9 give 7; getNext
		// true leaves the current ID as it was.
		if (tvWallInfoBeanArrayList.size() <= 0){
			DeviceManager.setCurrentTVWallID(-1);
		}else {
			if (!getNext){
				DeviceManager.setCurrentTVWallID(tvWallInfoBeanArrayList.get(0).getTvWallID());
			}
		}
		// The adapter is created once and later re-fed through initData with the same list object.
		if(null == wallListViewAdapter) {
			wallListViewAdapter = new WallListViewAdapter(this,tvWallInfoBeanArrayList);
			tvWallListView.setAdapter(wallListViewAdapter);
		}else{
			wallListViewAdapter.initData(tvWallInfoBeanArrayList);
		}
	}

	/**
	 * PTZ speed controls: the bar's progress is stored per channel under "ptzSpeed" followed by
	 * the channel ID.
	 */
	@ViewById(R.id.pc_sv_scroll_container)
	ScrollView svPTZContainer;
	@ViewById(R.id.pc_sb_rotating_speed)
	SeekBar sbRotationSpeed;
	@ViewById(R.id.pc_tv_rotating_speed_value)
	TextView tvRotatingSpeedValue;


	/**
	 * Login handle of the device in use, read once in main; the PTZ handlers treat -1 as no handle
	 * and show ptz_control_error instead of sending a command.
	 */
	public long loginHandle;
	/**
	 * Time of the last back press that showed the exit hint; it starts at 0, so the first press
	 * shows the hint.
	 */
	private long keyTime=0;

	private List<ChannelInfoBean> previewChannelList = new ArrayList<ChannelInfoBean>();
	/**
	 * Player of the open preview, replaced by each previewPlay and stopped by closeWindow.
	 */
	private PlayView mPlayView;
	/**
	 * Views of the current preview overlay, looked up again by initLayoutPreview each time a
	 * preview opens.
	 */
	RelativeLayout preview_bg_container;
	FrameLayout preview_containers_root;
	View previewLayout;

	/**
	 * Redraws the window blocks while keeping the wall clock, posts event 40985 so
	 * onEventMainThread re-evaluates the focus-dependent toolbar buttons, then dismisses the
	 * progress dialog shown by actions such as unbinding all, closing all windows or entering
	 * stitch mode. It runs on event 40977.
	 */
	@UiThread
	void updateScene() {
		rlDrawingPaper.clearViewsExceptWallClock();
		//绘制窗口块
		rlDrawingPaper.setWindowBlocks();
		EventBusUtil.getInstance().post(new BaseMessageBean(40985, null));
		DialogUtil.dismissDeviceLoginProgressDialog();
	}

	@Click(R.id.fmt_iv_close_window)
	public void closeOneWindow(){
		rlDrawingPaper.closeOneWindow();
	}
	/**
	 * Hides the PTZ panel before unbinding the focused window's resource, so the panel does not
	 * stay open on it.
	 */
	@Click(R.id.fmt_iv_unbind_window)
	public void deleteWndResource() {
		if(isPTZ != 0) {
			rlPTZ.setVisibility(View.GONE);
			isPTZ = 0;
		}

		rlDrawingPaper.unBindResourceByFocus();
	}

	@Click(R.id.fmt_iv_open_preview)
	public void startLive() {
		if (null != rlDrawingPaper) {
			rlDrawingPaper.startLive();
		}
	}
	/**
	 * Shows the progress dialog, hides any PTZ panel, then unbinds the resources of all windows;
	 * updateScene is where this class dismisses that dialog.
	 */
	@Click(R.id.fmt_iv_unbind_all_window)
	public void deleteAllWndResource(){
		DialogUtil.showDeviceLoginProgressDialog(mContext, "");
		if(isPTZ != 0) {
			rlPTZ.setVisibility(View.GONE);
			isPTZ = 0;
		}
		DialogUtil.showDeviceLoginProgressDialog(mContext, "");
		rlDrawingPaper.unBindAllResource();
	}

	@Click(R.id.fmt_iv_create_one_window)
	public void createOneWindow(){
		rlDrawingPaper.createOneWindow();
	}
	/**
	 * Center-button state: isPTZAction is 1 while a command started by that button runs, and
	 * isPTZActionDirection picks which of two commands the next start sends.
	 */
	public int isPTZAction = 0;
	public int isPTZActionDirection = 0;
	/**
	 * Takes the channel of the focused window from the drawing paper. An ID of -1 gives the
	 * window_none_select toast, 0 hides the panel with ptz_no_channel, and a channel whose
	 * ptzSupported is not 1 hides the panel with ptz_no_support; a supported channel toggles the
	 * panel through isPTZ.
	 */
	@Click(R.id.fmt_iv_ptz_control)
	public void ptzControlShow() {
		controlChannel = rlDrawingPaper.getPtzChannel();

		LogUtil.e(true, "elrevex === ptz channelID: " + controlChannel.getChannelID());
		if(-1 == controlChannel.getChannelID()){
			ToastUtil.shortShow(mContext, R.string.window_none_select);
		}else {
			if (controlChannel.getChannelID() == 0) {
				rlPTZ.setVisibility(View.GONE);
				ToastUtil.shortShow(mContext, R.string.ptz_no_channel);
			} else {
				//1 表示支持云台
				if (controlChannel.getPtzSupported() == 1) {

					switch (isPTZ) {
						case 0: {
							// Speed is kept per channel, so channel 12 uses the key "ptzSpeed12".
							// A missing key reads as -1, so the bar is set to 6 and 6 is written
							// back; a stored value is shown as it is.
							int value = SharedXmlUtil.getInstance(mContext).read("ptzSpeed" + controlChannel.getChannelID(), -1);
							LogUtil.e(true, "elrevex ===ptz speed 0 0: " + value);
							if (value == -1) {
								sbRotationSpeed.setProgress(6);
								tvRotatingSpeedValue.setText("6");
								SharedXmlUtil.getInstance(mContext).write("ptzSpeed" + controlChannel.getChannelID(), 6);
								LogUtil.e(true, "elrevex ===ptz speed 0 1 : ptzSpeed" + controlChannel.getChannelID()+"\t"+value);
							} else {
								sbRotationSpeed.setProgress(value);
								tvRotatingSpeedValue.setText("" + value);
								LogUtil.e(true, "elrevex ===ptz speed 0 3: " + value);
							}
							isPTZ = 1;
							rlPTZ.setVisibility(View.VISIBLE);

							break;
						}
						// A second press hides the panel; an isPTZ value other than 0 or 1 matches
						// no case.
						case 1:
							rlPTZ.setVisibility(View.GONE);
							isPTZ = 0;
					}
				} else {
					rlPTZ.setVisibility(View.GONE);
					isPTZ = 0;
					ToastUtil.shortShow(mContext, R.string.ptz_no_support);
				}
			}
		}
	}

	//按下时发送方向命令，抬起时发送停止命令(2305)
	@Touch(R.id.pc_btn_direction_up)
	public void ptzDirectionUp(MotionEvent event){
			// ACTION_DOWN sends the move code and swaps in the pressed image. ACTION_UP, or the
			// cancel a scroll of the panel gives, sends 2305 and restores the idle image. A
			// loginHandle of -1 shows a toast instead of sending,
			// on both press and release. The same pattern repeats in every direction, zoom, focus
			// and aperture handler below.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rlPTZDirection.setBackgroundResource(R.drawable.ptz_up);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),1026);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					rlPTZDirection.setBackgroundResource(R.drawable.ptz);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),2305);
					}
					break;
			}
	}

	/**
	 * The diagonal and side handlers differ from ptzDirectionUp only in the pressed image and the
	 * press code: 1794 here, 2050 up-right, 1284 left, 1282 right, 1796 down-left, 1028 down and
	 * 2052 down-right.
	 */
	@Touch(R.id.pc_btn_direction_left_up)
	public void ptzDirectionLeftUp(MotionEvent event){
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rlPTZDirection.setBackgroundResource(R.drawable.ptz_left_up);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,
								controlChannel.getChannelID(),1794);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					rlPTZDirection.setBackgroundResource(R.drawable.ptz);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),2305);
					}
					break;
			}
	}

	@Touch(R.id.pc_btn_direction_up_right)
	public void ptzDirectionUpRight(MotionEvent event){
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rlPTZDirection.setBackgroundResource(R.drawable.ptz_right_up);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),2050);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					rlPTZDirection.setBackgroundResource(R.drawable.ptz);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),2305);
					}
					break;
			}
	}

	@Touch(R.id.pc_btn_direction_left)
	public void ptzDirectionLeft(MotionEvent event){
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rlPTZDirection.setBackgroundResource(R.drawable.ptz_left);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),1284);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					rlPTZDirection.setBackgroundResource(R.drawable.ptz);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),2305);
					}
					break;
			}
	}

	/**
	 * A click, not a hold, steps a four-state cycle. From (isPTZAction, isPTZActionDirection) =
	 * (0,0) the first click sends 1284 and moves to (1,1), the second sends 2305 and moves to
	 * (0,1), the third sends 1282 and moves to (1,0), and the fourth sends 2305 and returns to
	 * (0,0). 1284 and 1282 are the codes the left and right handlers send. With loginHandle -1
	 * only a toast is shown and the state stays.
	 */
	@Click(R.id.pc_btn_direction_center)
	public void ptzDirectionCenter(){
		if(-1L == loginHandle) {
			ToastUtil.shortShow(this, R.string.ptz_control_error);
		}else {
			//每次点击在两种命令与停止之间轮换
			if(0 == isPTZAction) {
				if (0 == isPTZAction &&  0 == isPTZActionDirection){
					LogUtil.e(true, "ptz: " + isPTZAction);
					YunTaiUtil.getInstance(this).startCommand(1, loginHandle,	controlChannel.getChannelID(),1284);
					isPTZAction = 1;
					isPTZActionDirection = 1;
				}else if(0 == isPTZAction && 1 == isPTZActionDirection){
					LogUtil.e(true, "ptz: " + isPTZAction);
					YunTaiUtil.getInstance(this).startCommand(1, loginHandle,	controlChannel.getChannelID(),1282);
					isPTZAction = 1;
					isPTZActionDirection = 0;
				}
			}else if(1 == isPTZAction) {
				LogUtil.e(true, "ptz: " + isPTZAction);
				YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),2305);
				isPTZAction = 0;
			}
		}
	}

	@Touch(R.id.pc_btn_direction_right)
	public void ptzDirectionRight(MotionEvent event){
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rlPTZDirection.setBackgroundResource(R.drawable.ptz_right);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),1282);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					rlPTZDirection.setBackgroundResource(R.drawable.ptz);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),2305);
					}
					break;
			}
	}

	@Touch(R.id.pc_btn_direction_left_dowm)
	public void ptzDirectionLeftDown(MotionEvent event){
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rlPTZDirection.setBackgroundResource(R.drawable.ptz_left_down);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),1796);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					rlPTZDirection.setBackgroundResource(R.drawable.ptz);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),2305);
					}
					break;
			}
	}

	@Touch(R.id.pc_btn_direction_down)
	public void ptzDirectionDown(MotionEvent event){
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rlPTZDirection.setBackgroundResource(R.drawable.ptz_down);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),1028);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					rlPTZDirection.setBackgroundResource(R.drawable.ptz);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),2305);
					}
					break;
			}
	}

	@Touch(R.id.pc_btn_direction_right_dowm)
	public void ptzDirectionRightDown(MotionEvent event){
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rlPTZDirection.setBackgroundResource(R.drawable.ptz_right_down);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),2052);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					rlPTZDirection.setBackgroundResource(R.drawable.ptz);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),2305);
					}
					break;
			}
	}

	/**
	 * Zoom uses rlPTZZoom's images: 770 is sent while zoom add is held, 772 while zoom reduce is
	 * held, and 2305 on release.
	 */
	@Touch(R.id.pc_btn_zoom_add)
	public void ptzZoomAdd(MotionEvent event){
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rlPTZZoom.setBackgroundResource(R.drawable.ptz_zoom_add);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),770);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					rlPTZZoom.setBackgroundResource(R.drawable.ptz_zoom_normal);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),2305);
					}
					break;
			}
	}

	@Touch(R.id.pc_btn_zoom_reduce)
	public void ptzZoomReduce(MotionEvent event){
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rlPTZZoom.setBackgroundResource(R.drawable.ptz_zoom_reduce);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),772);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					rlPTZZoom.setBackgroundResource(R.drawable.ptz_zoom_normal);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),2305);
					}
					break;
			}
	}

	//聚焦抬起时发送515
	@Touch(R.id.pc_btn_focus_add)
	public void ptzFocusAdd(MotionEvent event){
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rlPTZFocus.setBackgroundResource(R.drawable.ptz_focus_add);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,
								controlChannel.getChannelID(),516);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					rlPTZFocus.setBackgroundResource(R.drawable.ptz_focus_normal);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),515);
					}
					break;
			}
	}

	/**
	 * Focus reduce sends 514 while held and, like focus add, 515 on release.
	 */
	@Touch(R.id.pc_btn_focus_reduce)
	public void ptzFocusReduce(MotionEvent event){
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rlPTZFocus.setBackgroundResource(R.drawable.ptz_focus_reduce);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,
								controlChannel.getChannelID(),514);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					rlPTZFocus.setBackgroundResource(R.drawable.ptz_focus_normal);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),515);
					}
					break;
			}
	}

	/**
	 * Aperture presses send 260 for add or 258 for reduce and release with 2305, unlike focus,
	 * which releases with 515.
	 */
	@Touch(R.id.pc_btn_aperture_add)
	public void ptzApertureAdd(MotionEvent event){
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rlPTZAperture.setBackgroundResource(R.drawable.ptz_aperture_add);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),260);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					rlPTZAperture.setBackgroundResource(R.drawable.ptz_aperture_normal);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),2305);
					}
					break;
			}
	}

	@Touch(R.id.pc_btn_aperture_reduce)
	public void ptzApertureReduce(MotionEvent event){
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rlPTZAperture.setBackgroundResource(R.drawable.ptz_aperture_reduce);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),258);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					rlPTZAperture.setBackgroundResource(R.drawable.ptz_aperture_normal);
					if(-1L == loginHandle) {
						ToastUtil.shortShow(this, R.string.ptz_control_error);
					}else{
						YunTaiUtil.getInstance(this).startCommand(1, loginHandle,controlChannel.getChannelID(),2305);
					}
					break;
			}
	}

	/**
	 * Saves the bar's progress under the current channel's key on every change, even while
	 * loginHandle is -1; only the displayed number depends on the handle. No command is sent here;
	 * the speed is only stored and shown.
	 */
	@SeekBarProgressChange(R.id.pc_sb_rotating_speed)
	public void rotatingSpeed(){
		int speed = sbRotationSpeed.getProgress();
		SharedXmlUtil.getInstance(this).write("ptzSpeed" + controlChannel.getChannelID(), speed);
		LogUtil.e(true, "elrevex ===ptz speed 2 : ptzSpeed" + controlChannel.getChannelID()+"\t"+speed);
		if(-1L != loginHandle){
			tvRotatingSpeedValue.setText("" + speed);
		} else {
			ToastUtil.shortShow(this, R.string.ptz_control_error);
		}
	}

	/**
	 * Stores the current wall ID in shared storage under "wallIDCurrent" before the dialog opens;
	 * a new dialog is built each time.
	 */
	@Click(R.id.fmt_iv_screen_switch)
	public void screenSwitch(){
		SharedXmlUtil.getInstance(this).write("wallIDCurrent",DeviceManager.getCurrentTVWallID());
		screenSwitchDialog = new ScreenSwitchDialog(this);
		screenSwitchDialog.dialogShow();
	}

    /**
     * 电视墙切分屏
     */
	@Click(R.id.fmt_iv_split_screen)
	void clickSliceScreen() {
		// The popup is rebuilt on each tap, so its disabled layouts follow the device's current
		// capability set. The two branches give computeDialogWidth's result to different
		// parameters: without roaming it is the x offset and the popup is 240 dp wide; otherwise
		// it is the width and 240 dp is the x offset.
		if(ViewClickUtil.isFastDoubleClick()) {
			return;
		}
		if(SDKInfoConstant.NETDEV_ROAMING_UNSUPPORT == DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getWndRoaming()){
			int width = computeDialogWidth(ivSplitScreen);
			initSliceScreenDialog(ScreenUtil.dip2px(mContext, 240), width, ScreenUtil.dip2px(mContext, 108));
		}else{
			int width = computeDialogWidth(ivSplitScreen);
			initSliceScreenDialog(width, ScreenUtil.dip2px(mContext, 240), ScreenUtil.dip2px(mContext, 108));
		}
		if(sliceScreenDialog != null){
			if(sliceScreenDialog.isShowing()){
				sliceScreenDialog.dismiss();
			}else{
				sliceScreenDialog.showPopUpWindow();
			}
		}
	}

	/**
	 * Uses the button's horizontal center in window coordinates. Without roaming the result is
	 * that center minus 120 dp; otherwise it is twice the distance from 240 dp to the center. At 2
	 * px per dp with a center of 900 px: 900 − 240 = 660, or (900 − 480) × 2 = 840. The vertical
	 * center is only logged.
	 */
	private int computeDialogWidth(ImageView view) {
		int [] location= new int [2];
		view.getLocationInWindow(location);
		int locationX = location[0] + view.getWidth()/2 ;
		int locationY = location[1] + view.getHeight()/2 ;
		LogUtil.e(true,"elrevex === slice screen locate: "+ locationX + "\t" + locationY);
		int width;
		if (DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getWndRoaming() == SDKInfoConstant.NETDEV_ROAMING_UNSUPPORT) {
			width = locationX - ScreenUtil.dip2px(mContext, 120);
		}else{
			width = (locationX - ScreenUtil.dip2px(mContext, 240)) * 2;
		}
		LogUtil.e(true,"elrevex === slice screen locate: " + 	"\t" + width);
		return width;
	}


	/**切分屏弹框*/
	private PopUpDialog sliceScreenDialog;

	/**
	 * Builds the popup anchored to ivSplitScreen inside adc_inc_tools. The id array and the
	 * fifteen dss_iv fields must name the same views: the fields are looked up before
	 * setSliceScreenDialogUI disables unsupported layouts, and the array registers the click
	 * listener.
	 */
	void initSliceScreenDialog(int viewWidth, int x, int y) {
		sliceScreenDialog = new PopUpDialog(R.id.adc_inc_tools, R.layout.dialog_slice_screen, ivSplitScreen, 1,
				viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT, this, x, y);
		int [] sliceScreenIds = new int[]{
				R.id.dsc_iv_one_screen,
				R.id.dsc_iv_two_screen,
				R.id.dsc_iv_three_screen,
				R.id.dsc_iv_four0_screen,
				R.id.dsc_iv_four1_screen,
				R.id.dsc_iv_five0_screen,
				R.id.dsc_iv_five1_screen,
				R.id.dsc_iv_six_screen,
				R.id.dsc_iv_seven0_screen,
				R.id.dsc_iv_eight_screen,
				R.id.dsc_iv_nine_screen,
				R.id.dsc_iv_ten0_screen,
				R.id.dsc_iv_ten1_screen,
				R.id.dsc_iv_thirteen0_screen,
				R.id.dsc_iv_sixteen_screen};

		dss_iv_onescreen = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_one_screen);
		dss_iv_twoscreen = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_two_screen);
		dss_iv_threescreen = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_three_screen);
		dss_iv_fourscreen0 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_four0_screen);
		dss_iv_fourscreen1 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_four1_screen);
		dss_iv_fivescreen0 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_five0_screen);
		dss_iv_fivescreen1 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_five1_screen);
		dss_iv_sixscreen = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_six_screen);
		dss_iv_sevenscreen0 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_seven0_screen);
		dss_iv_eightscreen = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_eight_screen);
		dss_iv_ninescreen = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_nine_screen);
		dss_iv_tenscreen0 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_ten0_screen);
		dss_iv_tenscreen1 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_ten1_screen);
		dss_iv_thirteenthscreen0 = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_thirteen0_screen);
		dss_iv_sixteenscreen = (ImageView) sliceScreenDialog.getPopView().findViewById(R.id.dsc_iv_sixteen_screen);
		setSliceScreenDialogUI();
		//画面类型：百位以上为画面数量，末位区分同数量的不同布局
		sliceScreenDialog.setOnClickListener(sliceScreenIds, (v -> {
			if(ViewClickUtil.isFastDoubleClick()) {
				return;
			}
			// Each id maps to its layout constant; the popup is dismissed after any tap that
			// passes the double-tap guard, whether or not the switch succeeded.
			switch (v.getId()){
				case R.id.dsc_iv_one_screen:
					switchPaneType(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_01);
					break;
				case R.id.dsc_iv_two_screen:
					switchPaneType(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_02);
					break;
				case R.id.dsc_iv_three_screen:
					switchPaneType(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_03);
					break;
				case R.id.dsc_iv_four0_screen:
					switchPaneType(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_04);
					break;
				case R.id.dsc_iv_four1_screen:
					switchPaneType(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_04_1);
					break;
				case R.id.dsc_iv_five0_screen:
					switchPaneType(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_05);
					break;
				case R.id.dsc_iv_five1_screen:
					switchPaneType(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_05_1);
					break;
				case R.id.dsc_iv_six_screen:
					switchPaneType(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_06);
					break;
				case R.id.dsc_iv_seven0_screen:
					switchPaneType(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_07);
					break;
				case R.id.dsc_iv_eight_screen:
					switchPaneType(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_08);
					break;
				case R.id.dsc_iv_nine_screen:
					switchPaneType(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_09);
					break;
				case R.id.dsc_iv_ten0_screen:
					switchPaneType(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_10);
					break;
				case R.id.dsc_iv_ten1_screen:
					switchPaneType(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_10_1);
					break;
				case R.id.dsc_iv_thirteen0_screen:
					switchPaneType(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_13);
					break;
				case R.id.dsc_iv_sixteen_screen:
					switchPaneType(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_16);
					break;
				default:
					break;
			}
			sliceScreenDialog.dismiss();
		}));
	}
	/**
	 * selectedPaneType changes only when the drawing paper accepts the layout, so a refused switch
	 * keeps the earlier value.
	 */
	private void switchPaneType(int paneType) {
		if(rlDrawingPaper.splitScreenSwitch(paneType)){
			selectedPaneType = paneType;
		}
	}

	/**
	 * 刷新切屏工具栏UI
	 */
	private void refreshSliceScreenStatus() {
		// Picks the split button's icon from selectedPaneType; a value outside the fifteen listed
		// layouts leaves the icon as it is.
		switch (selectedPaneType){
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_01:
				ivSplitScreen.setImageResource(R.drawable.selector_slice_screen1);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_02:
				ivSplitScreen.setImageResource(R.drawable.selector_slice_screen2);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_03:
				ivSplitScreen.setImageResource(R.drawable.selector_slice_screen3);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_04:
				ivSplitScreen.setImageResource(R.drawable.selector_slice_screen4_0);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_04_1:
				ivSplitScreen.setImageResource(R.drawable.selector_slice_screen4_1);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_05:
				ivSplitScreen.setImageResource(R.drawable.selector_slice_screen5_0);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_05_1:
				ivSplitScreen.setImageResource(R.drawable.selector_slice_screen5_1);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_06:
				ivSplitScreen.setImageResource(R.drawable.selector_slice_screen6);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_07:
				ivSplitScreen.setImageResource(R.drawable.selector_slice_screen7_0);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_08:
				ivSplitScreen.setImageResource(R.drawable.selector_slice_screen8);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_09:
				ivSplitScreen.setImageResource(R.drawable.selector_slice_screen9);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_10:
				ivSplitScreen.setImageResource(R.drawable.selector_slice_screen10_0);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_10_1:
				ivSplitScreen.setImageResource(R.drawable.selector_slice_screen10_1);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_13:
				ivSplitScreen.setImageResource(R.drawable.selector_slice_screen13_0);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_16:
				ivSplitScreen.setImageResource(R.drawable.selector_slice_screen16);
				break;
		}
	}
	//禁用设备不支持的切分屏类型
	private  void setSliceScreenDialogUI() {
		// For each layout in EZCONTROL_PANE_TYPE, scans the device's pane types and disables that
		// layout's button when no entry matches. If the device lists only NETDEV_XW_LAYOUT_TYPE_01
		// and _04, every other listed layout is disabled, and an empty device list disables them
		// all. paneTypeExist is reset after each outer step so a match does not carry over.
		boolean paneTypeExist = false;
		ArrayList<MutableIntegerBean> paneTypeList = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getPaneType();
		for (int i = 0; i < SDKInfoConstant.EZCONTROL_PANE_TYPE.length; i++) {
			for(MutableIntegerBean paneType:paneTypeList){
				LogUtil.e(true,"elrevex === setSliceScreenDialogUI: " + paneType.getValue());
				if(paneType.getValue() == SDKInfoConstant.EZCONTROL_PANE_TYPE[i]){
					paneTypeExist = true;
					break;
				}
			}
			if(!paneTypeExist){
				LogUtil.e(true,"elrevex === setSliceScreenDialogUI: " + paneTypeExist + "\t" + SDKInfoConstant.EZCONTROL_PANE_TYPE[i]);
				refreshSliceScreenDialogUI(SDKInfoConstant.EZCONTROL_PANE_TYPE[i]);
			}
			paneTypeExist = false;
		}
	}

	/**
	 * Layouts with no case here stay enabled.
	 */
	private void refreshSliceScreenDialogUI(int paneType) {
		switch (paneType){
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_01:
				dss_iv_onescreen.setEnabled(false);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_02:
				dss_iv_twoscreen.setEnabled(false);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_03:
				dss_iv_threescreen.setEnabled(false);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_04:
				dss_iv_fourscreen0.setEnabled(false);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_04_1:
				dss_iv_fourscreen1.setEnabled(false);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_05:
				dss_iv_fivescreen0.setEnabled(false);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_05_1:
				dss_iv_fivescreen1.setEnabled(false);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_06:
				dss_iv_sixscreen.setEnabled(false);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_07:
				dss_iv_sevenscreen0.setEnabled(false);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_08:
				dss_iv_eightscreen.setEnabled(false);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_09:
				dss_iv_ninescreen.setEnabled(false);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_10:
				dss_iv_tenscreen0.setEnabled(false);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_10_1:
				dss_iv_tenscreen1.setEnabled(false);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_13:
				dss_iv_thirteenthscreen0.setEnabled(false);
				break;
			case SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_16:
				dss_iv_sixteenscreen.setEnabled(false);
				break;
		}
	}
	/**刷新电视墙
	 *
	 */
	@Click(R.id.fmt_iv_refresh_wall)
	public void refreshWindows(){
		// Previews are closed and the current wall refreshed on a new thread, off the UI thread.
		new Thread((new Runnable() {
            @Override
            public void run() {
				if(rlDrawingPaper != null) {
					rlDrawingPaper.closeAllPlayView();
				}
                DeviceManager.getInstance().refreshCurrent();
			}
        })).start();
	}

	/**多屏弹框*/
	private PopUpDialog patchWindowDialog;
	/**
	 *电视墙创建多窗口
	 */
	@Click(R.id.fmt_iv_create_windows)
	public void createPatchWindow() {
		// Rebuilt on every tap like the split popup; an open copy is dismissed and the new one
		// shown, so each tap that passes the guard ends with the popup visible.
		if(ViewClickUtil.isFastDoubleClick()) {
			return;
		}
		int width = computePatchWindowDialogPosition(ivOpenWindows);
		initPatchWindowDialog(width, ScreenUtil.dip2px(mContext, 262));
		if(patchWindowDialog != null){
			if(patchWindowDialog.isShowing()){
				patchWindowDialog.dismiss();
			}
			patchWindowDialog.showPopUpWindow();
		}
	}
	/**
	 * Returns the button's horizontal center minus 131 dp. The popup is made 262 dp wide, twice
	 * 131, so it sits centered on the button: at 2 px per dp a center of 900 px gives 900 − 262 =
	 * 638.
	 */
	private int computePatchWindowDialogPosition(ImageView view) {
		int [] location= new int [2];
		view.getLocationInWindow(location);
		int centerX = location[0] + view.getWidth()/2 ;
		int centerY = location[1] + view.getHeight()/2 ;
		LogUtil.e(true,"elrevex === slice screen locate: "+ centerX + "\t" + centerY);
		LogUtil.e(true,"elrevex === slice screen locate: " +ScreenUtil.dip2px(mContext, 131));
		int x = centerX - ScreenUtil.dip2px(mContext, 131);
		LogUtil.e(true,"elrevex === slice screen locate: \t" + x);
		return x;
	}
	/**
	 * Builds the popup with a y value of 60 dp. Each grid option creates an n × n set of windows,
	 * from 1 × 1 up to 8 × 8 for the 64-pane option; the custom option opens PatchWindowsDialog
	 * instead.
	 */
	void initPatchWindowDialog(int x, int viewWidth){
		patchWindowDialog = new PopUpDialog(R.id.adc_inc_tools, R.layout.dialog_patch_create_window1, ivOpenWindows, 1,
				viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT, this, x, ScreenUtil.dip2px(mContext, 60));
		int [] patchWindowIds = new int[]{
				R.id.dpcw_iv_custom,
				R.id.dpcw_iv_pane1,
				R.id.dpcw_iv_pane4_1,
				R.id.dpcw_iv_pane9,
				R.id.dpcw_iv_pane16,
				R.id.dpcw_iv_pane25,
				R.id.dpcw_iv_pane36,
				R.id.dpcw_iv_pane64};
		ImageView ivCustom = (ImageView) patchWindowDialog.getPopView().findViewById(R.id.dpcw_iv_custom);
		ImageView ivPane1 = (ImageView) patchWindowDialog.getPopView().findViewById(R.id.dpcw_iv_pane1);
		ImageView ivPane4 = (ImageView) patchWindowDialog.getPopView().findViewById(R.id.dpcw_iv_pane4_1);
		ImageView ivPane9 = (ImageView) patchWindowDialog.getPopView().findViewById(R.id.dpcw_iv_pane9);
		ImageView ivPane16 = (ImageView) patchWindowDialog.getPopView().findViewById(R.id.dpcw_iv_pane16);
		ImageView ivPane25 = (ImageView) patchWindowDialog.getPopView().findViewById(R.id.dpcw_iv_pane25);
		ImageView ivPane36 = (ImageView) patchWindowDialog.getPopView().findViewById(R.id.dpcw_iv_pane36);
		ImageView ivPane64 = (ImageView) patchWindowDialog.getPopView().findViewById(R.id.dpcw_iv_pane64);

		patchWindowDialog.setOnClickListener(patchWindowIds, (v ->{
			if(ViewClickUtil.isFastDoubleClick()){
				return;
			}
			switch (v.getId()){
				case R.id.dpcw_iv_custom:
					new PatchWindowsDialog(mContext, rlDrawingPaper).dialogShow();
					break;
				case R.id.dpcw_iv_pane1:
					rlDrawingPaper.patchWindowCreate(1,1);
					break;
				case R.id.dpcw_iv_pane4_1:
					rlDrawingPaper.patchWindowCreate(2,2);
					break;
				case R.id.dpcw_iv_pane9:
					rlDrawingPaper.patchWindowCreate(3,3);
					break;
				case R.id.dpcw_iv_pane16:
					rlDrawingPaper.patchWindowCreate(4,4);
					break;
				case R.id.dpcw_iv_pane25:
					rlDrawingPaper.patchWindowCreate(5,5);
					break;
				case R.id.dpcw_iv_pane36:
					rlDrawingPaper.patchWindowCreate(6,6);
					break;
				case R.id.dpcw_iv_pane64:
					rlDrawingPaper.patchWindowCreate(8,8);
					break;
				default:
					break;
			}
			patchWindowDialog.dismiss();
		}));
	}

	/**
	 *关闭多窗口
	 */
	@Click(R.id.fmt_iv_close_all_windows)
	public void patchWindowsClose() {
		// With no window blocks only a toast is shown; otherwise the progress dialog appears with
		// a fixed text before the close request.
		if (rlDrawingPaper.getWindowBlockList().size() == 0){
			ToastUtil.shortShow(this, R.string.main_resource_none_windowblock);
		}else {
			DialogUtil.showDeviceLoginProgressDialog(mContext, "关闭中");
			rlDrawingPaper.patchWindowClose();
		}
	}

	/**
	 * The dialog gets whatever scene the adapter reports as visible.
	 */
	@Click(R.id.fmt_iv_wall_save_scene)
	public void saveSceneClick(){
		SaveSceneDialog dialog = new SaveSceneDialog(mContext);
		dialog.setCurrentScene(sceneListAdapter.getSceneVisible());
		dialog.showDialog();
	}


	//---scene---
	@Click({R.id.sdeb_btn_cancle, 2131231208})
	public void deleteSceneCancle() {
		// Undoes delete mode: hides the bar, gives the list its full height and pull refresh back,
		// and clears the adapter's delete flag, checked items and checkboxes.
		rlSceneDelete.setVisibility(View.GONE);
		setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
		sceneListAdapter.setSceneDeleteLable(false);
		sceneListAdapter.setListEmpty();
		sceneListAdapter.setCheckBox(false,false);
	}

	/**
	 * Needs at least one checked scene; deletion happens only when the confirm dialog reports
	 * button index 1.
	 */
	@Click({R.id.sdeb_btn_delete, 2131231209})
	public void deleteScene(){
		if(sceneListAdapter.getCheckedNum()<=0){
			ToastUtil.shortShow(mContext, R.string.scene_select_none);
			return;
		}
		DialogUtil.showAskDialog(mContext, R.string.system_reminder, R.string.scene_delete_confirm, R.string.sure, R.string.cancel, new DialogUtil.OnClickDialogBtnListenner() {

			@Override
			public void onClickDialogBtn(int btnIndex) {
				if(btnIndex == 1){
					sceneListAdapter.deleteScene();
				}
			}
		},false);
	}
	@Click({R.id.sdeb_btn_select_all, 2131231210})
	public void deleteSceneSelectAll() {
		sceneListAdapter.selectAll();
	}

	/**
	 * Nothing happens until event 40988 has set editScene.
	 */
	@Click({R.id.sueb_btn_start, 2131231257})
	public void sceneStartClick(){
		if (editScene==null)return;
		sceneListAdapter.upWall(editScene);
	}

	/**
	 * editScene is passed as it is, including null before event 40988.
	 */
	@Click({R.id.sueb_btn_eidt, 2131231256})
	public void sceneEditClick(){
		SceneEditDialog dialog = new SceneEditDialog(mContext, editScene);
		dialog.showDialog();
	}

	/**
	 * editScene is checked only after confirmation, then wrapped in a one-element list for the
	 * adapter.
	 */
	@Click({R.id.sueb_btn_delete, 2131231255})
	public void sceneDeleteClick(){

		DialogUtil.showAskDialog(mContext, R.string.system_reminder, R.string.scene_delete_confirm, R.string.sure, R.string.cancel, new DialogUtil.OnClickDialogBtnListenner() {

			@Override
			public void onClickDialogBtn(int btnIndex) {
				if(btnIndex == 1){
					if (editScene==null)return;
					List<SceneInfoBean> list = new ArrayList<SceneInfoBean>();
					list.add(editScene);
					sceneListAdapter.deleteScenenData(list);
				}
			}
		},false);
	}
	/**
	 * Closes the edit bar and gives the list its full height back; event 40989 calls it while the
	 * adapter is in edit mode.
	 */
	public void sceneEditDimiss() {
		rlSceneEdit.setVisibility(View.GONE);
		sceneListAdapter.setSceneEditLable(false);
		setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
	}

	/**
	 * Switches directly, even with a preview open.
	 */
	@Click(R.id.adc_tv_channel)
	void clickChannelTab() {
		initResourceTabs(RESOURCE_MODE_CHANNEL);
	}

	/**
	 * With a preview open, the first tap only closes it and leaves the tab as it was; a second tap
	 * switches. The scene tab below works the same way.
	 */
	@Click(R.id.adc_tv_sequence)
	void clickSequenceTab() {
		if (previewBlockStatus == 0) {
			initResourceTabs(RESOURCE_MODE_SEQUENCE);
		} else {
			closeWindow();
			previewBlockStatusImageID = 10101010;
			nodeListAdapter.notifyDataSetChanged();
		}
	}

	@Click(R.id.adc_tv_scene)
	void clickSceneTab() {
		if (previewBlockStatus == 0) {
			initResourceTabs(RESOURCE_MODE_SCENE);
		} else {
			closeWindow();
			previewBlockStatusImageID = 10101010;
			nodeListAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Mode 3 calls sceneListAdapter directly, so it needs initMVCForScene to have run; modes 1 and
	 * 2 reach the adapter only through setSceneBarStatus, which checks for null, and main uses
	 * mode 1 before the adapters exist. Every mode closes the scene bars and restores the list
	 * height.
	 */
	private void initResourceTabs(int mode) {
		switch(mode) {
			case RESOURCE_MODE_CHANNEL:
				currentTab = 1;
				tvChannelTab.setSelected(true);
				lineChannelTab.setSelected(true);
				channelListContainer.setVisibility(View.VISIBLE);
				searchBgChannel.setVisibility(View.VISIBLE);
				tvSequenceTab.setSelected(false);
				lineSequenceTab.setSelected(false);
				sequenceListContainer.setVisibility(View.INVISIBLE);
				searchBgSequence.setVisibility(View.INVISIBLE);
				tvSceneTab.setSelected(false);
				lineSceneTab.setSelected(false);
				sceneListContainer.setVisibility(View.INVISIBLE);
				searchBgScene.setVisibility(View.INVISIBLE);

				setSceneBarStatus(false, false);
				setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);

				break;
			case RESOURCE_MODE_SEQUENCE:
				currentTab = 2;
				tvChannelTab.setSelected(false);
				lineChannelTab.setSelected(false);
				channelListContainer.setVisibility(View.INVISIBLE);
				searchBgChannel.setVisibility(View.INVISIBLE);
				tvSequenceTab.setSelected(true);
				lineSequenceTab.setSelected(true);
				sequenceListContainer.setVisibility(View.VISIBLE);
				searchBgSequence.setVisibility(View.VISIBLE);
				tvSceneTab.setSelected(false);
				lineSceneTab.setSelected(false);
				sceneListContainer.setVisibility(View.INVISIBLE);
				searchBgScene.setVisibility(View.INVISIBLE);
				rlSceneDelete.setVisibility(View.GONE);

				setSceneBarStatus(false, false);
				setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
				
				break;
			case RESOURCE_MODE_SCENE:
				currentTab = 3;
				tvChannelTab.setSelected(false);
				lineChannelTab.setSelected(false);
				channelListContainer.setVisibility(View.INVISIBLE);
				searchBgChannel.setVisibility(View.INVISIBLE);
				tvSequenceTab.setSelected(false);
				lineSequenceTab.setSelected(false);
				sequenceListContainer.setVisibility(View.INVISIBLE);
				searchBgSequence.setVisibility(View.INVISIBLE);
				tvSceneTab.setSelected(true);
				lineSceneTab.setSelected(true);
				sceneListContainer.setVisibility(View.VISIBLE);
				searchBgScene.setVisibility(View.VISIBLE);

				setSceneBarStatus(false, false);
				setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
				sceneListAdapter.setSceneDeleteLable(false);
				sceneListAdapter.setListEmpty();
				// Opening the scene tab asks the device for its scenes again.
				refreshScene();

				break;
		}
	}

	/**
	 * 1 while a channel preview overlay is open, 0 otherwise; showWindow and closeWindow set it,
	 * and tab clicks, search clicks and outLogin read it. Public and static, so it is readable
	 * outside this instance.
	 */
	public static  int previewBlockStatus =0;
	public static  int previewBlockStatusImageID =10101010;
	/**
	 * Dispatches on the numeric event field: list events rebuild the channel, sequence or scene
	 * list, and others redraw the wall, update the toolbar, drive the scene bars, log out or open
	 * other screens. Several cases cast event.data to a fixed type (Integer, Boolean,
	 * ChannelInfoBean, SceneInfoBean or SequenceInfoBean), so the sender must supply that type.
	 */
	@Override
	public void onEventMainThread(BaseMessageBean event) {
		switch (event.event) {
			case 40968:
				initMVCForChannel();
				break;
			case 40970:
				initMVCForSequence();
				break;
			case 40971:
				initMVCForScene();
				break;
			case 40972:
				drawViews(DeviceManager.getCurrentTVWallID());
				break;
			case 40976:
				// 切换场景后请求当前电视墙的详细信息
				sceneListAdapter.notifyDataSetChanged();
				// The query passes false here; wall switching passes true.
				new Thread(new Runnable() {
					@Override
					public void run() {
						if(rlDrawingPaper != null) {
							rlDrawingPaper.closeAllPlayView();
						}
						DeviceManager.getInstance().queryCurrnetSceneDetailInfoEx(false);
					}
				}).start();

				break;
			case 40977:
				updateScene();
				break;
			case 40978:
				// Data is the layout type as an Integer; it replaces selectedPaneType without
				// calling splitScreenSwitch.
				selectedPaneType = (Integer) event.data;
				break;
			// Event data must be a ChannelInfoBean. PTZ is enabled only for a non-zero channel
			// with ptzSupported == 1. btnStatus[5] is written alongside so restoreIconStates keeps the
			// same state.
			case 40979:

				controlChannel = (ChannelInfoBean)event.data;
				if (controlChannel.getChannelID() != 0 && controlChannel.getPtzSupported() == 1) {
					//启用云台控制
					ivPTZControl.setEnabled(true);
					btnStatus[5] = 1;
				} else {
					rlPTZ.setVisibility(View.GONE);
					//禁用云台控制功能
					ivPTZControl.setEnabled(false);
					btnStatus[5] = 0;

					isPTZ = 0;
				}

				LogUtil.e(true, "elrevex === ptz: " + controlChannel.getPtzSupported());
				break;

			case 40980:
				// Leaves delete mode and reloads the scenes from the device.
				setSceneBarStatus(false, false);
				setSceneListHeight(0, PullToRefreshBase.Mode.PULL_FROM_START);
				sceneListAdapter.setSceneDeleteLable(false);
				sceneListAdapter.setListEmpty();
				sceneListAdapter.setCheckBox(false,false);
				refreshScene();
				LogUtil.e(true, "elrevex === scene delete: refresh= " );
				break;

			case 40981:
				// Opens the delete bar and raises the list's bottom edge by 63 dp with pull
				// refresh disabled.
				setSceneBarStatus(true, false);
				setSceneListHeight(63, PullToRefreshBase.Mode.DISABLED);
				break;

			case 40993:
				// After the toast this case has no break, so it runs the 40982 logout below.
				ToastUtil.shortShow(this, R.string.net_connect_useless);
				// 继续执行退出登录
			case 40982:
				// Previews are closed off the UI thread; outLogin is @UiThread, so its view work
				// is posted back to the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						if(rlDrawingPaper != null) {
							rlDrawingPaper.closeAllPlayView();
						}
						outLogin();
					}
				}).start();
				break;

			case 40983:
				// Data is the sequence to put on all window blocks.
				rlDrawingPaper.sequenceUpWallAllWndBlock((SequenceInfoBean)event.data);
				break;

			case 40984:
				// Data is the Integer error code handed to errorCodeProcess.
				errorCodeProcess((Integer) event.data);
				break;

			case 40985:
				//根据焦点窗口状态刷新工具栏
				if (rlDrawingPaper.isFocusExist()) {
					ivCloseWindow.setEnabled(true);
					btnStatus[2] = 1;
					ivSplitScreen.setEnabled(true);
					btnStatus[1] = 1;
					if (rlDrawingPaper.isFocusBind()) {
						ivUnbindWindow.setEnabled(true);
						btnStatus[0] = 1;
					} else {
						ivUnbindWindow.setEnabled(false);
						btnStatus[0] = 0;
					}
				} else {
					ivCloseWindow.setEnabled(false);
					btnStatus[2] = 0;
					// With no focus, selectedPaneType is reset to layout type 01 while close,
					// split and unbind are disabled.
					if (selectedPaneType != SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_01) {
						selectedPaneType = SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_01;
					}
					ivSplitScreen.setEnabled(false);
					btnStatus[1] = 0;
					ivUnbindWindow.setEnabled(false);
					btnStatus[0] = 0;
				}
				break;

			// Event data must be a Boolean and is passed as wallListShow's getNext.
			// When the current wall has gone, the first wall is drawn with its own scene.
			case 40986:
				wallListShow((Boolean) event.data);
				if ((Boolean) event.data || DeviceManager.getCurrentTVWallID() == -1) {
					drawViews(DeviceManager.getCurrentTVWallID());
				} else {
					initMVCForScene();
					DeviceManager.getInstance().queryCurrnetSceneDetailInfoEx(true);
				}
				break;

			case 40987:
				refreshChannel();
				break;

			case 40988:
				// Data is the SceneInfoBean to edit; the edit bar opens with its name and the list
				// is raised 115 dp with pull refresh disabled.
				editScene = (SceneInfoBean)event.data;
				setSceneBarStatus(false,true);
				tvSceneName.setText(editScene.getSceneName());
				setSceneListHeight(115, PullToRefreshBase.Mode.DISABLED);
				break;

			case 40989:
				if (sceneListAdapter.isSceneEditLable()) {
					sceneEditDimiss();
				}
				break;

			case 40990:
				openAct(new Intent(), FunctionIntroductionActivity.class,true);
				break;

			case 40991: {
				// Data is a Boolean handed to PrivacyPolicyActivity as isPrivacyPolicy, along with
				// a fixed privacyPolicy extra.
				boolean isPrivacyPolicy = (Boolean) event.data;
				//获取服务条款和隐私说明
				LogUtil.e(true, "elrevex === service privacy ");

				Intent intent = new Intent();
				intent.putExtra("privacyPolicy", "fromAboutAct");
				intent.putExtra("isPrivacyPolicy", isPrivacyPolicy);
				openAct(intent,PrivacyPolicyActivity.class, true);
				break;
			}

			case 40994: {
				// Status 0 disables cancel and trial, 1 enables only trial, 2 enables only cancel;
				// other values change nothing.
				int status = (Integer) event.data;
				switch (status) {
					case 0:
						stitchCancle.setEnabled(false);
						stitchTrial.setEnabled(false);
						break;

					case 1:
						stitchCancle.setEnabled(false);
						stitchTrial.setEnabled(true);
						break;

					case 2:
						stitchCancle.setEnabled(true);
						stitchTrial.setEnabled(false);
						break;
				}
				break;
			}

			case 40995:
				// Leaves stitch mode the same way as the return button.
				clickStitchReturn();
				break;

			default:
				break;
		}
	}


	/**设备级错误处理
	 *
	 * @param errorCode
	 */
	public void errorCodeProcess(int errorCode) {
		// Only codes 12408 and 12443 produce a message; any other code is ignored.
		switch (errorCode) {
			case 12408:
				ToastUtil.shortShow(mContext, R.string.window_create_out_area);
				break;

			case 12443:
				ToastUtil.shortShow(mContext, R.string.window_exceeds_limit_VO);
				break;
		}
	}
	/**
	 * 动态设置场景列表布局
	 */
	public void setSceneListHeight(int height,PullToRefreshBase.Mode mode){
		// Height is a bottom margin in dp that leaves room for an open bar: 0 with no bar, 63 for
		// the delete bar, 115 for the edit bar. Callers opening a bar pass Mode.DISABLED so pull
		// refresh cannot start while it shows, and closing restores PULL_FROM_START.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sceneListView.getLayoutParams());
		params.bottomMargin = ScreenUtil.dip2px(mContext, height);
		params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		sceneListView.setLayoutParams(params);
		sceneListView.setMode(mode);
	}
	/**
	 * Turning a bar off also clears the matching adapter flag when the adapter exists; turning one
	 * on only shows the bar and leaves the flag to the caller.
	 */
	public void setSceneBarStatus(boolean sceneDeleteLable,boolean sceneEditLable){
		if (sceneDeleteLable) {
			rlSceneDelete.setVisibility(View.VISIBLE);
		}else {
			rlSceneDelete.setVisibility(View.GONE);
			if(sceneListAdapter != null) {
				sceneListAdapter.setSceneDeleteLable(false);
			}
		}
		if (sceneEditLable) {
			rlSceneEdit.setVisibility(View.VISIBLE);
		}else {
			rlSceneEdit.setVisibility(View.GONE);
			if(sceneListAdapter != null) {
				sceneListAdapter.setSceneEditLable(false);
			}
		}
	}

	/**
	 * Sets each title bar to the status-bar height plus 48 dp, so its content sits below the
	 * translucent status bar set up in onCreate; a bar that is still null is skipped.
	 */
	@Override
	public void initBaseTitle() {
		if (menu_title != null){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menu_title.getLayoutParams();
			params.height = ScreenUtil.getStatusBarHeight(this) + ScreenUtil.dip2px(this, 48);
			menu_title.setLayoutParams(params);
		}
		if (menu_title2 != null){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menu_title2.getLayoutParams();
			params.height = ScreenUtil.getStatusBarHeight(this)+ ScreenUtil.dip2px(this, 48);
			menu_title2.setLayoutParams(params);
		}
	}

	/**
	 * Back needs two presses within 2000 ms: the first stores the time and shows press_again_exit,
	 * a second inside the window calls exitAppDisposeMethod. Presses at 10000 and 11500 ms differ
	 * by 1500, so the app exits; at 10000 and 12500 the second only shows the hint again. Back
	 * returns false either way, so super's back handling does not run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(System.currentTimeMillis()-keyTime>2000){
				keyTime=System.currentTimeMillis();
				ToastUtil.shortShow(mContext, R.string.press_again_exit);
			}else{
				exitAppDisposeMethod();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * The exit runs on a Timer thread 500 ms later, through CustomApplication.
	 */
	void exitAppDisposeMethod() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				CustomApplication.getInstance().exit();
			}
		}, 500);
	}
	
	/**
	 * Enters stitch mode: swaps the normal toolbar for the stitching one, disables trial and
	 * cancel until event 40994 changes them, sets the static StitchBlock.isStitched flag, and
	 * blocks clicks on the title and resource panel while showing their overlay layouts. Previews
	 * are then closed and the scene detail queried on a worker thread; the progress dialog shown
	 * here is the one updateScene dismisses.
	 */
	@Click(R.id.fmt_iv_splicing_screen)
	public void splicingScreen() {
		adc_inc_tools.setVisibility(View.GONE);
		adc_splicing_tools.setVisibility(View.VISIBLE);
		stitchCancle.setEnabled(false);
		stitchTrial.setEnabled(false);
		StitchBlock.isStitched = true;
		menu_title.setAllowClicked(false);
		menu_title2.setVisibility(View.VISIBLE);
		adc_rl_resource_content.setAllowClicked(false);
		adc_rl_resource_content2.setVisibility(View.VISIBLE);
		// 进入拼接状态后先关闭所有预览
		DialogUtil.showDeviceLoginProgressDialog(mContext, "");
		new Thread((new Runnable() {
			@Override
			public void run() {
				rlDrawingPaper.closeAllPlayView();
				DeviceManager.getInstance().queryCurrnetSceneDetailInfoEx(false);
			}
		})).start();
	}
	
	/**
	 * Reverses splicingScreen step by step, clearing isStitched and re-enabling clicks, then
	 * queries the scene detail and shows the progress dialog. Event 40995 also leads here.
	 */
	@Click(R.id.fmt_iv_splicing_return)
	void clickStitchReturn() {
		rlDrawingPaper.clickStitchReturn();
		adc_inc_tools.setVisibility(View.VISIBLE);
		adc_splicing_tools.setVisibility(View.GONE);
		StitchBlock.isStitched = false;
		DeviceManager.getInstance().queryCurrnetSceneDetailInfoEx(false);
		menu_title.setAllowClicked(true);
		menu_title2.setVisibility(View.GONE);
		adc_rl_resource_content.setAllowClicked(true);
		adc_rl_resource_content2.setVisibility(View.GONE);
		DialogUtil.showDeviceLoginProgressDialog(mContext, "");
	}
	/**
	 * The cancel button is enabled only by status 2 of event 40994.
	 */
	@Click(R.id.fmt_iv_splicing_cancel)
	void clickStitchCancle() {
		rlDrawingPaper.splitSelectedBlock();
	}

	/**
	 * The trial button is enabled only by status 1 of event 40994.
	 */
	@Click(R.id.fmt_iv_splicing_trial)
	void clickStitchTrial() {
		rlDrawingPaper.stitchSelectedBlocks();
	}

	@Click(R.id.fmt_iv_splicing_accept)
	void clickStitchAccept(){
		rlDrawingPaper.clickStitchAccept();
	}

	/**
	 * Runs on the UI thread because the logout event calls it from a worker thread. Resource data
	 * is reset before the activity finishes. An open preview is closed, as its static state
	 * outlives this instance.
	 */
	@UiThread
	public void outLogin() {
		if (previewBlockStatus == 1) {
			hidePreviewContainer();
		}
		openAct(LoginActivity.class, true);
		DCResourceManager.getInstance().initData();
		finish();
	}

	/**
	 * No activity results are handled here.
	 */
	@Override
	protected void onActivityResultCallback(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onEventMainThread(APIMessageBean event) {

	}

	/**
	 * Order matters: the flag goes to 1, a new overlay is inflated and placed, the channel is
	 * recorded, and only then playback starts inside it. closeWindow relies on both the recorded
	 * entry and the mPlayView set here.
	 */
	public void showWindow(ChannelInfoBean channelInfoBean, float x, float y) {
		previewBlockStatus = 1;
		initLayoutPreview();
		initPreview(channelInfoBean, x, y);
		previewChannelList.add(channelInfoBean);
		previewPlay(channelInfoBean, x, y);
	}

	/**
	 * A fresh overlay is inflated for every preview and kept in `previewLayout`, so closeWindow can remove
	 * exactly this instance.
	 */
	public void initLayoutPreview() {
		//加载预览布局
		previewLayout = View.inflate(this, R.layout.preview_layout, null);
		//动态添加显示的布局
		withVitualNavLayout.addView(previewLayout);
		preview_bg_container = (RelativeLayout) previewLayout.findViewById(R.id.preview_bg_container);
		preview_containers_root = (FrameLayout) previewLayout.findViewById(R.id.preview_containers_root);

	}

	/**
	 * The dimmed background spans the board's width at the screen's right edge and the full screen
	 * height. The player frame is a third of the board each way and starts at the tap's y; if it
	 * would pass the root's bottom it is lifted by the overflow plus 3 px. With a board height of
	 * 900 the frame is 300 px, and y = 700 with a root height of 960 overflows by 40, so y becomes
	 * 657.
	 */
	public void initPreview(ChannelInfoBean channelInfoBean, float x, float y) {
		//背景覆盖右侧画板区域
		preview_bg_container.setLayoutParams(new RelativeLayout.LayoutParams(rlDrawingBoard.getWidth(), WithVitualNavRelativeLayout.mScreenHeight));
		preview_bg_container.setX(WithVitualNavRelativeLayout.mScreenWidth-rlDrawingBoard.getWidth());
		// mutate gives this background its own drawable state, so the alpha of 100 out of 255 does
		// not spread to other views sharing that drawable.
		preview_bg_container.getBackground().mutate().setAlpha(100);
		preview_bg_container.setVisibility(View.VISIBLE);

		preview_containers_root.setLayoutParams(new RelativeLayout.LayoutParams(rlDrawingBoard.getWidth() / 3, rlDrawingBoard.getHeight() / 3));
		preview_containers_root.setY(y);
		//预览窗口超出底部时向上调整位置
		if ((rlDrawingBoard.getHeight() / 3 + y) > withVitualNavLayout.getHeight()){
			preview_containers_root.setY(y - (((rlDrawingBoard.getHeight() / 3 + y) - withVitualNavLayout.getHeight())) - 3);
		}
		preview_containers_root.setVisibility(View.VISIBLE);

		// Tapping the dimmed area clears the preview icon state and closes the preview.
		preview_bg_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				previewBlockStatusImageID = 10101010;
				nodeListAdapter.notifyDataSetChanged();
				closeWindow();
			}
		});
	}

	/**
	 * The player gets the same third-of-board size as its frame and is made focusable, then added
	 * to the frame before RealPlay starts the stream.
	 */
	public void previewPlay(ChannelInfoBean channelInfoBean, float x, float y) {

		mPlayView = new PlayView(getApplicationContext(), channelInfoBean, preview_bg_container);
		mPlayView.setLayoutParams(new RelativeLayout.LayoutParams(rlDrawingBoard.getWidth() / 3, rlDrawingBoard.getHeight() / 3));
		mPlayView.setFocusable(true);
		mPlayView.setFocusableInTouchMode(true);

		preview_containers_root.addView(mPlayView);
		//开始实时预览
		mPlayView.RealPlay();
	}

	/**
	 * The callers in this class check previewBlockStatus == 1 first, as closeWindow expects an
	 * open preview; the adapter refresh clears the row's preview icon.
	 */
	public void hidePreviewContainer() {
		closeWindow();
		previewBlockStatusImageID = 10101010;
		nodeListAdapter.notifyDataSetChanged();

	}

	/**
	 * Must only run while a preview is open. It removes entry 0 of previewChannelList, stops
	 * mPlayView and detaches the overlay that initLayoutPreview inflated.
	 */
	public void closeWindow() {
		previewBlockStatus = 0;
		previewChannelList.remove(0);
		mPlayView.StopPlay();
		withVitualNavLayout.removeView(previewLayout);
	}

	/**
	 * Clicking the channel search background, the scene field or the scene search icon closes an
	 * open channel preview; these listeners do nothing else.
	 */
	public void clickSearch() {
		searchBgChannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (previewBlockStatus == 1) {
					hidePreviewContainer();
				}
			}
		});

		etSearchKeywordsScene.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (previewBlockStatus == 1) {
					hidePreviewContainer();
				}
			}
		});

		adc_iv_search_icon_scene.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (previewBlockStatus == 1) {
					hidePreviewContainer();
				}
			}
		});

	}

	/**
	 * Called once from main. The order here is the btnStatus index order, from 0 for unbind to 15
	 * for screen switch; a second call would append another 16 views, and restoreIconStates would
	 * still use only the first 16.
	 */
	public void addView() {

		viewList.add(ivUnbindWindow);     //解绑
		viewList.add(ivSplitScreen);      //切分屏
		viewList.add(ivCloseWindow);      //关闭窗口
		viewList.add(ivOpenPreview);      //开始预览
		viewList.add(ivStartPolling);     //轮询播放
		viewList.add(ivPTZControl);       //云台控制
		viewList.add(ivToppingSetting);   //置顶设置
		viewList.add(ivBottomSetting);   //置底设置
		viewList.add(ivUnbindAllWindow);  //解绑全部
		viewList.add(ivRefreshWall);      //刷新电视墙
		viewList.add(ivCloseAllWindows);  //关闭所有窗口
		viewList.add(ivCreateOneWindow);    //打开窗口
		viewList.add(ivOpenWindows);      //开多窗口
		viewList.add(ivSaveScene);        //保存场景
		viewList.add(ivWallZoom);         //联动缩放
		viewList.add(ivScreenSwitch);     //选屏切换
	}

	/**
	 * Disables every toolbar button but leaves btnStatus unchanged, so a later restoreIconStates can
	 * bring back the previous states.
	 */
	public void setIconsDisabled() {
		ivUnbindWindow.setEnabled(false);
		ivSplitScreen.setEnabled(false);
		ivCloseWindow.setEnabled(false);
		ivOpenPreview.setEnabled(false);
		ivStartPolling.setEnabled(false);
		ivPTZControl.setEnabled(false);
		ivToppingSetting.setEnabled(false);
		ivBottomSetting.setEnabled(false);
		ivUnbindAllWindow.setEnabled(false);
		ivRefreshWall.setEnabled(false);
		ivCloseAllWindows.setEnabled(false);
		ivCreateOneWindow.setEnabled(false);
		ivOpenWindows.setEnabled(false);
		ivSaveScene.setEnabled(false);
		ivWallZoom.setEnabled(false);
		ivScreenSwitch.setEnabled(false);
	}

	/**
	 * Restores each toolbar button from its recorded btnStatus entry. It is the counterpart of
	 * setIconsDisabled, which disables everything without touching btnStatus. The bound 16 is fixed,
	 * so adding a button means lengthening both btnStatus and viewList.
	 */
	public void restoreIconStates() {
		for (int i = 0; i < 16; i++) {
			if (btnStatus[i] == 1)
				viewList.get(i).setEnabled(true);
			else
				viewList.get(i).setEnabled(false);
		}
	}
}
