/*
 * Tool panel that drives a video wall through PlayerWrapper. Once the views are bound, initData
 * reads the stored login details, takes the login handle of the device DeviceManager marks as in
 * use, creates the PlayerWrapper and shows or hides icons by deviceType. Each click handler then
 * calls the wrapper with that handle: closing a window, creating one window and moving it before
 * binding and unbinding a live source, creating three side-by-side windows as a batch, closing
 * that batch, or sending one PTZ command. initData must run before any click, since the handlers
 * depend on the playerWrapper and loginValue it sets.
 */
package elrevex.view.fragement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.elyt.bean.VideoSourcesInfoBean;
import elrevex.elyt.bean.query.PreviewInfoBean;
import elrevex.model.bean.eventbus.APIMessageBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.bean.login.DeviceLoginBean;
import elrevex.model.bean.resource.WindowInfoBean;
import elrevex.operation.constant.SDKInfoConstant;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.util.LogUtil;
import elrevex.operation.wrapper.PlayerWrapper;
import elrevex.view.activity.MainActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main_tools)
public class FragmentMianTools extends BaseFragment{

    //功能选项：关闭窗口，分屏，解绑窗口，编码流，打开预览，轮巡，云镜控制，边框设置，取消顶置，关闭所有，刷新电视墙
    @ViewById(R.id.fmt_iv_close_window)
    ImageView ivCloseWindow;
    @ViewById(R.id.fmt_iv_split_screen)
    ImageView ivSplitScreen;
    @ViewById(R.id.fmt_iv_unbind_window)
    ImageView ivUnbindWindow;
    @ViewById(R.id.fmt_tv_wall_code_stream)
    TextView tvCodeStream;
    @ViewById(R.id.fmt_iv_open_preview)
    ImageView ivOpenPreview;
    @ViewById(R.id.fmt_iv_start_polling)
    ImageView ivStartPolling;
    @ViewById(R.id.fmt_iv_ptz_control)
    ImageView ivPTZControl;
    @ViewById(R.id.fmt_iv_topping_setting)
    ImageView ivToppingSetting;
    @ViewById(R.id.fmt_iv_bottom_setting)
    ImageView ivBottomSetting;
    @ViewById(R.id.fmt_iv_close_all_windows)
    ImageView ivCloseAllWindows;

    @ViewById(R.id.fmt_iv_refresh_wall)
    ImageView ivRefreshWall;
    @ViewById(R.id.fmt_iv_splicing_screen)
    ImageView ivSplicingScreen;
    @ViewById(R.id.fmt_iv_unbind_all_window)
    ImageView ivUnbindAllWindow;
    @ViewById(R.id.fmt_iv_create_one_window)
    ImageView ivOpenWindow;
    @ViewById(R.id.fmt_iv_create_windows)
    ImageView ivOpenWindows;

    @ViewById(R.id.fmt_iv_wall_save_scene)
    ImageView ivSaveScene;
    @ViewById(R.id.fmt_iv_wall_zoom)
    ImageView ivWallZoom;
    @ViewById(R.id.fmt_iv_screen_switch)
    ImageView ivScreenSwitch;
   
    
    /**
     * Only read by showFunction to choose which icons are visible.
     */
    private int deviceType;

    //获取播放解码库对象
    public PlayerWrapper playerWrapper;
    
    /**
     * The logged-in device's handle, passed to every wrapper call below.
     */
    private long loginValue;
    private DeviceLoginBean deviceLoginBean;
    /**
     * Last window built by a click handler; after openWindowsClick it holds the third batch
     * window.
     */
    public WindowInfoBean windowInfoBean;
    public VideoSourcesInfoBean videoSourcesInfoBean;
    public PreviewInfoBean previewInfoBean;
    
    /**
     * Host activity; the cast in initData requires the host to be a MainActivity.
     */
    public MainActivity mainActivity;
    
    @AfterViews
    public void initData() {
    	deviceLoginBean = getLoginBean();
        // Needs DeviceManager to have a device in use by the time the views are bound.
        loginValue = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
        playerWrapper = new PlayerWrapper();
        mainActivity = (MainActivity)getActivity();
        // Runs after the views are assigned, since showFunction changes their visibility.
        showFunction();
    }

    /**
     * 根据盒子类型显示功能图标
     * 
     */
    public void showFunction() {
        // A deviceType matching neither constant leaves every icon with the visibility the layout
        // gives it.
        if (SDKInfoConstant.NETDEV_DTYPE_DC == deviceType) {
            // 隐藏关闭窗口、置顶、置底、关闭所有、开窗和批量开窗
            ivCloseWindow.setVisibility(View.GONE);
            ivToppingSetting.setVisibility(View.GONE);
            ivBottomSetting.setVisibility(View.GONE);
            ivCloseAllWindows.setVisibility(View.GONE);
            
            ivOpenWindow.setVisibility(View.GONE);
            ivOpenWindows.setVisibility(View.GONE);
        } else if (SDKInfoConstant.NETDEV_DTYPE_DC_ADU == deviceType) {
            // 显示所有
            ivCloseWindow.setVisibility(View.VISIBLE);
            ivToppingSetting.setVisibility(View.VISIBLE);
            ivBottomSetting.setVisibility(View.VISIBLE);
            ivCloseAllWindows.setVisibility(View.VISIBLE);
            
            ivOpenWindow.setVisibility(View.VISIBLE);
            ivOpenWindows.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void setSubClassContext() {
        
    }

    @Override
    public void initBaseTitle() {
        
    }

    @Override
    public void onEventMainThread(APIMessageBean messageBase) {

    }

    @Override
    public void onEventMainThread(BaseMessageBean messageBase) {

    }

    //功能选项的点击事件监听器
    @Click(R.id.fmt_iv_close_window)
    void closeWindowClick(){
    	// Each tap passes the same fixed arguments; nothing from the windows created by the other
    	// handlers is used.
    	playerWrapper.closeWindow(loginValue, 1, 378422201L);
    }
    @Click(R.id.fmt_iv_close_all_windows)
    void closeAllWindowClick(){
    	// windowInfoBeanArray is null until openWindowsClick has run; before that there is nothing
    	// to close. The count 3 matches the size of the array that method builds.
    	if (windowInfoBeanArray != null) {
    		playerWrapper.closeBatchWindow(loginValue, 10, 1, 3, windowInfoBeanArray);
    	}
    }
    @Click(R.id.fmt_iv_open_preview)
    void openPreviewClick(){
    }
    /**
     * Filled by openWindowsClick and reused by closeAllWindowClick.
     */
    public WindowInfoBean []windowInfoBeanArray;
    @Click(R.id.fmt_iv_create_one_window)
    void openWindowClick(){
    	//初始化某一窗口
    	windowInfoBean = new WindowInfoBean();
    	
    	// Every window created here and in openWindowsClick starts with this same ID and name.
    	windowInfoBean.setWindowID(16777215);
    	windowInfoBean.setWindowName("6");
    	windowInfoBean.setWindowPaneMod(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_01);
    	windowInfoBean.setWindowLayer(10);
    	windowInfoBean.setWindowTransparency(0);
    	// The first area spans (20,20) to (4000,3000), a 3980 by 2980 rectangle in the units the
    	// wrapper uses.
    	windowInfoBean.setWindowAreaTopLeftX(20);
    	windowInfoBean.setWindowAreaTopLeftY(20);
    	windowInfoBean.setWindowAreaBottomRightX(4000);
    	windowInfoBean.setWindowAreaBottomRightY(3000);

    	// The window is created before it is modified below, and the same bean is reused for both
    	// calls.
    	playerWrapper.createOneWindow(loginValue, 1, windowInfoBean);


    	// Only the area changes, shifted by 100 on each axis to (120,120) to (4100,3100), so the
    	// size stays 3980 by 2980.
    	windowInfoBean.setWindowModifyCmd(SDKInfoConstant.NETDEV_WND_AREA);
    	windowInfoBean.setWindowAreaTopLeftX(120);
    	windowInfoBean.setWindowAreaTopLeftY(120);
    	windowInfoBean.setWindowAreaBottomRightX(4100);
    	windowInfoBean.setWindowAreaBottomRightY(3100);
    	// The logged ID is whatever the bean holds after createOneWindow returns.
    	LogUtil.e(true, "Wnd modify: "+windowInfoBean.getWindowID());
    	playerWrapper.modifyWindow(loginValue, 1, windowInfoBean);
    	
    	
 
    	// MainActivity gets the same bean object, so later changes to it are seen there too.
    	MainActivity.windowInfoBean = windowInfoBean;
    	videoSourcesInfoBean = new VideoSourcesInfoBean();
    	videoSourcesInfoBean.setWallID(1);
    	// The source takes its window ID from the bean after creation and modification, linking it
    	// to that window.
    	videoSourcesInfoBean.setWndID(windowInfoBean.getWindowID());
		videoSourcesInfoBean.setPanelID(0);

    	videoSourcesInfoBean.setVideoID(295873158L);
	
    	videoSourcesInfoBean.setStreamID(0L);
    	videoSourcesInfoBean.setTransProtocol(0);
    	videoSourcesInfoBean.setPlayType(0);
    	videoSourcesInfoBean.setManageType(1);

    	// The live source is bound, and then, with the same bean, its binding is deleted before
    	// the handler returns.
    	playerWrapper.bindSingleLive(loginValue, videoSourcesInfoBean);

 
    	playerWrapper.deleteBindSingleLive(loginValue, videoSourcesInfoBean);
    	
    }
    @Click(R.id.fmt_iv_create_windows)
    void openWindowsClick(){
    	// Replaces any earlier array, so closeAllWindowClick acts on the most recent batch.
    	windowInfoBeanArray = new WindowInfoBean[3];

    	for(int i=0; i<3; i++){
    		windowInfoBean = new WindowInfoBean();
    		
        	windowInfoBean.setWindowID(16777215);
        	windowInfoBean.setWindowName("6");
        	windowInfoBean.setWindowPaneMod(SDKInfoConstant.NETDEV_XW_LAYOUT_TYPE_01);
        	windowInfoBean.setWindowLayer(20);
        	windowInfoBean.setWindowTransparency(0);
        	
        	// Each pass builds an area 800 wide and 2000 high; for example i=1 gives (800,0) to
        	// (1600,2000), so the three windows sit side by side from x=0 to x=2400.
        	if(i == 0){
        		windowInfoBean.setWindowAreaTopLeftX(0);
            	windowInfoBean.setWindowAreaTopLeftY(0);
            	windowInfoBean.setWindowAreaBottomRightX(800);
            	windowInfoBean.setWindowAreaBottomRightY(2000);
        	}
        	else if(1 == i){
        		windowInfoBean.setWindowAreaTopLeftX(800);
            	windowInfoBean.setWindowAreaTopLeftY(0);
            	windowInfoBean.setWindowAreaBottomRightX(1600);
            	windowInfoBean.setWindowAreaBottomRightY(2000);
        	}
        	else if(2 == i){
        		windowInfoBean.setWindowAreaTopLeftX(1600);
            	windowInfoBean.setWindowAreaTopLeftY(0);
            	windowInfoBean.setWindowAreaBottomRightX(2400);
            	windowInfoBean.setWindowAreaBottomRightY(2000);
        	}
        	
        	windowInfoBeanArray[i] = windowInfoBean;
    	}
    	
    	// Passes the leading values 10 and 1 that closeAllWindowClick reuses for closeBatchWindow.
    	playerWrapper.createBatchWindow(loginValue, 10, 1, 3, windowInfoBeanArray);
    	// IDs are logged after the call, so they show whatever createBatchWindow left in each
    	// bean.
    	for(int i=0; i<3; i++){
    		LogUtil.e(true, "create patch wnd id: " + windowInfoBeanArray[i].getWindowID()) ;
    	}
    }
    
   @Click(R.id.fmt_iv_ptz_control)
    void ptzControl(){
        // Each tap sends NETDEV_PTZ_LEFTUP with the same fixed arguments.
        playerWrapper.PTZControlOther(1, loginValue, 2046497891, SDKInfoConstant.NETDEV_PTZ_LEFTUP, 6);
    }
}
