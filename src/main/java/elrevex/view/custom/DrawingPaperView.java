/*
 * Renders a scaled model of a video wall, with its output screens and the display windows opened
 * on it, and turns touches, drags and list callbacks into device requests. drawTVWalls sizes the
 * board and lays out one block per screen, then setWindowBlocks draws windows from
 * DCResourceManager's current window list. After that, onTouchEvent, onDragEvent and the listener
 * callbacks read and reassign the shared controlWindow, controlPaneView and focusView fields, and
 * push changes through DeviceManager or PlayerWrapper. Methods marked @Background make blocking
 * device calls and wait for playback to stop, while @UiThread methods add, remove and relayout
 * child views. In stitch mode the same board holds StitchBlocks, which are merged and split
 * locally and committed to the device by one batch close and one batch create in
 * clickStitchAccept.
 */
package elrevex.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.elyt.bean.VideoSourcesInfoBean;
import elrevex.model.bean.device.DeviceCapabilitySetBean;
import elrevex.model.bean.device.DeviceInfoBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.bean.mutable.MutableIntegerBean;
import elrevex.model.bean.resource.BindVideoSourceBean;
import elrevex.model.bean.resource.BindWndSequenceBean;
import elrevex.model.bean.resource.ChannelInfoBean;
import elrevex.model.bean.resource.SceneDetailInfoBean;
import elrevex.model.bean.resource.SequenceInfoBean;
import elrevex.model.bean.resource.TVWallInfoBean;
import elrevex.model.bean.resource.VideoOutBean;
import elrevex.model.bean.resource.WindowInfoBean;
import elrevex.model.bean.resource.ZoomInfoBean;
import elrevex.operation.constant.EventConstant;
import elrevex.operation.constant.SDKInfoConstant;
import elrevex.operation.manager.AsyncPlayManager;
import elrevex.operation.manager.DCResourceManager;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.util.DialogUtil;
import elrevex.operation.util.EventBusUtil;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.ToastUtil;
import elrevex.operation.wrapper.PlayerWrapper;
import elrevex.view.adapter.NodeListAdapter;
import elrevex.view.adapter.SequenceListAdapter;
import elrevex.view.wall.view.PlayView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Drawing board that mirrors one TV wall. It holds wall blocks (one per screen) and window blocks
 * with their pane screens, and in stitch mode it holds StitchBlocks instead. Views keep board
 * pixels in L/T/R/B. The device uses coordinates in which each screen column and row spans 10080
 * units; deviceToBoardX/deviceToBoardY and boardToDeviceX/boardToDeviceY convert between the two.
 */
@EViewGroup(R.layout.custom_drawing_paper)
public class DrawingPaperView extends RelativeLayout implements View.OnDragListener, View.OnTouchListener, View.OnLongClickListener, WindowBlockView.OnWindowClickListener
		, SequenceListAdapter.SequenceListenser, NodeListAdapter.ChannelListenser, SDKInfoConstant, EventConstant{

	/**
	 * Values held in gestureMode: NONE after a second finger lifts, DRAG once the first finger
	 * lands, DOUBLE_ZOOM while two fingers are down. touchMove acts only on DRAG and DOUBLE_ZOOM.
	 */
	public static int GESTURE_MODE_NONE = 0;

	// 拖动
	public static int GESTURE_MODE_DRAG = 1;

	// 缩放
	public static int GESTURE_MODE_DOUBLE_ZOOM = 2;

	/**
	 * Values 3 to 6 are meant for modifyWindow_Mode and choose which device request touchUp sends;
	 * within this class only WINDOW_MODE_SHAPE_CHANGE and the reset to GESTURE_MODE_NONE are ever
	 * assigned.
	 */
	public static int WINDOW_MODE_SINGLECLICK = 3;

	public static int WINDOW_MODE_ZOOM = 4;

	public static int SCREEN_MODE_ZOOM = 5;

	public static int WINDOW_MODE_SHAPE_CHANGE = 6;

	/**
	 * Static and public, so every instance and any outside code share one value. touchUp reads it
	 * when the finger lifts and then resets it to GESTURE_MODE_NONE.
	 */
	public static int modifyWindow_Mode = GESTURE_MODE_NONE;



	@ViewById(R.id.cdp_rl_drawing_page_bg)
	public RelativeLayout rlDrawingPage;// 绘图板控件

	/**
	 * Used to build every child view and to show toasts and dialogs. No constructor sets it, so
	 * setmContext must run before drawTVWalls or any window or stitch block is created.
	 */
	private Context mContext;

	//电视墙宽高信息
	private TVWallInfoBean tvWallInfoBean;
	//电视墙原始宽度
	private int tvWallWholeWidth;
	//电视墙原始高度
	private int tvWallWholeHeight;
	//电视墙缩放到绘图板的宽度
	private int tvWallScaleWidth;
	//电视墙缩放到绘图板的高度
	private int tvWallScaleHeight;
	//特殊屏缩放后的宽度
	private int spcWallScaleBlockWidth;
	//特殊屏缩放后的高度
	private int spcWallScaleBlockHeight;
	//绘图板宽度
	private int drawingBoardWidth;
	//绘图板高度
	private int drawingBoardHeight;
	//电视墙面板缩放值
	private double scaleValue = 1;
	//非特殊屏幕通道的数量
	private int normalBlockNum = 0;
	//非特殊屏非特殊拼接点的行数
	private int normalRow = 0;
	//非特殊屏非特殊拼接点的列数
	private int normalCol = 0;
	//电视墙上通道的数量
	private int wallBlockNum = 0;
	//电视墙上通道的行数
	private int wallBlockRow = 0;
	//电视墙上通道的列数
	private int wallBlocCol = 0;

	/**
	 * Screen position and size of the page that hosts the board, supplied through setters.
	 * judgeWallWindow adds them to drag coordinates so they can be compared with
	 * getLocationOnScreen results.
	 */
	private int pageViewX;
	private int pageViewY;
	private int pageWidth;
	private int pageHeight;
	/**
	 * Board size actually applied by adjustDrawingPaperSize after fitting the wall's aspect ratio.
	 * It gives the centring offset in judgeWallWindow and the default window rectangle in
	 * createOneWindouwBG.
	 */
	private int justBoardWidth;
	private int justBoardHeight;
	
	/**
	 * Drop position from DragEvent, relative to this view, so drop handlers compare it with board
	 * L/T values through isPointInsideViewRelatively rather than with screen positions.
	 */
	private int dragChannelX;
	private int dragChannelY;
	/**
	 * Raw screen position of the previous touch event. dragViewX/dragViewY hold the raw delta
	 * since that event and moveControlWindow adds it directly to board L/T.
	 */
	private int lastTouchX;
	private int lastTouchY;
	/**
	 * Raw screen point of ACTION_DOWN, used for the window hit test and to pick the drag mode from
	 * where the finger landed.
	 */
	private int initX;
	private int initY;
	private int dragViewX;
	private int dragViewY;
	/**
	 * Counts ACTION_MOVE events since the last ACTION_DOWN; onTouchEvent ignores the first five so
	 * a tap with a little jitter does not move the window.
	 */
	private int moveNum;
	/**
	 * Distance between the first two pointers; zoomControlWindow moves it to the current distance
	 * after each zoom step it applies.
	 */
	private float initFingerLength;
	private float currentFingerLength;
	private int gestureMode = GESTURE_MODE_NONE;
	private float fingerScale = 1;
	/**
	 * Smallest window size in board pixels, from the device minimum resolution divided by
	 * scaleValue. Stays 0 until adjustDrawingPaperSize finds all sizes non-zero, and then resizing
	 * has no lower bound.
	 */
	private int minWindowWidth;
	private int minWindowHeight;

	/**
	 * Set to true by ChannelDragOrDoubleClick and to false by sequenceDragOrDoubleClick when a
	 * drag starts; ACTION_DROP uses it to choose between dragChannel and dragSequence.
	 */
	private boolean isChannelDrag = true;
	/**
	 * Stays true only when the wall has at least as many video outputs as screen blocks (see
	 * setWallBlockState); patchWindowCreate refuses batch creation when it is false.
	 */
	private boolean isUnBindWall = true;
	/**
	 * Pane ID under the drag point as found by judgeWallWindow, used by bindSingleLive as the
	 * target panel. pointStatus becomes 1 when that drag point lies over a window.
	 */
	private int controlPaneID = 0;
	private int pointStatus = 0;
	/**
	 * The window or pane last selected; it decides the target of unbinding, PTZ queries, live play
	 * and sequence double clicks. It holds a WindowBlockView, a PaneScreenView or null.
	 */
	private View focusView;
	//当前操作的窗口
	private WindowBlockView controlWindow;
	private WallBlockView controlWallBlockView;
	private PaneScreenView controlPaneView;
	private ChannelInfoBean controlChannelInfo;
	private SequenceInfoBean controlSequenceInfoBean;


	/**
	 * Layer range of the current windows, refreshed by updateWndLayer. New windows get
	 * highWindowLayer + 1 and WndStick raises a window to the next free layer above it.
	 */
	private int highWindowLayer;
	private int lowWindowLayer;

	/**
	 * Wall blocks are added in row-major order, and setWallBlockState indexes this list by video
	 * screen ID minus one.
	 */
	private List<WallBlockView> wallBlockList = new ArrayList<>();
	private List<WindowBlockView> windowBlockList = new ArrayList<>();
	private List<WindowBlockView> clickWindowList = new ArrayList<>();
	/**
	 * Stitch blocks currently shown on the board in stitch mode.
	 */
	private List<StitchBlock> stitchBlockList = new ArrayList<>();
	/**
	 * Stitch blocks as loaded from the device by drawStitchBlockMN. Merging and splitting never
	 * touch this list, so clickStitchAccept compares it with stitchBlockList to find what changed.
	 */
	private List<StitchBlock> signBlockList = new ArrayList<>();
	/**
	 * Blocks taken off the board by a merge or split; the reverse operation takes them back from
	 * here instead of building new ones.
	 */
	private List<StitchBlock> temporaryBlockList = new ArrayList<>();
	/**
	 * Read once when the view is built. The using device must already be set in DeviceManager
	 * before construction, and a later device change is not reflected in this field.
	 */
	DeviceCapabilitySetBean deviceCapabilitySetBean = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean();

	//拖拽事件的状态
	private int dragMode = 0;
	/**
	 * Set by setDragMode from where the finger lands on the window: the centre means translation,
	 * while bands one eighth wide along each edge resize that side or corner.
	 */
	public final static int DRAG_MODE_TRANSLATION = 0;
	public final static int DRAG_MODE_SIZE_CHANGE_LEFT = 1;
	public final static int DRAG_MODE_SIZE_CHANGE_LEFT_TOP = 2;
	public final static int DRAG_MODE_SIZE_CHANGE_TOP = 3;
	public final static int DRAG_MODE_SIZE_CHANGE_RIGHT_TOP = 4;
	public final static int DRAG_MODE_SIZE_CHANGE_RIGHT = 5;
	public final static int DRAG_MODE_SIZE_CHANGE_RIGHT_BOTTOM = 6;
	public final static int DRAG_MODE_SIZE_CHANGE_BOTTOM = 7;
	public final static int DRAG_MODE_SIZE_CHANGE_LEFT_BOTTOM = 8;

	/**
	 * Captured when the view is built; every PlayerWrapper call in this class passes it.
	 */
	public long loginHandle = DeviceManager.getInstance().getUsingDevice().getLoginHandle();
	/**
	 * Static, so every instance shares it; each drawTVWalls call overwrites it with that wall's
	 * device ID.
	 */
	public static int DeviceID;
	private PlayerWrapper mPlayerWrapper = new PlayerWrapper();

	/**
	 * Pane layout types the device supports; splitScreenSwitch accepts only modes listed here.
	 */
	ArrayList<MutableIntegerBean> mutableIntegerList = deviceCapabilitySetBean.getPaneType();
	/**
	 * Field initialisers above run before any constructor body, so all three constructors need a
	 * current device in DeviceManager.
	 */
	public DrawingPaperView(Context context) {
		super(context);

	}

	public DrawingPaperView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public DrawingPaperView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	/**
	 * 初始化页面
	 */
	public void initData() {
		// Resets sizing and grid state so the next drawTVWalls starts its width and height sums
		// from zero. It does not touch the view lists, the board size or the justBoard values,
		// which is why clearViews removes the views first.
		tvWallInfoBean = null;
		tvWallWholeWidth = 0;
		tvWallWholeHeight = 0;
		tvWallScaleWidth = 0;
		tvWallScaleHeight = 0;
		spcWallScaleBlockWidth = 0;
		spcWallScaleBlockHeight = 0;
		scaleValue = 1;
		normalBlockNum = 0;
		normalRow = 0;
		normalCol = 0;
		wallBlockNum = 0;
		wallBlockRow = 0;
		wallBlocCol = 0;
		minWindowWidth = 0;
		minWindowHeight = 0;
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public TVWallInfoBean getTvWallInfoBean() {
		return tvWallInfoBean;
	}

	public void setTvWallInfoBean(TVWallInfoBean tvWallInfoBean) {
		this.tvWallInfoBean = tvWallInfoBean;
	}

	public int getDrawingBoardWidth() {
		return drawingBoardWidth;
	}

	public void setDrawingBoardWidth(int drawingBoardWidth) {
		this.drawingBoardWidth = drawingBoardWidth;
	}

	public int getDrawingBoardHeight() {
		return drawingBoardHeight;
	}

	public void setDrawingBoardHeight(int drawingBoardHeight) {
		this.drawingBoardHeight = drawingBoardHeight;
	}

	public int getPageViewX() {
		return pageViewX;
	}

	public void setPageViewX(int pageViewX) {
		this.pageViewX = pageViewX;
	}

	public int getPageViewY() {
		return pageViewY;
	}

	public void setPageViewY(int pageViewY) {
		this.pageViewY = pageViewY;
	}

	public int getPageWidth() {
		return pageWidth;
	}

	public void setPageWidth(int pageWidth) {
		this.pageWidth = pageWidth;
	}

	public int getPageHeight() {
		return pageHeight;
	}

	public void setPageHeight(int pageHeight) {
		this.pageHeight = pageHeight;
	}

	/**
	 * Returns the live list, not a copy, so callers that add or remove entries change what the hit
	 * tests and batch closes see.
	 */
	public List<WindowBlockView> getWindowBlockList() {
		return windowBlockList;
	}

	public void setWindowBlockList(List<WindowBlockView> windowBlockList) {
		this.windowBlockList = windowBlockList;
	}

	/**
	 * Intercepting every event sends the whole touch stream to onTouchEvent here, so window
	 * children never get it directly; setFocusView passes the down point to the chosen window
	 * through onClickWindowEx.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		// Stitch mode: a tap toggles the selection of one block, and the release reports how many
		// blocks are selected and of which kind.
		if (StitchBlock.isStitched) {
			switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					int touchX = (int) event.getRawX();
					int touchY = (int) event.getRawY();

					if (stitchBlockList.size() == 0) {
						return true;
					} else {
						// The first block under the finger decides. An already selected block is
						// deselected and the handler returns; otherwise the block becomes selected
						// and no further block is checked.
						for (StitchBlock stitchBlock : stitchBlockList) {
							if (isPointInsideView(touchX, touchY, stitchBlock)) {
								if (stitchBlock.isSelected()) {
									stitchBlock.setSelected(false);
									return true;
								} else {
									stitchBlock.setSelected(true);
									break;
								}
							}
						}
					}
					break;

				case MotionEvent.ACTION_UP:
					// Counts selected blocks: none or one plain block posts 40994 with 0, one
					// combined block posts 2, and two or more post 1.
					List<StitchBlock> tempList = new ArrayList<>();
					for(StitchBlock tempBlock : stitchBlockList) {
						if(tempBlock.isSelected()) {
							tempList.add(tempBlock);
						}
					}

					if(tempList.size() == 0) {
						EventBusUtil.getInstance().post(new BaseMessageBean(40994, 0));
					} else if(tempList.size() == 1) {
						StitchBlock block = tempList.get(0);
						if(block.isCombination()) {
							EventBusUtil.getInstance().post(new BaseMessageBean(40994, 2));
						} else {
							EventBusUtil.getInstance().post(new BaseMessageBean(40994, 0));
						}
					} else {
						EventBusUtil.getInstance().post(new BaseMessageBean(40994, 1));
					}
					break;
			}

		} else {
			switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					LogUtil.i(true, "elrevex----onTouchEvent down");
					// A new gesture resets the move counter; touchDown records the start point and
					// picks the window and its drag mode.
					gestureMode = GESTURE_MODE_DRAG;
					moveNum = 0;
					touchDown(event);
					break;

				// 多点触摸 缩放
				case MotionEvent.ACTION_POINTER_DOWN:
					LogUtil.i(true, "elrevex----onTouchEvent pointer down");
					gestureMode = GESTURE_MODE_DOUBLE_ZOOM;
					// Euclidean distance between pointer 0 and pointer 1 when the second finger
					// lands; it is the baseline for zoomControlWindow's ratio.
					initFingerLength = (float)Math.sqrt(Math.pow(event.getX(0)-event.getX(1),2)+Math.pow(event.getY(0)-event.getY(1),2));
					break;
				case MotionEvent.ACTION_POINTER_UP:
					LogUtil.i(true, "elrevex----onTouchEvent pointer up");
					// Once a finger lifts, later moves do nothing until the next ACTION_DOWN,
					// because touchMove handles only DRAG and DOUBLE_ZOOM.
					gestureMode = GESTURE_MODE_NONE;
					break;

				case MotionEvent.ACTION_MOVE:
					LogUtil.i(true, "elrevex----onTouchEvent move");
					// The delta is taken before lastTouchX/lastTouchY are updated, so each move
					// applies only the distance since the previous event; for example a previous x
					// of 500 and a new x of 512 give dragViewX 12.
					dragViewX = (int) event.getRawX() - lastTouchX;
					dragViewY = (int) event.getRawY() - lastTouchY;

					lastTouchX = (int) event.getRawX();
					lastTouchY = (int) event.getRawY();

					moveNum++;
					// Moves one to five only track position, and the distance they cover is
					// dropped rather than added later. From the sixth move the window changes and
					// the mode becomes SHAPE_CHANGE, so touchUp sends the new rectangle to the
					// device.
					if(moveNum > 5) {
						touchMove(event);
						modifyWindow_Mode = WINDOW_MODE_SHAPE_CHANGE;
					}
					break;

				case MotionEvent.ACTION_UP:
					LogUtil.i(true, "elrevex----onTouchEvent up");
					touchUp(event);
					break;
			}
		}

		return true;
	}

	@Override
	public boolean onDragEvent(DragEvent event) {
		// Handles dropping a channel or sequence from the resource lists; all coordinates are
		// relative to this view.
		switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_STARTED:
				dragChannelX = (int)event.getX();
				dragChannelY = (int)event.getY();
				LogUtil.e(true, "elrevex  === drag channel: start: " +event.getY());
				break;
			case DragEvent.ACTION_DRAG_ENTERED:
				LogUtil.e(true, "elrevex  === drag channel: enter: " +event.getX());
				break;
			case DragEvent.ACTION_DRAG_LOCATION:
				dragChannelX = (int)event.getX();
				dragChannelY = (int)event.getY();
				// Each location update reruns the hit test, so the highlighted block or pane
				// follows the drag.
				judgeWallWindow(dragChannelX, dragChannelY);
				LogUtil.e(true, "elrevex  === drag channel: location: " +event.getY());
				break;
			case DragEvent.ACTION_DRAG_ENDED:
				LogUtil.e(true, "elrevex  === drag channel: end: " +event.getX() + "\t" + event.getY());
				break;
			case DragEvent.ACTION_DROP:
				dragChannelX = (int)event.getX();
				dragChannelY = (int)event.getY();
				// controlWallBlockView is assigned by judgeWallWindow during location events and
				// is deselected here whatever the drop does.
				controlWallBlockView.setSelected(false);
				if(isChannelDrag) {
					// An offline channel is never bound: the pane info is refreshed, a toast is
					// shown, and the drop ends.
					if(controlChannelInfo.getChannelStatus() == NETDEV_CHL_STATUS_OFFLINE) {
						queryPaneScreen();
						ToastUtil.shortShow(mContext, R.string.channel_status_offline);
						break;
					}
					dragChannel();
				} else {
					// A null sequence or one that has members goes straight to dragSequence; an
					// empty sequence first asks for confirmation, and button 1 confirms.
					if( controlSequenceInfoBean == null || !DCResourceManager.getInstance().isSequenceEmpty(controlSequenceInfoBean.getSequenceID())) {
						dragSequence();
					} else {
						DialogUtil.showAskDialog(mContext, R.string.system_reminder, R.string.empty_sequence, R.string.sure, R.string.cancel
							, new DialogUtil.OnClickDialogBtnListenner() {
								@Override
								public void onClickDialogBtn(int btn) {
									if(btn == 1) {
										dragSequence();
									}
								}
							}, false);
					}
				}
				LogUtil.e(true, "elrevex  === drag channel: drop: " +event.getY());
				break;
			case DragEvent.ACTION_DRAG_EXITED:
				controlWallBlockView.setSelected(false);
				LogUtil.e(true, "elrevex  === drag channel: exited: " +event.getY());
				break;
			default:
				break;
		}
		// Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
		// receiving the rest of the drag events.
		return true;
	}

	/**
	 * These listener methods do nothing here and return false, so the events are not consumed.
	 */
	@Override
	public boolean onDrag(View v, DragEvent event) {
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return false;
	}

	@Override
	public void onSingleClick(View view){
		// Clears the sequence borders and every selection first, so only the clicked item stays
		// highlighted.
		setBindSeqWndInit();
		setChildrenUnselected();
		if(view instanceof PaneScreenView) {
			controlPaneView = (PaneScreenView) view;
			focusView = view;
			view.setSelected(true);
			view.bringToFront();
			// If the owning window is not enlarged by a double click, its panes are restacked so
			// each video shows on its own.
			if(!controlPaneView.isHasInitSize()) {
				// This local variable hides the field of the same name, so the field is not
				// changed. The search finds the window whose pane list holds this exact pane
				// object.
				WindowBlockView controlWindow = null;
				boolean isSearch = false;
				for(int i = 0; i < windowBlockList.size(); i++) {
					WindowBlockView windowBlock = windowBlockList.get(i);
					for(int j = 0; j < windowBlock.getPaneScreenList().size(); j++) {
						if(windowBlock.getPaneScreenList().get(j) == controlPaneView) {
							controlWindow = windowBlock;
							isSearch = true;
							break;
						}
					}

					if(isSearch == true) {
						break;
					}
				}

				for(int i = 0; i < controlWindow.getPaneScreenList().size(); i++) {
					if(controlWindow.getPaneScreenList().get(i).getmPlayView() != null) {
						PlayView playView = controlWindow.getPaneScreenList().get(i).getmPlayView();
						// The PlayView's parent is emptied and gets only the PlayView back, with a
						// 1 px margin on each side; panes without video are just raised.
						ViewGroup rlTempPane = (ViewGroup) playView.getParent();
						rlTempPane.removeAllViews();
						rlTempPane.addView(playView);

						RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rlTempPane.getLayoutParams();
						rl.setMargins(1, 1, 1, 1);
						rlTempPane.setLayoutParams(rl);
					} else {
						controlWindow.getPaneScreenList().get(i).bringToFront();
					}

				}
			}

		} else if(view instanceof WindowBlockView) {
			focusView = view;
			view.setSelected(true);
			WindowBlockView windowBlock = (WindowBlockView)view;
			// For a window, every other window in the same sequence binding's ID list gets a
			// sequence border, showing which windows share that sequence. The binding object is
			// read without checking isBindSequence, so the window must carry one.
			for(MutableIntegerBean windowId : windowBlock.getMbindWndSequenceBean().getWndIDList()) {
				if(windowId.getValue() == windowBlock.getWindowBlockID()) {
					continue;
				}
				for(WindowBlockView window : windowBlockList) {
					if(windowId.getValue() == window.getWindowBlockID()) {
						window.setSequenceBorder(true);
					}
				}
			}
		}
		// queryPaneScreen reads controlWindow's pane mode, so controlWindow must be non-null
		// whenever a click reaches this point.
		queryPaneScreen();
		EventBusUtil.getInstance().post(new BaseMessageBean(40985, null));
	}

	@Override
	public void onDoubleClick(WindowBlockView windowBlock) {
		// Lock status 0 is given when the device reports no window roaming; such windows are never
		// enlarged or restored.
		if(windowBlock == null
				|| windowBlock.getLockStatus() == 0)
			return;

		// hasInitSize false means the window has its own size and is enlarged here; true means it
		// was enlarged before and recoverSizeEx restores it.
		if (!windowBlock.isHasInitSize()) {
			int[] location = new int[2];
			windowBlock.getLocationOnScreen(location);
			int l = location[0];
			int t = location[1];
			int r = l + windowBlock.getWidth();
			int b = t + windowBlock.getHeight();
			// The top-left corner is matched scanning from the last block and the bottom-right
			// from the first, with inclusive edges. A corner lying on a shared edge therefore
			// picks the block on the inner side, so a window already aligned to blocks snaps to
			// itself instead of growing into its neighbours.
			WallBlockView controlWallBlockLT = null;
			WallBlockView controlWallBlockRB = null;
			for(int i = wallBlockList.size()-1; i >= 0; i--) {
				controlWallBlockLT = wallBlockList.get(i);
				if(isPointInsideViewOrOnBoundary(l, t, controlWallBlockLT)) {
					break;
				} else {
					controlWallBlockLT = null;
				}
			}
			for(WallBlockView wallBlock : wallBlockList) {
				if(isPointInsideViewOrOnBoundary(r, b, wallBlock)) {
					controlWallBlockRB = wallBlock;
					break;
				}
			}

			LogUtil.i(true, "elrevex----onDoubleClick....");

			if(controlWallBlockLT != null
					&& controlWallBlockRB != null) {
				// The window already covers exactly those blocks, so it returns before recording
				// an initial size and the next double click tries to enlarge again.
				if((windowBlock.getL() == controlWallBlockLT.getL())
						&& (windowBlock.getT() == controlWallBlockLT.getT())
						&& (windowBlock.getR() == controlWallBlockRB.getR())
						&& (windowBlock.getB() == controlWallBlockRB.getB())) {
					return ;
				}
				int newl = controlWallBlockLT.getL();
				int newt = controlWallBlockLT.getT();
				int newr = controlWallBlockRB.getR();
				int newb = controlWallBlockRB.getB();

				LogUtil.i(true, "elrevex----onDoubleClickCallback, newL = " + newl + ", newT = " + newt + ", newR = " + newr + ", newB = " + newb
						+ ", l = " + l + ", t = " + t + ", r = " + r + ", b = " + b);
				// recordInitSize keeps the current size before it is overwritten; recoverSizeEx
				// restores it on the next double click.
				windowBlock.setHasInitSize(true);
				windowBlock.recordInitSize();
				windowBlock.setWindowBlockWidth(newr - newl);
				windowBlock.setWindowBlockHeight(newb - newt);
				windowBlock.setL(newl);
				windowBlock.setT(newt);
				windowBlock.setR(newr);
				windowBlock.setB(newb);
				windowBlock.changeLayout(newl, newt, newr, newb, false);
				// Only the video container of pane 0 gets its 1 px margins reset, so the window
				// must have at least one pane.
				if(windowBlock.getPaneScreenList().get(0).getmPlayView() != null) {
					ViewGroup rlTempPane = (ViewGroup) windowBlock.getPaneScreenList().get(0).getmPlayView().getParent();

					RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rlTempPane.getLayoutParams();
					rl.setMargins(1, 1, 1, 1);
					rlTempPane.setLayoutParams(rl);
				}
			}
		} else {
			windowBlock.setHasInitSize(false);
			windowBlock.recoverSizeEx();
		}
	}

	@Override
	public boolean onLongClick(View view) {
		return false;
	}
	
	private void touchDown(MotionEvent event) {
		initX = (int)event.getRawX();
		initY = (int)event.getRawY();
		// setFocusView hit-tests initX/initY, so they must be set before it runs.
		setFocusView();
		lastTouchX = (int)event.getRawX();
		lastTouchY = (int)event.getRawY();

		LogUtil.i(true, "elrevex----onTouchEvent down, initX = " + initX + "initY = " + initY + "lastTouchX = " + lastTouchX + "lastTouchY = " + lastTouchY);
	}

	private void touchUp(MotionEvent event) {
		// Without a selected window that carries device info, nothing is sent.
		if(controlWindow == null) return;

		WindowInfoBean windowInfoBean = controlWindow.getWindowInfoBean();
		if(windowInfoBean == null) return;

		// With roaming support, any mode other than NONE first raises the window to the top layer
		// through WndStick, then sends the zoom or the new geometry.
		if(DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getWndRoaming() != NETDEV_ROAMING_UNSUPPORT) {
			if(modifyWindow_Mode != GESTURE_MODE_NONE) {
				WndStick(windowInfoBean);
			}

			if (modifyWindow_Mode != WINDOW_MODE_SINGLECLICK) {
				// Window zoom applies only to a single-pane layout. It sends ON when the window is
				// enlarged (hasInitSize true) and OFF otherwise, so the device follows the board.
				if (modifyWindow_Mode == WINDOW_MODE_ZOOM && controlWindow.getPaneScreenMode() == NETDEV_XW_LAYOUT_TYPE_01) {
					if (controlWindow.isHasInitSize()) {
						DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), NETDEV_XW_SCREEN_ZOOM_TYPE_WIN, NETDEV_XW_SCREEN_ZOOM_MODE_ON, 0));
					} else {
						DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), NETDEV_XW_SCREEN_ZOOM_TYPE_WIN, NETDEV_XW_SCREEN_ZOOM_MODE_OFF, 0));
					}
				} else if (modifyWindow_Mode == SCREEN_MODE_ZOOM) {
					LogUtil.i(true, "devuser_模式为分屏缩放");
					// Pane zoom targets the focused pane's ID and sends ON when the window has an
					// enlarged pane.
					if (focusView instanceof PaneScreenView) {
						LogUtil.i(true, "devuser 开始分屏缩放");
						if (controlWindow.isPaneScreenLarge()) {
							DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), NETDEV_XW_SCREEN_ZOOM_TYPE_PANE, NETDEV_XW_SCREEN_ZOOM_MODE_ON, ((PaneScreenView) focusView).getPaneScreenID()));
						} else {
							DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), NETDEV_XW_SCREEN_ZOOM_TYPE_PANE, NETDEV_XW_SCREEN_ZOOM_MODE_OFF, ((PaneScreenView) focusView).getPaneScreenID()));
						}
					}
				} else if (modifyWindow_Mode == WINDOW_MODE_SHAPE_CHANGE) {
					// The rectangle is sent in device coordinates. boardToDeviceX/boardToDeviceY convert board pixels
					// back to device units.
					windowInfoBean.setWindowModifyCmd(NETDEV_WND_ALL);
					windowInfoBean.setWindowAreaTopLeftX(boardToDeviceX(controlWindow.getL()));
					windowInfoBean.setWindowAreaTopLeftY(boardToDeviceY(controlWindow.getT()));
					windowInfoBean.setWindowAreaBottomRightX(boardToDeviceX(controlWindow.getR()));
					windowInfoBean.setWindowAreaBottomRightY(boardToDeviceY(controlWindow.getB()));
					DeviceManager.getInstance().modifyWindowBlock(windowInfoBean);
				}
			}
		} else {
			// Without roaming, windows cannot move or resize, so only pane zoom is forwarded.
			if (modifyWindow_Mode == SCREEN_MODE_ZOOM) {
				if (focusView instanceof PaneScreenView) {
					if (controlWindow.isPaneScreenLarge()) {
						DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), NETDEV_XW_SCREEN_ZOOM_TYPE_PANE, NETDEV_XW_SCREEN_ZOOM_MODE_ON, ((PaneScreenView) focusView).getPaneScreenID()));
					} else {
						DeviceManager.getInstance().ZoomWndOrScreen(new ZoomInfoBean(windowInfoBean.getWindowID(), NETDEV_XW_SCREEN_ZOOM_TYPE_PANE, NETDEV_XW_SCREEN_ZOOM_MODE_OFF, ((PaneScreenView) focusView).getPaneScreenID()));
					}
				}
			}
		}

		// The reset means a later release with no movement does not send the same request again.
		modifyWindow_Mode = GESTURE_MODE_NONE;
	}
	
	private void touchMove(MotionEvent event) {
		// A one-finger drag moves or resizes, and a two-finger gesture scales about the centre.
		if(gestureMode == GESTURE_MODE_DRAG) {
			moveControlWindow();
		} else if(gestureMode == GESTURE_MODE_DOUBLE_ZOOM) {
			zoomControlWindow(event);
		}
	}

	@UiThread
	void onSingleClickOnUiThread(View view){
		onSingleClick(view);
	}

	private void setFocusView() {
		// Collects every window whose screen bounds strictly contain the down point.
		clickWindowList.clear();
		for(WindowBlockView windowBlock : windowBlockList ) {
			if(isPointInsideView(initX, initY, windowBlock)) {
				clickWindowList.add(windowBlock);
			}
		}

		if(clickWindowList.size() == 1) {
			controlWindow = null;
			controlWindow = clickWindowList.get(0);
		} else if(clickWindowList.size() > 1){
			// With overlapping hits the highest WindowLayer wins, and the first window in list
			// order wins a tie. Each hit must carry a WindowInfoBean.
			int tempLayer = -1;
			for(WindowBlockView windowBlock : clickWindowList) {
				WindowInfoBean windowInfoBean = windowBlock.getWindowInfoBean();
				if(windowInfoBean.getWindowLayer() > tempLayer) {
					controlWindow = null;
					tempLayer = windowInfoBean.getWindowLayer();
					controlWindow = windowBlock;
				}
			}
		} else {
			// With no hit, controlWindow keeps its previous value, and later moves in this gesture
			// still act on that window.
			return;
		}

		if(controlWindow != null){
			controlWindow.bringToFront();
			// The drag mode comes from the down point relative to the chosen window's screen
			// bounds.
			setDragMode(initX, initY, controlWindow);
			controlWindow.onClickWindowEx(initX, initY);
		}
	}

	public void judgeWallWindow(int x, int y) {
		setChildrenUnselected();
		// Fresh views take the place of the previous control objects, so the later setSelected
		// calls in onDragEvent always have an object to act on.
		controlWallBlockView = new WallBlockView(mContext);
		controlWindow = new WindowBlockView(mContext);
		controlPaneView = new PaneScreenView(mContext);
		controlPaneID = 0;
		pointStatus = 0;
		WallBlockView tempWallBlock = new WallBlockView(mContext);
		new WindowBlockView(mContext);
		new PaneScreenView(mContext);
		// Converts the view-relative drag point to screen coordinates: page origin plus the
		// centring margin of the fitted board. For example, page x 0, page width 1080 and board
		// width 1000 give x + 40.
		int pointX = x + pageViewX + (pageWidth - justBoardWidth) / 2;
		int pointY = y + pageViewY + (pageHeight - justBoardHeight) / 2;
		// Windows are scanned in list order and the first one containing the point wins, whatever
		// its layer. A pane under the point becomes the focus and supplies controlPaneID.
		for(int i = 0; i < windowBlockList.size(); i++) {
			WindowBlockView windowBlock = windowBlockList.get(i);
			if(isPointInsideView(pointX, pointY, windowBlock)) {
				pointStatus = 1;
				tempWallBlock.setSelected(false);
				controlWindow = windowBlock;
				focusView = controlWindow;
				for(int j = 0; j < controlWindow.getPaneScreenList().size(); j++) {
					PaneScreenView paneScreenBlock = controlWindow.getPaneScreenList().get(j);
					if(isPointInsideView(pointX, pointY, paneScreenBlock)) {
						controlPaneID = paneScreenBlock.getPaneScreenID();
						controlPaneView = paneScreenBlock;
						focusView = controlPaneView;
						paneScreenBlock.setSelected(true);
					}
				}
				break;
			}
		}

		// Over no window: a bound wall block under the point is highlighted and kept; an unbound
		// block ends the search and the placeholder stays.
		if(pointStatus == 0) {
			for(int i = 0; i < wallBlockList.size(); i++) {
				WallBlockView wallBlock = wallBlockList.get(i);
				if(isPointInsideView(pointX, pointY, wallBlock)) {
					if(wallBlock.isIsbound()) {
						wallBlock.setSelected(true);
						controlWallBlockView = wallBlock;
					} else {
						return ;
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Screen coordinates with strict edges: a point exactly on an edge counts as outside.
	 */
	private boolean isPointInsideView(float x, float y, View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int viewX = location[0];
		int viewY = location[1];
		return x > viewX && x < (viewX + view.getWidth()) && y > viewY && y < (viewY + view.getHeight());
	}

	/**
	 * Board coordinates from the stored L/T plus the current view size; any other view type
	 * returns false. For panes, callers first subtract the window's L/T from the point.
	 */
	private boolean isPointInsideViewRelatively(float x, float y, View view) {
		int viewX;
		int viewY;

		if(view instanceof WallBlockView) {
			WallBlockView controlWallBlock = (WallBlockView)view;
			viewX = controlWallBlock.getL();
			viewY = controlWallBlock.getT();
		} else if(view instanceof WindowBlockView) {
			WindowBlockView controlWindowBlock = (WindowBlockView)view;
			viewX = controlWindowBlock.getL();
			viewY = controlWindowBlock.getT();
		} else if(view instanceof PaneScreenView) {
			PaneScreenView controlPaneScreenBlock = (PaneScreenView)view;
			viewX = controlPaneScreenBlock.getL();
			viewY = controlPaneScreenBlock.getT();
		} else {
			return false;
		}

		return x > viewX && x < (viewX + view.getWidth()) && y > viewY && y < (viewY + view.getHeight());
	}

	/**
	 * Inclusive version of isPointInsideView, needed by onDoubleClick where window corners can lie
	 * exactly on block edges.
	 */
	private boolean isPointInsideViewOrOnBoundary(float x, float y, View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int viewX = location[0];
		int viewY = location[1];
		return x >= viewX && x <= (viewX + view.getWidth()) && y >= viewY && y <= (viewY + view.getHeight());
	}

	/**
	 * Example: a window at screen x 100, y 300, 400 px wide and 200 px high has left band x < 150,
	 * right band x > 450, top band y < 325 and bottom band y > 475. So (120, 310) is LEFT_TOP and
	 * (300, 400) is a translation.
	 */
	private void setDragMode(float x, float y, View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		if(x < view.getWidth() / 8f + location[0] && y < view.getHeight() / 8f + location[1]) {
			dragMode = DRAG_MODE_SIZE_CHANGE_LEFT_TOP;
		} else if(x > view.getWidth() * 7f / 8 + location[0] && y < view.getHeight() / 8f + location[1]) {
			dragMode = DRAG_MODE_SIZE_CHANGE_RIGHT_TOP;
		} else if(x > view.getWidth() * 7f / 8 + location[0] && y > view.getHeight() * 7f / 8 + location[1]) {
			dragMode = DRAG_MODE_SIZE_CHANGE_RIGHT_BOTTOM;
		} else if(x < view.getWidth() / 8f + location[0] && y > view.getHeight() * 7f / 8 + location[1]) {
			dragMode = DRAG_MODE_SIZE_CHANGE_LEFT_BOTTOM;
		} else if(x < view.getWidth() / 8f + location[0]) {
			dragMode = DRAG_MODE_SIZE_CHANGE_LEFT;
		} else if(x > view.getWidth() * 7f / 8 + location[0]) {
			dragMode = DRAG_MODE_SIZE_CHANGE_RIGHT;
		} else if(y < view.getHeight() / 8f + location[1]) {
			dragMode = DRAG_MODE_SIZE_CHANGE_TOP;
		} else if(y > view.getHeight() * 7f / 8 + location[1]) {
			dragMode = DRAG_MODE_SIZE_CHANGE_BOTTOM;
		} else {
			dragMode = DRAG_MODE_TRANSLATION;
		}
	}

	private void moveControlWindow() {
			if(controlWindow != null) {
				// Lock status 0, used when the device has no roaming, makes the window immovable.
				if(controlWindow.getLockStatus() != 0) {
					// Measured size is used for translation so the window keeps its on-screen size
					// while moving.
					int width = controlWindow.getMeasuredWidth();
					int height = controlWindow.getMeasuredHeight();
					// A step where neither axis moved by 1 px or more is dropped.
					if (Math.abs(dragViewX) < 1 && Math.abs(dragViewY) < 1) {
						return;
					}
					// Corner modes call two side handlers, and each clamps its own edge on its
					// own.
					switch (dragMode) {
						case DRAG_MODE_SIZE_CHANGE_LEFT:
							dragSizeChangeLeft();
							break;
						case DRAG_MODE_SIZE_CHANGE_LEFT_TOP:
							dragSizeChangeLeft();
							dragSizeChangeTop();
							break;
						case DRAG_MODE_SIZE_CHANGE_TOP:
							dragSizeChangeTop();
							break;
						case DRAG_MODE_SIZE_CHANGE_RIGHT_TOP:
							dragSizeChangeRight();
							dragSizeChangeTop();
							break;
						case DRAG_MODE_SIZE_CHANGE_RIGHT:
							dragSizeChangeRight();
							break;
						case DRAG_MODE_SIZE_CHANGE_RIGHT_BOTTOM:
							dragSizeChangeRight();
							dragSizeChangeBottom();
							break;
						case DRAG_MODE_SIZE_CHANGE_BOTTOM:
							dragSizeChangeBottom();
							break;
						case DRAG_MODE_SIZE_CHANGE_LEFT_BOTTOM:
							dragSizeChangeLeft();
							dragSizeChangeBottom();
							break;
						case DRAG_MODE_TRANSLATION:
							int newLeft = controlWindow.getL() + dragViewX;
							int newTop = controlWindow.getT() + dragViewY;
							int newRight = newLeft + width;
							int newBottom = newTop + height;

							// Translation is clamped to the wall. Example: a wall 800 px wide and
							// a window 200 px wide at L 650 moved +100 gives newRight 950, so L
							// becomes 600 and R 800.
							if (newLeft < 0) {
								newLeft = 0;
								newRight = width + newLeft;
								newBottom = newTop + height;
							}

							if (newTop < 0) {
								newTop = 0;
								newBottom = height + newTop;

							}

							if (newRight > tvWallScaleWidth) {
								newLeft = tvWallScaleWidth - width;
								newRight = tvWallScaleWidth;
							}

							if (newBottom > tvWallScaleHeight) {
								newTop = tvWallScaleHeight - height;
								newBottom = tvWallScaleHeight;
							}
							Log.d("MoveApp"," "+newLeft+"  "+newTop+"  "+newRight);
							controlWindow.setL(newLeft);
							controlWindow.setT(newTop);
							controlWindow.setR(newRight);
							controlWindow.setB(newBottom);
							break;
						default:
							break;
					}
					LogUtil.i(true, "elrevex----onTouchEvent touchMove, " +
							", initX = " + initX +
							", initY = " + initY +
							", lastTouchX = " + lastTouchX +
							", lastTouchY = " + lastTouchY +
							", dragViewX = " + dragViewX +
							", dragViewY = " + dragViewY +
							", tvWallScaleWidth = " + tvWallScaleWidth +
							", tvWallScaleHeight = " + tvWallScaleHeight);
					// Any manual move or resize clears the enlarged state, so the next double
					// click enlarges again instead of restoring.
					controlWindow.setHasInitSize(false);
					// changeLayout gets true as its last argument only for plain translation.
					if (dragMode == DRAG_MODE_TRANSLATION) {
						controlWindow.changeLayout(controlWindow.getL(), controlWindow.getT(), controlWindow.getR(), controlWindow.getB(), true);
					} else {
						controlWindow.changeLayout(controlWindow.getL(), controlWindow.getT(), controlWindow.getR(), controlWindow.getB(), false);
					}
				}
			}
	}

	/**
	 * Moves the left edge by the drag delta while the right edge stays fixed. It clamps at 0, then
	 * enforces minWindowWidth, which wins if both apply. Example: R 300, min 80, L 100 dragged
	 * +200 gives 300, width 0 < 80, so L becomes 220.
	 */
	private int dragSizeChangeLeft() {
		int tempX = controlWindow.getL() + dragViewX;
		if(tempX < 0) {
			tempX = 0;
		}
		if(controlWindow.getR() - tempX < minWindowWidth) {
			tempX = controlWindow.getR() - minWindowWidth;
		}
		controlWindow.setWindowBlockWidth(controlWindow.getR() - tempX);
		controlWindow.setL(tempX);

		return tempX;
	}

	/**
	 * Same as dragSizeChangeLeft for the top edge, with the bottom edge fixed and minWindowHeight
	 * as the floor.
	 */
	private int dragSizeChangeTop() {
		int tempY = controlWindow.getT() + dragViewY;
		if(tempY < 0) {
			tempY = 0;
		}
		if(controlWindow.getB() - tempY < minWindowHeight) {
			tempY = controlWindow.getB() - minWindowHeight;
		}
		controlWindow.setWindowBlockHeight(controlWindow.getB() - tempY);
		controlWindow.setT(tempY);

		return tempY;
	}

	/**
	 * Moves the right edge by the delta while the left edge stays fixed. It clamps at the scaled
	 * wall width, then raises the edge so the width is at least minWindowWidth.
	 */
	private int dragSizeChangeRight() {
		int tempX = controlWindow.getR() + dragViewX;
		if(tempX > tvWallScaleWidth) {
			tempX = tvWallScaleWidth;
		}
		if(tempX - controlWindow.getL() < minWindowWidth) {
			tempX = controlWindow.getL() + minWindowWidth;
		}
		controlWindow.setWindowBlockWidth(tempX - controlWindow.getL());
		controlWindow.setR(tempX);

		return tempX;
	}

	/**
	 * Same as dragSizeChangeRight for the bottom edge, clamped at the scaled wall height with
	 * minWindowHeight as the floor.
	 */
	private int dragSizeChangeBottom() {
		int tempY = controlWindow.getB() + dragViewY;
		if(tempY > tvWallScaleHeight) {
			tempY = tvWallScaleHeight;
		}
		if(tempY - controlWindow.getT() < minWindowHeight) {
			tempY = controlWindow.getT() + minWindowHeight;
		}
		controlWindow.setWindowBlockHeight(tempY - controlWindow.getT());
		controlWindow.setB(tempY);

		return tempY;
	}

	private void zoomControlWindow(MotionEvent event) {
		if(controlWindow != null) {
			if(controlWindow.getLockStatus() != 0) {
				currentFingerLength = (float)Math.sqrt(Math.pow(event.getX(0)-event.getX(1),2)+Math.pow(event.getY(0)-event.getY(1),2));
				// Scale is the ratio of the current finger distance to the baseline. Width and
				// height are then clamped between the minimum window size and the wall size.
				fingerScale = currentFingerLength / initFingerLength;
				int scaleWidth = (int) (controlWindow.getWindowBlockWidth() * fingerScale);
				int scaleHeight = (int) (controlWindow.getWindowBlockHeight() * fingerScale);
				if (scaleWidth > tvWallScaleWidth) {
					scaleWidth = tvWallScaleWidth;
				}
				if (scaleWidth < minWindowWidth) {
					scaleWidth = minWindowWidth;
				}
				if (scaleHeight > tvWallScaleHeight) {
					scaleHeight = tvWallScaleHeight;
				}
				if (scaleHeight < minWindowHeight) {
					scaleHeight = minWindowHeight;
				}
				int tempX = (int) (controlWindow.getL() + controlWindow.getWindowBlockWidth()/2f);
				int tempY = (int) (controlWindow.getT() + controlWindow.getWindowBlockHeight()/2f);
				// Dead zone: a ratio between 0.95 and 1.05 returns before the baseline moves, so
				// small changes add up until one step passes 5%. Example: a baseline of 100 and
				// fingers at 106 give 1.06, a width of 200 becomes 212, and the baseline becomes
				// 106.
				if (fingerScale > 0.95 && fingerScale < 1.05) {
					return;
				}
				// The window is scaled about its centre, then pushed back inside the wall the same
				// way as a translation.
				int newLeft = (int)(tempX - scaleWidth / 2f);
				int newTop = (int)(tempY - scaleHeight / 2f);
				int newRight = newLeft + scaleWidth;
				int newBottom = newTop + scaleHeight;
				if(newLeft < 0) {
					newLeft = 0;
					newRight = newLeft + scaleWidth;
					newBottom = newTop + scaleHeight;
				}

				if(newTop < 0) {
					newTop = 0;
					newBottom = newTop + scaleHeight;
				}

				if(newRight > tvWallScaleWidth) {
					newLeft = tvWallScaleWidth - scaleWidth;
					newRight = tvWallScaleWidth;
				}

				if(newBottom > tvWallScaleHeight) {
					newTop = tvWallScaleHeight - scaleHeight;
					newBottom = tvWallScaleHeight;
				}
				LogUtil.i(true, "elrevex----onTouchEvent zoomControlWindow, " +
						", initFingerLength = " + initFingerLength +
						", currentFingerLength = " + currentFingerLength +
						", fingerScale = " + fingerScale +
						", scaleWidth = " + scaleWidth +
						", scaleHeight = " + scaleHeight +
						", l = " + newLeft +
						", t = " + newTop +
						", r = " + newRight +
						", b = " + newBottom);
				controlWindow.setWindowBlockWidth(scaleWidth);
				controlWindow.setWindowBlockHeight(scaleHeight);
				controlWindow.setL(newLeft);
				controlWindow.setT(newTop);
				controlWindow.setR(newRight);
				controlWindow.setB(newBottom);
				controlWindow.setHasInitSize(false);
				controlWindow.changeLayout(controlWindow.getL(), controlWindow.getT(), controlWindow.getR(), controlWindow.getB(), false);
				// Each step scales relative to the last applied step, not the gesture start.
				initFingerLength = currentFingerLength;
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout params of walls and windows carry only width and height, so RelativeLayout alone
		// stacks them at the origin; their stored rectangles are applied after each layout pass.
		// Stitch blocks use margins instead and are not touched here.
		super.onLayout(changed, l, t, r, b);
		LogUtil.i(true, "elrevex----onLayout, l = " + l + "----t = " + t + "----r = " + r + "----b = " + b);
		for(WallBlockView wallBlock : wallBlockList) {
			wallBlock.layout(wallBlock.getL(), wallBlock.getT(), wallBlock.getR(), wallBlock.getB());
		}
		for(WindowBlockView windowBlock : windowBlockList) {
			windowBlock.changeLayout(windowBlock.getL(), windowBlock.getT(), windowBlock.getR(), windowBlock.getB(), true);
		}
	}

	@Override
	public String toString() {
		return "DrawingPaperView{" +
				"tvWallWholeWidth=" + tvWallWholeWidth +
				", tvWallWholeHeight=" + tvWallWholeHeight +
				", tvWallScaleWidth=" + tvWallScaleWidth +
				", tvWallScaleHeight=" + tvWallScaleHeight +
				", scaleValue=" + scaleValue +
				", minWindowWidth=" + minWindowWidth +
				", minWindowHeight=" + minWindowHeight +
				'}';
	}

	public void drawTVWallsEx(TVWallInfoBean tvWallInfoBean) {
		// Drops focus and notifies listeners before redrawing, so nothing keeps a window from the
		// previous wall.
		focusView = null;
		controlWindow = null;
		EventBusUtil.getInstance().post(new BaseMessageBean(40985, null));
		drawTVWalls(tvWallInfoBean);
	}
	/**
	 * 初始化电视墙
	 * @param tvWallInfoBean
	 */
	@UiThread
	void drawTVWalls(TVWallInfoBean tvWallInfoBean) {
		// Wall dimensions count screens; the per-screen block size comes later from the fitted
		// scale.
		Log.d("initTv",""+tvWallInfoBean.getTvWallDeviceID());
		DeviceID=tvWallInfoBean.getTvWallDeviceID();
		setTvWallInfoBean(tvWallInfoBean);
		wallBlockRow = tvWallInfoBean.getTvWallRowNum();
		wallBlocCol = tvWallInfoBean.getTvWallColNum();
		wallBlockNum = wallBlockRow * wallBlocCol;

		if(tvWallInfoBean.getTvWallLedSpecNum() == 0) {
			// A zero resolution product means no resolution was reported, so the per-screen size
			// comes from the format table times the column or row count.
			if(tvWallInfoBean.getTvWallResolutionWidth() * tvWallInfoBean.getTvWallResolutionHeigth() == 0) {
				setTvWallWholeWidthByTVWallFormat(tvWallInfoBean.getTvWallFormat());
				setTvWallWholeHeightByTVWallFormat(tvWallInfoBean.getTvWallFormat());

				adjustDrawingPaperSize();
				for (int i = 0; i < wallBlockRow; i++) {
					for (int j = 0; j < wallBlocCol; j++) {
						WallBlockView wallBlock = WallBlockView_.build(mContext);
						wallBlock.setWallBlockID((i * j));
						// Block size is the whole size over scale over count, truncated.
						// tvWallScaleWidth sums the first row and tvWallScaleHeight the first
						// column. Example: whole width 3840, scale 3.84 and 2 columns give 500 px
						// blocks and 1000 in total.
						int width = (int) (tvWallWholeWidth / scaleValue / wallBlocCol);
						int height = (int) (tvWallWholeHeight / scaleValue / wallBlockRow);
						if (i == 0) {
							tvWallScaleWidth = tvWallScaleWidth + width;
						}
						if (j == 0) {
							tvWallScaleHeight = tvWallScaleHeight + height;
						}

						wallBlock.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
						wallBlock.setL(width * j);
						wallBlock.setT(height * i);
						wallBlock.setR(width * (j + 1));
						wallBlock.setB(height * (i + 1));
						wallBlock.setTag("wallBlockID" + wallBlock.getWallBlockID());
						wallBlockList.add(wallBlock);
						addView(wallBlock);
					}
				}

			} else if (wallBlockNum == 1){
				// A single screen uses its own resolution as the whole wall.
				tvWallWholeWidth = tvWallInfoBean.getTvWallResolutionWidth();
				tvWallWholeHeight = tvWallInfoBean.getTvWallResolutionHeigth();

				adjustDrawingPaperSize();
				WallBlockView wallBlock = WallBlockView_.build(mContext);
				wallBlock.setWallBlockID(1);
				int width = (int) (tvWallWholeWidth / scaleValue / wallBlocCol);
				int height = (int) (tvWallWholeHeight / scaleValue / wallBlockRow);
				tvWallScaleWidth = tvWallScaleWidth + width;
				tvWallScaleHeight = tvWallScaleHeight + height;

				wallBlock.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
				wallBlock.setL(0);
				wallBlock.setT(0);
				wallBlock.setR(width);
				wallBlock.setB(height);
				wallBlock.setTag("wallBlockID" + wallBlock.getWallBlockID());
				wallBlockList.add(wallBlock);
				addView(wallBlock);
			} else {
				// A grid of identical screens: the whole size is the screen count times the
				// per-screen resolution.
				tvWallWholeWidth = wallBlocCol * tvWallInfoBean.getTvWallResolutionWidth();
				tvWallWholeHeight = wallBlockRow * tvWallInfoBean.getTvWallResolutionHeigth();

				adjustDrawingPaperSize();
				for (int i = 0; i < wallBlockRow; i++) {
					for (int j = 0; j < wallBlocCol; j++) {
						WallBlockView wallBlock = WallBlockView_.build(mContext);
						wallBlock.setWallBlockID(i * j);
						int width = (int) (tvWallWholeWidth / scaleValue / wallBlocCol);
						int height = (int) (tvWallWholeHeight / scaleValue / wallBlockRow);
						if (i == 0) {
							tvWallScaleWidth = tvWallScaleWidth + width;
						}
						if (j == 0) {
							tvWallScaleHeight = tvWallScaleHeight + height;
						}

						wallBlock.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
						wallBlock.setL(width * j);
						wallBlock.setT(height * i);
						wallBlock.setR(width * (j + 1));
						wallBlock.setB(height * (i + 1));
						wallBlock.setTag("wallBlockID" + wallBlock.getWallBlockID());
						wallBlockList.add(wallBlock);
						addView(wallBlock);
					}
				}
			}
		} else {
			// Special-screen mode: the last row and column use the special size, and
			// normalRow/normalCol count the other rows and columns, at least 1. Example: 3x3 with
			// 1920x1080 normal and 1280x720 special gives a width of 2·1920 + 1280 = 5120 and a
			// height of 2·1080 + 720 = 2880.
			if(tvWallInfoBean.getTvWallRowNum() > 1) {
				normalRow = tvWallInfoBean.getTvWallRowNum() - 1;
			} else {
				normalRow = 1;
			}

			if(tvWallInfoBean.getTvWallColNum() > 1) {
				normalCol = tvWallInfoBean.getTvWallColNum() - 1;
			} else {
				normalCol = 1;
			}
			normalBlockNum = normalRow * normalCol;
			tvWallWholeWidth = normalCol * tvWallInfoBean.getTvWallResolutionWidth() + tvWallInfoBean.getSpcScreenWidth() * (tvWallInfoBean.getTvWallColNum() - normalCol);
			tvWallWholeHeight = normalRow * tvWallInfoBean.getTvWallResolutionHeigth() + tvWallInfoBean.getSpcScreenHeight() * (tvWallInfoBean.getTvWallRowNum() - normalRow);

			adjustDrawingPaperSize();


			// Needs the scale that adjustDrawingPaperSize just set; before that it is 1 and the
			// blocks would keep device size.
			int normalWallBlockWidth = (int)(tvWallInfoBean.getTvWallResolutionWidth() / scaleValue);
			int normalWallBlockHeight = (int)(tvWallInfoBean.getTvWallResolutionHeigth() / scaleValue);
			int spcWallBlockWidth = (int)(tvWallInfoBean.getSpcScreenWidth() / scaleValue);
			int spcWallBlockHeight = (int)(tvWallInfoBean.getSpcScreenHeight() / scaleValue);

			// Kept for deviceToBoard and boardToDevice, which map the last column and row into
			// this narrower or wider strip.
			spcWallScaleBlockWidth = spcWallBlockWidth;
			spcWallScaleBlockHeight = spcWallBlockHeight;

			LogUtil.i(true, "elrevex----spc: normalWallBlockWidth = " + normalWallBlockWidth +
					"----normalWallBlockHeight = " + normalWallBlockHeight +
					"----spcWallBlockWidth = " + spcWallBlockWidth +
					"----spcWallBlockHeight = " + spcWallBlockHeight);

			for(int i = 0; i < wallBlockRow; i++){
				for(int j = 0; j < wallBlocCol; j++){
					WallBlockView wallBlock = WallBlockView_.build(mContext);
					wallBlock.setWallBlockID(i * j);
					// Four cases: inner blocks use the normal size, the last row uses the special
					// height, the last column the special width, and the corner both. Offsets use
					// the normal size times the index, because only the blocks in the last row and
					// column differ in size.
					if(i == (wallBlockRow - 1) || j != (wallBlocCol - 1)){
						if(i == (wallBlockRow - 1) && j != (wallBlocCol - 1)) {
							if(i == 0) { tvWallScaleWidth = tvWallScaleWidth + normalWallBlockWidth;}
							if(j == 0) { tvWallScaleHeight = tvWallScaleHeight + spcWallBlockHeight;}

							wallBlock.setLayoutParams(new RelativeLayout.LayoutParams(normalWallBlockWidth, spcWallBlockHeight));
							wallBlock.setL(normalWallBlockWidth * j);
							wallBlock.setT(normalWallBlockHeight * i);
							wallBlock.setR(normalWallBlockWidth * (j + 1));
							wallBlock.setB(normalWallBlockHeight * i + spcWallBlockHeight);
							wallBlock.setTag("wallBlockID" + wallBlock.getWallBlockID());
							wallBlockList.add(wallBlock);
							addView(wallBlock);
						} else if(i == (wallBlockRow - 1) && j == (wallBlocCol - 1)) {
							if(i == 0) { tvWallScaleWidth = tvWallScaleWidth + spcWallBlockWidth;}
							if(j == 0) { tvWallScaleHeight = tvWallScaleHeight + spcWallBlockHeight;}

							wallBlock.setLayoutParams(new RelativeLayout.LayoutParams(spcWallBlockWidth, spcWallBlockHeight));
							wallBlock.setL(normalWallBlockWidth * j);
							wallBlock.setT(normalWallBlockHeight * i);
							wallBlock.setR(normalWallBlockWidth * j + spcWallBlockWidth);
							wallBlock.setB(normalWallBlockHeight * i + spcWallBlockHeight);
							wallBlock.setTag("wallBlockID" + wallBlock.getWallBlockID());
							wallBlockList.add(wallBlock);
							addView(wallBlock);
						} else {
							if(i == 0) { tvWallScaleWidth = tvWallScaleWidth + normalWallBlockWidth;}
							if(j == 0) { tvWallScaleHeight = tvWallScaleHeight + normalWallBlockHeight;}

							wallBlock.setLayoutParams(new RelativeLayout.LayoutParams(normalWallBlockWidth, normalWallBlockHeight));
							wallBlock.setL(normalWallBlockWidth * j);
							wallBlock.setT(normalWallBlockHeight * i);
							wallBlock.setR(normalWallBlockWidth * (j + 1));
							wallBlock.setB(normalWallBlockHeight * (i + 1));
							wallBlock.setTag("wallBlockID" + wallBlock.getWallBlockID());
							wallBlockList.add(wallBlock);
							addView(wallBlock);
						}
					} else {
						if(i == 0) { tvWallScaleWidth = tvWallScaleWidth + spcWallBlockWidth;}
						if(j == 0) { tvWallScaleHeight = tvWallScaleHeight + normalWallBlockHeight;}

						wallBlock.setLayoutParams(new RelativeLayout.LayoutParams(spcWallBlockWidth, normalWallBlockHeight));
						wallBlock.setL(normalWallBlockWidth * j);
						wallBlock.setT(normalWallBlockHeight * i);
						wallBlock.setR(normalWallBlockWidth * j + spcWallBlockWidth);
						wallBlock.setB(normalWallBlockHeight * (i + 1));
						wallBlock.setTag("wallBlockID" + wallBlock.getWallBlockID());
						wallBlockList.add(wallBlock);
						addView(wallBlock);
					}
				}
			}
		}

		// Once the blocks exist, it marks the bound outputs and then draws the windows on top.
		setWallBlockState();
		setWindowBlocks();
	}

	private void setWallBlockState() {
		int xwChannelIndex = 0;
		String deviceIp = DeviceManager.getInstance().getUsingDevice().getLoginIp();

		isUnBindWall = true;
		// When there are fewer outputs than blocks, some blocks have no output, and batch window
		// creation is refused later.
		if(tvWallInfoBean.getVideoOutList().size() < wallBlockList.size()) {
			isUnBindWall = false;
		}
		for(VideoOutBean videoOutBean : tvWallInfoBean.getVideoOutList()) {
			xwChannelIndex = DCResourceManager.getInstance().queryXWChannelIndexByChannelID(DeviceManager.getInstance().getUsingDevice().getDeviceID(), videoOutBean.getVideoOutID());
			// Video screen IDs are 1-based positions in wallBlockList, so each must be between 1
			// and the block count. The label joins the login IP and the channel index.
			wallBlockList.get(videoOutBean.getVideoScreenID() - 1).setState(true, deviceIp + "_" + xwChannelIndex);
		}
	}


	@UiThread
	public void setWindowBlocks() {
		// Normal mode draws windows only when the current list is non-empty, since updateWndLayer
		// returns false for an empty list and pane state is then skipped too.
		if (!StitchBlock.isStitched) {
			if(updateWndLayer()) {
				for(WindowInfoBean windowInfoBean : DCResourceManager.getInstance().getCurrentWindowInfoList()) {
					drawWindowsMN(windowInfoBean);
				}
				setPaneScreenState();
			}
		} else {
			// Stitch mode draws each device window as a stitch block instead.
			for (WindowInfoBean windowInfoBean : DCResourceManager.getInstance().getCurrentWindowInfoList()) {
				drawStitchBlockMN(windowInfoBean);
			}
		}
	}

	@UiThread
	void setPaneScreenState() {
		// Channel bindings: the pane is picked by panel ID as a list index. An unknown channel
		// gets a placeholder with ID 0, an empty name and PTZ 0, so the pane is still shown as
		// bound.
		for(BindVideoSourceBean videoSource : DCResourceManager.getInstance().getCurrentWindowBindVideoSource()) {
			for(WindowBlockView windowBlock : windowBlockList) {
				if(windowBlock.getWindowBlockID() == videoSource.getWndID()) {
					ChannelInfoBean channelInfoBean = DCResourceManager.getInstance().getChannelInfoBeanByChannelID(videoSource.getVideoInID());
					if(channelInfoBean == null) {
						channelInfoBean = new ChannelInfoBean(0);
						channelInfoBean.setChannelName("");
						channelInfoBean.setPtzSupported(0);
					}
					windowBlock.getPaneScreenList().get(videoSource.getPanelID()).setState(1, channelInfoBean.getChannelName());
					windowBlock.getPaneScreenList().get(videoSource.getPanelID()).setChannelInfoBean(channelInfoBean);
					break;
				}
			}
		}

		// Sequence bindings: each listed window is labelled with the sequence name and keeps the
		// binding object. A window listed in several bindings keeps the last one.
		for(BindWndSequenceBean bindWndSequenceBean : DCResourceManager.getInstance().getCurrentBindWndSequenceSource()) {
			for(MutableIntegerBean mutableIntegerBean : bindWndSequenceBean.getWndIDList()) {
				for(WindowBlockView windowBlock: windowBlockList) {
					if(windowBlock.getWindowBlockID() == mutableIntegerBean.getValue()) {
						windowBlock.setBindSequence(true, DCResourceManager.getInstance().getSequenceNameById(bindWndSequenceBean.getSequenceID()));
						windowBlock.setMbindWndSequenceBean(bindWndSequenceBean);
						break;
					}
				}
			}
		}

		// Restores device zoom: split zoom enlarges the pane at the split index, and window zoom
		// calls onDoubleClick to cover the blocks the window touches.
		for(WindowBlockView windowBlock : windowBlockList) {
			WindowInfoBean windowInfoBean = windowBlock.getWindowInfoBean();
			if(windowInfoBean.getWindowZoomType() == NETDEV_XW_ZOOM_TYPE_SPLIT) {
				PaneScreenView paneScreenBlock = windowBlock.getPaneScreenList().get(windowInfoBean.getWindowSplitIndex());
				windowBlock.setPaneScreenLarge(true);
				paneScreenBlock.recordInitSize();
				windowBlock.largePaneScreen(paneScreenBlock);
			} else if(windowInfoBean.getWindowZoomType() == NETDEV_XW_ZOOM_TYPE_WND) {
				onDoubleClick(windowBlock);
			}
		}
	}

	void queryPaneScreen() {
		// Posts the focused PTZ channel and controlWindow's pane mode, so controlWindow must be
		// non-null.
		EventBusUtil.getInstance().post(new BaseMessageBean(40979, getPtzChannel()));
		EventBusUtil.getInstance().post(new BaseMessageBean(40978, Integer.valueOf(controlWindow.getPaneScreenMode())));
	}

	@UiThread
	void setSinglePaneScreenState(WindowBlockView windowBlock, int paneMode) {
		// Runs after the device accepted a new pane layout: an enlarged pane is shrunk back first,
		// then the panes are rebuilt in the new mode.
		if(windowBlock.isPaneScreenLarge()) {
			windowBlock.setPaneScreenLarge(false);
			for(PaneScreenView panscreenBlock : windowBlock.getPaneScreenList()) {
				if(panscreenBlock.isHasInitSize()) {
					panscreenBlock.recoverSizeEx();
					break;
				}
			}
		}
		// A sequence-bound window gets its sequence label applied again after the rebuild. Other
		// windows save and restore their last mode around it, and their first pane takes the
		// focus.
		if(windowBlock.isBindSequence()) {
			windowBlock.addPaneScreens(paneMode);
			BindWndSequenceBean bindWndSequenceBean = windowBlock.getMbindWndSequenceBean();
			windowBlock.setBindSequence(true, DCResourceManager.getInstance().getSequenceNameById(bindWndSequenceBean.getSequenceID()));
		} else {
			windowBlock.saveLastMode(paneMode);
			windowBlock.addPaneScreens(paneMode);
			windowBlock.restoreLastMode();
			onSingleClick(windowBlock.getPaneScreenList().get(0));
		}
	}

	private boolean updateWndLayer() {
		boolean result = false;
		List<WindowInfoBean> windowInfoBeanList = DCResourceManager.getInstance().getCurrentWindowInfoList();
		if(!windowInfoBeanList.isEmpty()) {
			// Sorts the shared list in place, then reads element 0 as the lowest layer and the
			// last element as the highest; this holds only if WindowInfoBean's natural order is
			// ascending layer. An empty list leaves the old values.
			Collections.sort(windowInfoBeanList);
			lowWindowLayer = windowInfoBeanList.get(0).getWindowLayer();
			highWindowLayer = windowInfoBeanList.get(windowInfoBeanList.size() - 1).getWindowLayer();
			result = true;
		}
		return result;
	}
	
	private void setTvWallWholeWidthByTVWallFormat(int tvWallFormat) {
		// Maps a format code to a per-screen width and multiplies it by the column count. Unlisted
		// codes keep whatever value the field held, which is 0 after initData, and then
		// adjustDrawingPaperSize does nothing.
		switch(tvWallFormat) {
			case 2:
				tvWallWholeWidth = 1280;
				break;
			case 3:
				tvWallWholeWidth = 1280;
				break;
			case 4:
				tvWallWholeWidth = 1280;
				break;
			case 5:
				tvWallWholeWidth = 1280;
				break;
			case 6:
				tvWallWholeWidth = 1280;
				break;
			case 10:
				tvWallWholeWidth = 1920;
				break;
			case 11:
				tvWallWholeWidth = 1920;
				break;
			case 12:
				tvWallWholeWidth = 1920;
				break;
			case 13:
				tvWallWholeWidth = 1920;
				break;
			case 14:
				tvWallWholeWidth = 1920;
				break;
			case 15:
				tvWallWholeWidth = 1024;
				break;
			case 16:
				tvWallWholeWidth = 1280;
				break;
			case 17:
				tvWallWholeWidth = 1600;
				break;
			case 19:
				tvWallWholeWidth = 1366;
				break;
			case 20:
				tvWallWholeWidth = 1440;
				break;
			case 21:
				tvWallWholeWidth = 3840;
				break;
			case 22:
				tvWallWholeWidth = 3840;
				break;
			case 23:
				tvWallWholeWidth = 1920;
				break;
			default:
				break;
		}
		tvWallWholeWidth = tvWallWholeWidth * tvWallInfoBean.getTvWallColNum();
	}
	
	private void setTvWallWholeHeightByTVWallFormat(int tvWallFormat) {
		// Height counterpart of setTvWallWholeWidthByTVWallFormat, multiplied by the row count.
		switch(tvWallFormat) {
			case 2:
				tvWallWholeHeight = 720;
				break;
			case 3:
				tvWallWholeHeight = 720;
				break;
			case 4:
				tvWallWholeHeight = 720;
				break;
			case 5:
				tvWallWholeHeight = 720;
				break;
			case 6:
				tvWallWholeHeight = 720;
				break;
			case 10:
				tvWallWholeHeight = 1080;
				break;
			case 11:
				tvWallWholeHeight = 1080;
				break;
			case 12:
				tvWallWholeHeight = 1080;
				break;
			case 13:
				tvWallWholeHeight = 1080;
				break;
			case 14:
				tvWallWholeHeight = 1080;
				break;
			case 15:
				tvWallWholeHeight = 768;
				break;
			case 16:
				tvWallWholeHeight = 1024;
				break;
			case 17:
				tvWallWholeHeight = 1200;
				break;
			case 19:
				tvWallWholeHeight = 768;
				break;
			case 20:
				tvWallWholeHeight = 900;
				break;
			case 21:
				tvWallWholeHeight = 2160;
				break;
			case 22:
				tvWallWholeHeight = 2160;
				break;
			case 23:
				tvWallWholeHeight = 1200;
				break;
			default:
				break;
		}
		tvWallWholeHeight = tvWallWholeHeight * tvWallInfoBean.getTvWallRowNum();
	}
	
	private void adjustDrawingPaperSize() {
		// Any zero size skips all work, including the minimum window size. scaleValue is stored as
		// wall pixels per board pixel.
		if(drawingBoardWidth != 0 && drawingBoardHeight != 0
			&& tvWallWholeWidth != 0 && tvWallWholeHeight != 0) {
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) getLayoutParams();
			// Example: a 1000x600 board and a 3840x1080 wall. The board ratio 1.67 is below the
			// wall ratio 3.56, so width binds: 1000x281 at scale 3.84.
			if(tvWallWholeWidth >= tvWallWholeHeight) {
				if(drawingBoardWidth >= drawingBoardHeight) {
					if(drawingBoardWidth/(float)drawingBoardHeight >= tvWallWholeWidth/(float)tvWallWholeHeight) {
						rl.width = (int) (1f * drawingBoardHeight * tvWallWholeWidth / tvWallWholeHeight);
						rl.height = drawingBoardHeight;
						scaleValue = tvWallWholeHeight / (float)(drawingBoardHeight);
						LogUtil.i(true, "elrevex----adjustDrawingPaperSize1111----width = " + rl.width + "----height = " + rl.height);
					} else {
						rl.width = drawingBoardWidth;
						rl.height = (int) (1f * drawingBoardWidth * tvWallWholeHeight / tvWallWholeWidth);
						scaleValue = tvWallWholeWidth / (float)(drawingBoardWidth);
						LogUtil.i(true, "elrevex----adjustDrawingPaperSize2222----width = " + rl.width + "----height = " + rl.height);
					}
				} else {
					rl.width = drawingBoardWidth;
					rl.height = (int) (1f * drawingBoardWidth * tvWallWholeHeight / tvWallWholeWidth);
					scaleValue = tvWallWholeWidth / (float)(drawingBoardWidth);
					LogUtil.i(true, "elrevex----adjustDrawingPaperSize3333----width = " + rl.width + "----height = " + rl.height);
				}
			} else {
				// A taller-than-wide wall on a wider-than-tall board always binds on height, since
				// the wall ratio is below 1. Example: a 1920x2160 wall on a 1000x600 board gives
				// 533x600 at scale 3.6.
				if (drawingBoardWidth >= drawingBoardHeight) {
					rl.width = (int) (1f * drawingBoardHeight * tvWallWholeWidth / tvWallWholeHeight);
					rl.height = drawingBoardHeight;
					scaleValue = tvWallWholeHeight / (float) (drawingBoardHeight);
					LogUtil.i(true, "elrevex----adjustDrawingPaperSize4444----width = " + rl.width + "----height = " + rl.height);
				} else if (drawingBoardWidth / (float) drawingBoardHeight >= tvWallWholeWidth / (float) tvWallWholeHeight) {
					rl.width = (int) (1f * drawingBoardHeight * tvWallWholeWidth / tvWallWholeHeight);
					rl.height = drawingBoardHeight;
					scaleValue = tvWallWholeHeight / (float) (drawingBoardHeight);
					LogUtil.i(true, "elrevex----adjustDrawingPaperSize5555----width = " + rl.width + "----height = " + rl.height);
				} else {
					rl.width = drawingBoardWidth;
					rl.height = (int) (1f * drawingBoardWidth * tvWallWholeHeight / tvWallWholeWidth);
					scaleValue = tvWallWholeWidth / (float) (drawingBoardWidth);
					LogUtil.i(true, "elrevex----adjustDrawingPaperSize6666----width = " + rl.width + "----height = " + rl.height);
				}
			}
			// The fitted size is kept for judgeWallWindow's offset and the default window
			// rectangle.
			justBoardWidth = rl.width;
			justBoardHeight = rl.height;
			setLayoutParams(rl);

			DeviceInfoBean device = DeviceManager.getInstance().getUsingDevice();
			if(device != null) {
				DeviceCapabilitySetBean deviceCapabilitySetBean = device.getDeviceCapabilitySetBean();
				if(deviceCapabilitySetBean != null) {
					int mWndMinWidth = deviceCapabilitySetBean.getWndMinResolutionWidth();
					int mWndMinHeight = deviceCapabilitySetBean.getWndMinResolutionHeight();
					// Device minimum window size in board pixels; for example 384 at scale 3.84
					// gives 100.
					minWindowWidth = (int) (mWndMinWidth / scaleValue);
					minWindowHeight = (int) (mWndMinHeight / scaleValue);
				}
			}
		}
	}

	@UiThread
	void drawSingleWindow() {
		// Builds two board windows with IDs 1 and 2 and makes no device call. The first is centred
		// at half the wall size with one pane.
		WindowBlockView windowBlock = WindowBlockView_.build(mContext);
		windowBlock.setmContext(mContext);
		windowBlock.setWindowClickListener(this);
		windowBlock.setWindowBlockID(1);
		int width = (int)(tvWallScaleWidth/2f);
		int height = (int)(tvWallScaleHeight/2f);
		windowBlock.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		windowBlock.setWindowBlockWidth(width);
		windowBlock.setWindowBlockHeight(height);
		windowBlock.setL((int)(tvWallScaleWidth/4f));
		windowBlock.setT((int)(tvWallScaleHeight/4f));
		windowBlock.setR((int)(tvWallScaleWidth/4f*3f));
		windowBlock.setB((int)(tvWallScaleHeight/4f*3f));
		windowBlock.setTag("windowBlockID" + windowBlock.getWindowBlockID());
		if(deviceCapabilitySetBean.getWndRoaming() == NETDEV_ROAMING_UNSUPPORT) {
			windowBlock.setLockStatus(0);
		} else if(deviceCapabilitySetBean.getWndRoaming() == NETDEV_ROAMING_SINGLE_WND) {
			windowBlock.setLockStatus(1);
		} else if(deviceCapabilitySetBean.getWndRoaming() == NETDEV_ROAMING_PANE_WND) {
			windowBlock.setLockStatus(2);
		}

		windowBlockList.add(windowBlock);
		addView(windowBlock);
		windowBlock.addPaneScreens(NETDEV_XW_LAYOUT_TYPE_01);

		// The second window uses the NETDEV_XW_LAYOUT_TYPE_07 pane layout and its stored rectangle
		// starts at the origin.
		WindowBlockView windowBlockSecond = WindowBlockView_.build(mContext);
		windowBlockSecond.setmContext(mContext);
		windowBlockSecond.setWindowClickListener(this);
		windowBlockSecond.setWindowBlockID(2);
		if(deviceCapabilitySetBean.getWndRoaming() == NETDEV_ROAMING_UNSUPPORT) {
			windowBlockSecond.setLockStatus(0);
		} else if(deviceCapabilitySetBean.getWndRoaming() == NETDEV_ROAMING_SINGLE_WND) {
			windowBlockSecond.setLockStatus(1);
		} else if(deviceCapabilitySetBean.getWndRoaming() == NETDEV_ROAMING_PANE_WND) {
			windowBlockSecond.setLockStatus(2);
		}
		windowBlockSecond.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		windowBlockSecond.setWindowBlockWidth(width);
		windowBlockSecond.setWindowBlockHeight(height);
		windowBlockSecond.setL(0);
		windowBlockSecond.setT(0);
		windowBlockSecond.setR((int)(tvWallScaleWidth/4f*3f));
		windowBlockSecond.setB((int)(tvWallScaleHeight/4f*3f));
		windowBlockSecond.setTag("windowBlockID" + windowBlockSecond.getWindowBlockID());
		windowBlockList.add(windowBlockSecond);
		addView(windowBlockSecond);
		windowBlockSecond.addPaneScreens(NETDEV_XW_LAYOUT_TYPE_07);
	}

	public void drawWindowsMNEx(int row, int col) {
		getArea(row, col);
	}

	/**
	 * Builds device rectangles for a row × col grid over the scaled wall, using integer cell
	 * sizes; for example a 1000 px wall with 3 columns gives 333 px cells.
	 */
	public void getArea(int row, int col) {
		WindowInfoBean[] windInfo = new WindowInfoBean[row * col];
		int width = (int)(((tvWallScaleWidth/col) * 1f));
		int height = (int)(((tvWallScaleHeight/row) * 1f));
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				int num = (i * col) + j;
				windInfo[num] = new WindowInfoBean();
				// Names and layers run 1..n in row-major order; the ID is the same constant used
				// by every window creation in this class.
				windInfo[num].setWindowID(0x00ffffff);
				windInfo[num].setWindowName((num + 1) + "");
				windInfo[num].setWindowPaneMod(NETDEV_XW_LAYOUT_TYPE_01);
				windInfo[num].setWindowLayer(num + 1);
				windInfo[num].setWindowTransparency(0);
				windInfo[num].setWindowAreaTopLeftX(boardToDeviceX(width * j));
				windInfo[num].setWindowAreaTopLeftY(boardToDeviceY(height * i));
				windInfo[num].setWindowAreaBottomRightX(boardToDeviceX(width * j + width));
				windInfo[num].setWindowAreaBottomRightY(boardToDeviceY(height * i + height));
			}
		}
		openWindowsMNEx(row, col, windInfo);
	}

	@Background
	void openWindowsMNEx(int row, int col, WindowInfoBean[] windInfo) {
		// Stops playback and closes the existing windows before creating the grid; if the close
		// fails, no window is created.
		closeAllPlayView();
		int result;
		if(windowBlockList.size() != 0) {
			result = reCallPatchWindowClose(prePatchWindowClose());
			if(result != 0) {
				DialogUtil.dismissDeviceLoginProgressDialog();
				batCreateWnd(R.string.patch_window_failed);
				return;
			}
		}

		// The progress dialog shown by patchWindowCreate is dismissed on every path of this
		// method.
		result = mPlayerWrapper.createBatchWindow(loginHandle, 10, DeviceManager.getCurrentTVWallID(), row * col, windInfo);

		if(result != 0) {
			batCreateWnd(R.string.patch_window_failed);
		}
		DialogUtil.dismissDeviceLoginProgressDialog();

		// Reloads the scene from the device after the batch create.
		DeviceManager.getInstance().queryCurrnetSceneDetailInfo(false);
	}

	@UiThread
	void drawWindowsMN(int row, int col, WindowInfoBean[] windInfo) {
		// Makes its device calls directly on the UI thread and redraws only when both the close
		// and the create succeed.
		int result = reCallPatchWindowClose(prePatchWindowClose());
		if(result == 0) {
			result = mPlayerWrapper.createBatchWindow(loginHandle, 10, DeviceManager.getCurrentTVWallID(), row * col, windInfo);
			if(result == 0) {
				clearWindows();
				int width = (int) (((tvWallScaleWidth / col) * 1f));
				int height = (int) (((tvWallScaleHeight / row) * 1f));
				for (int i = 0; i < row; i++) {
					for (int j = 0; j < col; j++) {
						WindowBlockView windowBlock = WindowBlockView_.build(mContext);
						windowBlock.setmContext(mContext);
						windowBlock.setWindowClickListener(this);
						int windId = i * col + j;
						windowBlock.setWindowBlockID(windId);
						if(deviceCapabilitySetBean.getWndRoaming() == NETDEV_ROAMING_UNSUPPORT) {
							windowBlock.setLockStatus(0);
						} else if(deviceCapabilitySetBean.getWndRoaming() == NETDEV_ROAMING_SINGLE_WND) {
							windowBlock.setLockStatus(1);
						} else if(deviceCapabilitySetBean.getWndRoaming() == NETDEV_ROAMING_PANE_WND) {
							windowBlock.setLockStatus(2);
						}

						windowBlock.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
						// The last column and row take the remainder so the grid fills the wall
						// exactly: 1000 / 3 gives 333, 333 and 334.
						if(j == (col - 1)) {
							windowBlock.setWindowBlockWidth(tvWallScaleWidth - width * (col - 1));
						} else {
							windowBlock.setWindowBlockWidth(width);
						}
						if(i == (row - 1)) {
							windowBlock.setWindowBlockHeight(tvWallScaleHeight - height * (row - 1));
						} else {
							windowBlock.setWindowBlockHeight(height);
						}
						windowBlock.setL(width * j);
						windowBlock.setT(height * i);
						windowBlock.setR(windowBlock.getL() + windowBlock.getWindowBlockWidth());
						windowBlock.setB(windowBlock.getT() + windowBlock.getWindowBlockHeight());
						windowBlock.setTag("windowBlockID" + windowBlock.getWindowBlockID());
						windowBlockList.add(windowBlock);
						addView(windowBlock);
						windowBlock.addPaneScreens(NETDEV_XW_LAYOUT_TYPE_01);
						// The grid index serves as the ID while panes are built; then the ID is
						// replaced with the one in windInfo.
						windowBlock.setWindowBlockID(windInfo[windId].getWindowID());
					}
				}
			} else {
				DialogUtil.dismissDeviceLoginProgressDialog();
				ToastUtil.shortShow(mContext, R.string.patch_window_failed);
			}
		} else {
			DialogUtil.dismissDeviceLoginProgressDialog();
			ToastUtil.shortShow(mContext, R.string.patch_window_failed);
		}
	}

	StitchBlock drawStitchBlockMN(WindowInfoBean windInfo) {
		// Stitch blocks keep both board and device rectangles, and the device one drives merge and
		// split.
		StitchBlock stitchBlock = StitchBlock_.build(mContext);

		stitchBlock.setWindowBlockID(windInfo.getWindowID());
		stitchBlock.setWindowInfoBean(windInfo);
		stitchBlock.setName(windInfo.getWindowName());

		int l = deviceToBoardX(windInfo.getWindowAreaTopLeftX());
		int t = deviceToBoardY(windInfo.getWindowAreaTopLeftY());
		int r = deviceToBoardX(windInfo.getWindowAreaBottomRightX());
		int b = deviceToBoardY(windInfo.getWindowAreaBottomRightY());
		int width = r - l;
		int height = b - t;
		int rwidht = windInfo.getWindowAreaBottomRightX() - windInfo.getWindowAreaTopLeftX();
		int rheight = windInfo.getWindowAreaBottomRightY() - windInfo.getWindowAreaTopLeftY();
		// Spanning more than one screen (10080 units) in either direction marks the block as
		// combined; for example 20160 wide is two screens.
		if(rwidht > 10080 || rheight > 10080) {
			stitchBlock.setCombination(true);
		}

		// Stitch blocks are placed through margins because onLayout repositions only walls and
		// windows.
		RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(width, height);
		rlparams.leftMargin = l;
		rlparams.topMargin = t;
		stitchBlock.setLayoutParams(rlparams);
		stitchBlock.setWindowBlockWidth(width);
		stitchBlock.setWindowBlockHeight(height);
		stitchBlock.setL(l);
		stitchBlock.setT(t);
		stitchBlock.setR(stitchBlock.getL() + stitchBlock.getWindowBlockWidth());
		stitchBlock.setB(stitchBlock.getT() + stitchBlock.getWindowBlockHeight());

		// Keeps the exact device rectangle so merge and split arithmetic never goes through the
		// rounded board values.
		stitchBlock.setrWindowBlockWidth(rwidht);
		stitchBlock.setrWindowBlockHeight(rheight);
		stitchBlock.setRl(windInfo.getWindowAreaTopLeftX());
		stitchBlock.setRt(windInfo.getWindowAreaTopLeftY());
		stitchBlock.setRr(windInfo.getWindowAreaBottomRightX());
		stitchBlock.setRb(windInfo.getWindowAreaBottomRightY());

		// Added to both lists: signBlockList keeps the device snapshot that clickStitchAccept
		// compares against.
		stitchBlockList.add(stitchBlock);
		signBlockList.add(stitchBlock);
		addView(stitchBlock);

		return stitchBlock;
	}

	WindowBlockView drawWindowsMN(WindowInfoBean windInfo) {
		WindowBlockView windowBlock = WindowBlockView_.build(mContext);
		windowBlock.setmContext(mContext);
		windowBlock.setWindowClickListener(this);
		windowBlock.setWindowBlockID(windInfo.getWindowID());
		windowBlock.setWindowInfoBean(windInfo);
		// Lock status comes from roaming capability: unsupported gives 0, single window 1, pane
		// window 2, and any other value leaves the default.
		if(deviceCapabilitySetBean.getWndRoaming() == NETDEV_ROAMING_UNSUPPORT) {
			windowBlock.setLockStatus(0);
		} else if(deviceCapabilitySetBean.getWndRoaming() == NETDEV_ROAMING_SINGLE_WND) {
			windowBlock.setLockStatus(1);
		} else if(deviceCapabilitySetBean.getWndRoaming() == NETDEV_ROAMING_PANE_WND) {
			windowBlock.setLockStatus(2);
		}

		// Converts the device rectangle to board pixels; R and B are recomputed from L/T plus
		// width and height, which equals r and b.
		int l = deviceToBoardX(windInfo.getWindowAreaTopLeftX());
		int t = deviceToBoardY(windInfo.getWindowAreaTopLeftY());
		int r = deviceToBoardX(windInfo.getWindowAreaBottomRightX());
		int b = deviceToBoardY(windInfo.getWindowAreaBottomRightY());
		int width = r - l;
		int height = b - t;
		windowBlock.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		windowBlock.setWindowBlockWidth(width);
		windowBlock.setWindowBlockHeight(height);
		windowBlock.setL(l);
		windowBlock.setT(t);
		windowBlock.setR(windowBlock.getL() + windowBlock.getWindowBlockWidth());
		windowBlock.setB(windowBlock.getT() + windowBlock.getWindowBlockHeight());
		windowBlock.setTag("windowBlockID" + windowBlock.getWindowBlockID());
		windowBlockList.add(windowBlock);
		addView(windowBlock);
		windowBlock.addPaneScreens(windInfo.getWindowPaneMod());

		return windowBlock;
	}

	@UiThread
	void clearwindow(WindowBlockView windowBlock) {
		// Removes the window from the shared window list and lowers highWindowLayer by one,
		// whatever layer the window had.
		DCResourceManager.getInstance().updateCurrentWindowInfoList(windowBlock.getWindowInfoBean(), false);
		highWindowLayer--;
		removeView(windowBlock);
		windowBlockList.remove(windowBlock);
	}

	public void clearViews() {
		// Views go first, then initData resets the sizes so the next drawTVWalls starts clean.
		clearWalls();
		clearWindows();
		initData();
	}

	public void clearViewsExceptWallClock() {
		// Keeps the wall blocks and drops only the windows and the focus.
		focusView = null;
		controlWindow = null;
		clearWindows();
	}
	
	private void clearWalls() {
		for(WallBlockView wallBlock : wallBlockList) {
			removeView(wallBlock);
		}
		wallBlockList.clear();
	}

	private void clearWindows() {
		for(WindowBlockView windowBlock : windowBlockList) {
			removeView(windowBlock);
		}
		windowBlockList.clear();
	}

	private void setChildrenUnselected() {
		// Deselects every wall block, every window and every pane inside the windows.
		for(WallBlockView wallBlock : wallBlockList) {
			wallBlock.setSelected(false);
		}


		for(WindowBlockView windowBlock : windowBlockList) {
			windowBlock.setSelected(false);
			windowBlock.setChildrenSelected(false);
		}
	}

	private void setBindSeqWndInit() {
		// Removes the shared-sequence borders that onSingleClick draws.
		for(WindowBlockView windowBlock : windowBlockList) {
			if(windowBlock.isBindSequence()) {
				windowBlock.setSequenceBorder(false);
			}
		}
	}

	@UiThread
	void setBindSeqWndInitUI() {
		setBindSeqWndInit();
	}

	@UiThread
	void setNoneFocusView() {
		setBindSeqWndInit();
		setChildrenUnselected();
		focusView = null;
		controlWindow = null;
	}

	public int deviceToBoardX(int x){
		int ret=0;
		// normalCol is set only in drawTVWalls' special-screen branch, so 0 means a uniform grid
		// and a linear map. Example: 4 columns over 800 px maps 10080 to 200.
		if (normalCol==0){
			ret =  (int)((tvWallScaleWidth)*(x*1.0f/(wallBlocCol*10080)));
		}
		else{
			// Special-screen case, for example 3 columns, a board 800 px wide and a 200 px special
			// strip. x 10080 is in column 1, so 600·10080/20160 = 300. x 25200 is in the last
			// column, giving 600 + 200·5040/10080 = 700. x 30240 is past it and gives 800.
			if (x/10080>= (wallBlocCol -1)){
				if (x/10080>(wallBlocCol-1)){
					ret=tvWallScaleWidth;
				}
				else {
					ret = (tvWallScaleWidth - spcWallScaleBlockWidth)
							+ (int) (spcWallScaleBlockWidth * ((x % 10080) * 1f / (10080f)));
				}
			}
			else {
				ret=(int)((tvWallScaleWidth-spcWallScaleBlockWidth)*(x*1.0f/((wallBlocCol-1)*10080)));
			}
		}
		return ret;
	}
	/**
	 * Same as deviceToBoardX for rows.
	 */
	public int deviceToBoardY(int y){
		int ret=0;
		if (normalRow==0){
			ret= (int)((tvWallScaleHeight)*(y*1.0f/(wallBlockRow*10080)));
		}
		else{
			if (y/10080>=(wallBlockRow-1)) {
				if (y/10080>(wallBlockRow-1)){
					ret=tvWallScaleHeight;
				}else {
					ret = (tvWallScaleHeight - spcWallScaleBlockHeight)
							+ (int) (spcWallScaleBlockHeight * ((y % 10080) * 1f / (10080f)));
				}
			}
			else {
				ret= (int)((tvWallScaleHeight-spcWallScaleBlockHeight)*(y*1.0f/((wallBlockRow-1)*10080)));
			}
		}
		return ret;
	}
	/**
	 * Inverse of deviceToBoardX. Example with the same wall: x 700 gives 20160 + 100*10080/200 = 25200.
	 * Truncation can shift a round trip by a few units.
	 */
	public int boardToDeviceX(int x){
		int ret=0;
		// Uniform case: 4 columns over 800 px maps board x 200 to 10080. Points at or past the
		// special strip's start map into the last column.
		if (normalCol==0){
			ret =  (int)((wallBlocCol*10080)*(x*1.0f/tvWallScaleWidth));
		}
		else{
			if (x>=tvWallScaleWidth-spcWallScaleBlockWidth){
				ret = (wallBlocCol-1)*10080+ (int)(((x-tvWallScaleWidth+spcWallScaleBlockWidth)*1f*10080f)/spcWallScaleBlockWidth);
			}
			else{
				ret=(int)((wallBlocCol-1)*10080*(x*1.0f/(tvWallScaleWidth-spcWallScaleBlockWidth)));
			}
		}
		return ret;
	}
	/**
	 * Inverse of deviceToBoardY.
	 */
	public int boardToDeviceY(int y){
		int ret=0;
		if (normalRow==0){
			ret= (int)((wallBlockRow*10080)*(y*1.0f/tvWallScaleHeight));
		}
		else{
			if (y>=tvWallScaleHeight-spcWallScaleBlockHeight) {
				ret = (wallBlockRow-1)*10080+ (int)(((y-tvWallScaleHeight+spcWallScaleBlockHeight)*1f*10080f)/spcWallScaleBlockHeight);
			}
			else{
				ret= (int)((wallBlockRow-1)*10080*(y*1.0f/(tvWallScaleHeight-spcWallScaleBlockHeight)));
			}
		}
		return ret;
	}



	public void bindSingleLive(WindowBlockView windowBlock) {
		// Builds the live binding for the target pane and window on the current wall.
		VideoSourcesInfoBean videoInfo = new VideoSourcesInfoBean();
		videoInfo.setWallID(DeviceManager.getCurrentTVWallID());
		videoInfo.setWndID(windowBlock.getWindowBlockID());
		videoInfo.setPanelID(controlPaneID);
		videoInfo.setVideoID(controlChannelInfo.getChannelID());
		videoInfo.setManageType(1);
		videoInfo.setTransProtocol(controlChannelInfo.getTransportMode());
		LogUtil.e(true, "elrevex === xj transport: " + controlChannelInfo.getTransportMode());

		long mResultCode;
		// Org ID 1 uses play type 2. Otherwise play type 0 is used, and the stream follows the
		// pane count: 4 or fewer panes use stream 0, more use stream 1.
		if(controlChannelInfo.getOrgID() == 1) {
			videoInfo.setPlayType(2);
		} else {
			videoInfo.setPlayType(0);
			if(windowBlock.getPaneScrByMode(windowBlock.getPaneScreenMode()) <= 4) {
				videoInfo.setStreamID(0L);
			} else if(windowBlock.getPaneScrByMode(windowBlock.getPaneScreenMode()) > 4) {
				videoInfo.setStreamID(1L);
			}
			LogUtil.e(true, "elrevex === xj StreamID: " + videoInfo.getStreamID());
		}
		// A single-pane layout always targets pane 0, whatever pane the hit test picked.
		if(windowBlock.getPaneScreenMode() == NETDEV_XW_LAYOUT_TYPE_01) {
			controlPaneView = windowBlock.getPaneScreenList().get(0);
		}

		// An offline channel gets state 2 without a device call; a failed bind leaves the pane
		// state unchanged.
		if(controlChannelInfo.getChannelStatus() != NETDEV_CHL_STATUS_OFFLINE) {
			mResultCode = mPlayerWrapper.bindSingleLive(loginHandle, videoInfo);
			if (mResultCode == 0) {
				controlPaneView.setState(1, controlChannelInfo.getChannelName());
			}
		} else {
			controlPaneView.setState(2, controlChannelInfo.getChannelName());
		}
	}



	public void doubleClickUpWall(ChannelInfoBean channelInfoBean) {
		// Needs a selected window; the pane comes from controlPaneID and controlPaneView.
		if(controlWindow != null){
			LogUtil.e(true, "elrevex  === upwall channel: double click: " + channelInfoBean.getChannelName());
			controlChannelInfo = channelInfoBean;
			bindSingleLive(controlWindow);
		}
	}

	public void createOneWindow() {
		createOneWindouwBG();
	}

	@Background
	void createOneWindouwBG() {
		// exceedLimit returns true while below both limits, so false here means the pane budget is
		// full.
		boolean canCreate = exceedLimit();
		if (!canCreate) {
			EventBusUtil.getInstance().post(new BaseMessageBean(40984, Integer.valueOf(12443)));
			return;
		}

		// The default window covers the middle half of the board; a 1000x600 board gives
		// (250,150)-(750,450).
		int x0 = justBoardWidth / 4;
		int y0 = justBoardHeight / 4;
		int x1 = justBoardWidth / 4 * 3;
		int y1 = justBoardHeight / 4 *3;
		LogUtil.e(true, "elrevex  === drag channe: create one window: " + x0 + "\t" + y0 + "\t" + x1 + "\t" + y1);

		WindowInfoBean windowInfo = new WindowInfoBean();
		windowInfo.setWindowID(0x00ffffff);
		windowInfo.setWindowName(getWindowName());
		Log.d("wallinitnumber",getWindowName());
		windowInfo.setWindowPaneMod(NETDEV_XW_LAYOUT_TYPE_01);
		windowInfo.setWindowLayer(highWindowLayer+1);
		windowInfo.setWindowTransparency(0);
		windowInfo.setWindowAreaTopLeftX(boardToDeviceX(x0));
		windowInfo.setWindowAreaTopLeftY(boardToDeviceY(y0));
		windowInfo.setWindowAreaBottomRightX(boardToDeviceX(x1));
		windowInfo.setWindowAreaBottomRightY(boardToDeviceY(y1));

		// Blocks on the device call, then hands the result to the UI thread.
		int result = mPlayerWrapper.createOneWindow(loginHandle, DeviceManager.getCurrentTVWallID(), windowInfo);
		updateUiAfterCreateWnd(result, windowInfo);
	}

	public String getWindowName() {
		// Returns the smallest positive integer name not yet used. Example: 1,2,4 gives 3; 1,2,3
		// gives 4; 2,3 gives 1. Duplicates count as a gap, so 1,1,2 gives 2.
		if (windowBlockList.size() == 0){
			return "1";
		}
		ArrayList<Integer> usedNames = new ArrayList<>();
		for(WindowBlockView windowBlock : windowBlockList) {
			// Windows without info are skipped, and every name must parse as an integer or
			// parseInt throws.
			if(windowBlock.getWindowInfoBean() != null)
				usedNames.add(Integer.parseInt(windowBlock.getWindowInfoBean().getWindowName()));
		}
		Collections.sort(usedNames);
		int name =usedNames.size()+1;

		if (usedNames.get(0) != 1) {
			return "1";
		}else {
			for (int i = 0; i < usedNames.size(); i++) {
				if (i != usedNames.size() - 1) {
					if (usedNames.get(i) != usedNames.get(i + 1) - 1) {
						name = usedNames.get(i) + 1;
						break;
					}
				} else {
					break;
				}
			}
			return "" + name;
		}
	}
	@UiThread
	void updateUiAfterCreateWnd(int result, WindowInfoBean windowInfoBean) {

		// On success the window is recorded in the shared list, the layer range refreshed, the
		// view drawn and its first pane focused; error 12408 has its own toast.
		if(result == 0) {
			LogUtil.e(true, "elrevex  === drag channe: create one window " + windowInfoBean.getWindowPaneMod());
			DCResourceManager.getInstance().updateCurrentWindowInfoList(windowInfoBean, true);
			updateWndLayer();
			controlWindow = drawWindowsMN(windowInfoBean);
			onSingleClick(controlWindow.getPaneScreenList().get(0));
		} else if(result == 12408) {
			ToastUtil.shortShow(mContext, R.string.window_create_out_area);
		} else {
			ToastUtil.shortShow(mContext, R.string.window_create_failed);
		}
	}


	public void closeOneWindow() {
		if(controlWindow != null) {
			closeWindowBlock(controlWindow);
		} else {
			ToastUtil.shortShow(mContext, R.string.window_none_select);
		}
	}

	@Background
	void closeWindowBlock(WindowBlockView windowBlock) {
		// A window sharing its sequence with others only leaves it; a window alone in it unbinds
		// the whole sequence. A failed device call stops before the close.
		if(windowBlock.isBindSequence()) {
			if(windowBlock.getMbindWndSequenceBean().getWndNum() > 1){
				if(!setWndQuitSequnece(windowBlock)) {
					return ;
				}
				setBindSeqWndInitUI();
				windowBlock.unbindMutableIntegerBean();
			} else{
				if(!DeviceManager.getInstance().unCurrentSequence(windowBlock.getMbindWndSequenceBean().getBindID())){
					return ;
				}

			}
		} else  {
			// Stops the focused pane's live view and waits for it before the window closes.
			if (focusView != null && focusView instanceof PaneScreenView) {
				closeCurrentPlayView((PaneScreenView) focusView);
			}
		}
		// The board drops the window only after the device closed it.
		int result = mPlayerWrapper.closeWindow(loginHandle, DeviceManager.getCurrentTVWallID(), windowBlock.getWindowBlockID());
		if(result == 0) {
			clearwindow(windowBlock);
			controlWindow = null;
			focusView = null;
			EventBusUtil.getInstance().post(new BaseMessageBean(40985, null));
		}
	}

	public void unBindResourceByFocus() {
		// Window focus removes a sequence binding and pane focus a channel binding; anything other
		// than a window is treated as a pane.
		if(focusView != null) {
			if(controlWindow == null) {
				ToastUtil.shortShow(mContext, R.string.window_none_select);
			} else {
				if (focusView instanceof WindowBlockView) {
					if (((WindowBlockView) focusView).isBindSequence()) {
						deleteWndBlockResource((WindowBlockView) focusView);
					} else {
						ToastUtil.shortShow(mContext, R.string.window_none_bind_resources);
					}
				} else {
					if (((PaneScreenView) focusView).isBindChannel()) {
						deletePaneScreenResource((PaneScreenView) focusView, controlWindow);
					} else {
						ToastUtil.shortShow(mContext, R.string.window_none_bind_resources);
					}
				}
			}
		} else {
			ToastUtil.shortShow(mContext, R.string.window_none_select);
		}
	}

	@Background
	void deleteWndBlockResource(WindowBlockView windowBlock) {
		// After the device agrees, the label is cleared and the first pane takes the focus on the
		// UI thread.
		if(windowBlock.isBindSequence()) {
			if (windowBlock.getMbindWndSequenceBean().getWndNum() > 1) {
				if (setWndQuitSequnece(windowBlock)) {

					windowBlock.setBindSequence(false, "");
					onSingleClickOnUiThread(windowBlock.getPaneScreenList().get(0));
				}
			} else {
				if (DeviceManager.getInstance().unCurrentSequence(windowBlock.getMbindWndSequenceBean().getBindID())) {
					windowBlock.setBindSequence(false, "");
					onSingleClickOnUiThread(windowBlock.getPaneScreenList().get(0));
				}
			}
		}
	}

	@Background
	public void unBindAllResource() {
		// Stops all non-sequence playback, then unbinds each window's sequence or channels.
		closeAllPlayView();
		for(WindowBlockView windowBlock : windowBlockList) {
			if(windowBlock.isBindSequence()){
				// Unbinding a shared sequence releases every window in it, so all windows with
				// that bind ID are cleared here and the loop does not unbind them again.
				if(windowBlock.getMbindWndSequenceBean().getWndNum() > 1){
					if(DeviceManager.getInstance().unCurrentSequence(windowBlock.getMbindWndSequenceBean().getBindID())){
						int bindId = windowBlock.getMbindWndSequenceBean().getBindID();
						for(WindowBlockView sharingWindow :windowBlockList){
							if(sharingWindow.isBindSequence() && (sharingWindow.getMbindWndSequenceBean().getBindID() == bindId)){
								sharingWindow.setBindSequence(false);
								sharingWindow.setMbindWndSequenceBean(null);
							}
						}
					}
				} else{
					if(DeviceManager.getInstance().unCurrentSequence(windowBlock.getMbindWndSequenceBean().getBindID())){
						windowBlock.setBindSequence(false);
						windowBlock.setMbindWndSequenceBean(null);
					}
				}
			} else {
				// Each bound pane is unbound on its own and cleared only if the device accepted
				// it.
				for(PaneScreenView paneScreenBlock : windowBlock.getPaneScreenList()) {
					if(paneScreenBlock.isBindChannel()) {
						if(DeviceManager.getInstance().deleteChannelBind(windowBlock.getWindowBlockID(), paneScreenBlock.getPaneScreenID())) {
							paneScreenBlock.setChannelInfoBean(null);
						}
					}
				}
			}
		}
		DeviceManager.getInstance().queryCurrnetSceneDetailInfo(false);
	}

	public boolean setWndQuitSequnece(WindowBlockView windowBlock) {
		// Works on a clone, so the window's own binding stays unchanged unless the device accepts.
		// Example: windows [5,7,9] minus 7 give WndNum 2 and list [5,9].
		boolean result = false;
		BindWndSequenceBean bindClone = windowBlock.getMbindWndSequenceBean().clone();
		List<MutableIntegerBean> wndIDList = bindClone.getWndIDList();
		for (int i = wndIDList.size() - 1; i >= 0; i--) {
			if (wndIDList.get(i).getValue() == windowBlock.getWindowBlockID()) {
				bindClone.setWndNum(wndIDList.size() - 1);
				wndIDList.remove(i);
				break;
			}
		}
		if (DeviceManager.getInstance().alterSequence(bindClone)) {
			// After the change the sequence state is set to 1.
			DeviceManager.getInstance().setSequenceState(bindClone.getBindID(), 1);
			result = true;
		}
		return result;
	}
	@Background
	void deletePaneScreenResource(PaneScreenView focusView,WindowBlockView controlWindow){
		// Live playback stops before the binding is deleted.
		if(focusView.isBindChannel()) {
			closeCurrentPlayView(focusView);
			if (DeviceManager.getInstance().deleteChannelBind(controlWindow.getWindowBlockID(), focusView.getPaneScreenID())) {
				focusView.setChannelInfoBean(null);
				focusView.setState(0, "");
				queryPaneScreen();
				EventBusUtil.getInstance().post(new BaseMessageBean(40985, null));
			}
		}
	}

	public void patchWindowCreate(int rowNum, int colNum) {
		if(!isUnBindWall) {
			ToastUtil.shortShow(mContext, R.string.patch_window__unbind_failed);
			return ;
		}

		DialogUtil.showDeviceLoginProgressDialog(mContext, "");
		// The window limit is the output count times the windows allowed per screen; for example 4
		// outputs × 4 gives 16, so 3x3 is allowed and 5x4 is refused. The grid must also fit the
		// per-scene maximum.
		int limit = DCResourceManager.getInstance().getNumVO(DeviceManager.getInstance().getUsingDevice().getDeviceID(), DeviceManager.getCurrentTVWallID()) *
				deviceCapabilitySetBean.getMaxWinNumPerScreen();
		LogUtil.e(true, "elrevex  === create one window: " + limit + "\t");
		if((rowNum * colNum) <= deviceCapabilitySetBean.getWndMaxPerScene() && (rowNum * colNum) <= limit) {
			drawWindowsMNEx(rowNum, colNum);
		} else {
			ToastUtil.shortShow(mContext, R.string.window_create_ability);
			DialogUtil.dismissDeviceLoginProgressDialog();
		}
	}

	public WindowInfoBean[] prePatchWindowClose() {
		// Fills only the window IDs, in list order, which is all the batch close needs.
		WindowInfoBean[] windowInfoList = new WindowInfoBean[windowBlockList.size()];
		for (int i = 0; i < windowBlockList.size(); i++) {
			windowInfoList[i] = new WindowInfoBean();
			windowInfoList[i].setWindowID(windowBlockList.get(i).getWindowBlockID());
		}
		return windowInfoList;
	}

	@Background
	public void patchWindowClose() {
		closeAllPlayView();
		reCallPatchWindowClose(prePatchWindowClose());

		DeviceManager.getInstance().queryCurrnetSceneDetailInfo(false);
	}

	public int reCallPatchWindowClose(WindowInfoBean[] windInfo) {
		int result;
		// The count comes from the current list size, so windInfo must come from
		// prePatchWindowClose with no change to the list since.
		result = mPlayerWrapper.closeBatchWindow(loginHandle, 20, DeviceManager.getCurrentTVWallID(), windowBlockList.size(), windInfo);
		return result;
	}

	public boolean splitScreenSwitch(int paneScreenType) {
		if (controlWindow == null) {
			ToastUtil.shortShow(mContext, R.string.window_none_select);
			return false;
		}

		DeviceCapabilitySetBean deviceSet = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean();
		int limit = DCResourceManager.getInstance().getNumVO(DeviceManager.getInstance().getUsingDevice().getDeviceID(), DeviceManager.getCurrentTVWallID()) *
				deviceSet.getMaxWinNumPerScreen();
		LogUtil.e(true, "elrevex  === create one window: " + limit + "\t" + getCurrentWndNum());
		// Projected pane total: current total minus this window's panes plus the new mode's panes.
		// Example: 10 − 4 + 9 = 15.
		int mutableWndNum = getCurrentWndNum() - controlWindow.getPaneScreenList().size() + controlWindow.getPaneScrByMode(paneScreenType);
		LogUtil.e(true, "elrevex  === create one window: " + mutableWndNum + "\t" +controlWindow.getPaneScreenList().size());
		if (mutableWndNum <= limit && mutableWndNum <= deviceSet.getWndMaxPerScene()) {
			boolean result = false;
			// For a supported mode, a worker thread stops the window's playback, sends the new
			// pane mode and reports back on the UI thread.
			for (MutableIntegerBean mutableIntegerBean : mutableIntegerList) {
				if (mutableIntegerBean.getValue() == paneScreenType) {
					result = true;
					new Thread(new Runnable() {
						@Override
						public void run() {
							ArrayList<PaneScreenView> alPlayer= new ArrayList<PaneScreenView>();
							for (PaneScreenView paneScreenBlock : controlWindow.getPaneScreenList()) {
								if (paneScreenBlock.getmPlayView() != null) {
									alPlayer.add(paneScreenBlock);
								}
							}
							if (alPlayer.size() != 0) {
								closeLittlePlayView(alPlayer);
							}
							WindowInfoBean windowInfoBean = controlWindow.getWindowInfoBean();
							windowInfoBean.setWindowPaneMod(paneScreenType);
							windowInfoBean.setWindowModifyCmd(NETDEV_WND_PANE_MOD);
							int splitResult = mPlayerWrapper.splitWindow(loginHandle, DeviceManager.getCurrentTVWallID(), windowInfoBean);
							retsSplitScreen(paneScreenType, splitResult);
						}
					}).start();
				}
			}

			if (!result) {
				ToastUtil.shortShow(mContext, R.string.splic_screen_no_support);
			}
		} else {
			EventBusUtil.getInstance().post(new BaseMessageBean(40984, Integer.valueOf(12443)));
		}
		// Returns false on every path; the outcome shows through toasts and retsSplitScreen.
		return false;
	}



	@UiThread
	public void retsSplitScreen(int paneScreenType, int result) {
		// The board changes only after the device accepted the split.
		if (result == 0) {
			controlWindow.setPaneScreenMode(paneScreenType);
			setSinglePaneScreenState(controlWindow, paneScreenType);
		} else {
			ToastUtil.shortShow(mContext, R.string.splic_screen_failed);
		}
	}


	@UiThread
	void batCreateWnd(int messageId) {
		ToastUtil.shortShow(mContext, messageId);
	}



	private void WndStick(WindowInfoBean windowInfoBean) {
		// Raises a window that is not on top to highest + 1. Example: layers 1..5 with the window
		// at 3 make it 6, and highWindowLayer becomes 6. If the window was the lowest,
		// updateWndLayer reads the range again so the low end moves up.
		LogUtil.i(true, "devuser_目前最高层级数和当前窗口层级数"+highWindowLayer+":"+windowInfoBean.getWindowLayer());
		if(windowInfoBean.getWindowLayer() != highWindowLayer) {
			if (windowInfoBean.getWindowLayer() == lowWindowLayer) {
				windowInfoBean.setWindowLayer(++highWindowLayer);
				updateWndLayer();
				windowInfoBean.setWindowModifyCmd(NETDEV_WND_LAYER);
				// A clone is sent, so the device request gets its own copy of the layer command.
				DeviceManager.getInstance().modifyWindowBlock(windowInfoBean.clone());
			} else {
				windowInfoBean.setWindowLayer(++highWindowLayer);
				windowInfoBean.setWindowModifyCmd(NETDEV_WND_LAYER);
				DeviceManager.getInstance().modifyWindowBlock(windowInfoBean.clone());
			}
		}
	}

	@Override
	public void sequenceDragOrDoubleClick(final SequenceInfoBean sequenceInfoBean, boolean drag) {
		// A drag only stores the sequence for the later drop; a double click applies it to the
		// focused window, or to the owner of the focused pane.
		if(drag) {
			isChannelDrag = false;
			controlSequenceInfoBean = sequenceInfoBean;
			LogUtil.i(true, "devuser_拖拉轮巡"+sequenceInfoBean.toString());

		} else {
			// An empty sequence needs confirmation, where button 1 proceeds.
			if (DCResourceManager.getInstance().isSequenceEmpty(sequenceInfoBean.getSequenceID())) {
				DialogUtil.showAskDialog(mContext, R.string.system_reminder, R.string.empty_sequence, R.string.sure, R.string.cancel
						, new DialogUtil.OnClickDialogBtnListenner() {
							@Override
							public void onClickDialogBtn(int btn) {
								if (btn == 1) {
									if (focusView instanceof WindowBlockView) {
										doubleClickSequence(sequenceInfoBean, (WindowBlockView) focusView);
									} else if (focusView instanceof PaneScreenView) {
										controlWindow.setSelected(true);
										doubleClickSequence(sequenceInfoBean, controlWindow);
									} else {
										ToastUtil.shortShow(mContext, R.string.window_none_select);
									}
								}
							}
						}, false);
			} else {
				if (focusView instanceof WindowBlockView) {
					doubleClickSequence(sequenceInfoBean, (WindowBlockView) focusView);
				} else if (focusView instanceof PaneScreenView) {
					controlWindow.setSelected(true);
					doubleClickSequence(sequenceInfoBean, controlWindow);
				} else {
					ToastUtil.shortShow(mContext, R.string.window_none_select);
				}
			}
		}
	}

	/**
	 * Runs off the UI thread. It leaves any old sequence, or stops live panes, before binding. The
	 * new binding takes its window ID from windowBlock.
	 */
	@Background
	void doubleClickSequence(SequenceInfoBean sequenceInfoBean, WindowBlockView windowBlock) {
		if(windowBlock.isBindSequence()){
			if(windowBlock.getMbindWndSequenceBean().getWndNum() > 1){
				if(!setWndQuitSequnece(windowBlock)) {
					setNoneFocusView();
					return ;
				}
				setBindSeqWndInitUI();
				windowBlock.unbindMutableIntegerBean();
			} else {
				if(!DeviceManager.getInstance().unCurrentSequence(windowBlock.getMbindWndSequenceBean().getBindID())){
					setNoneFocusView();
					return ;
				}
				windowBlock.unbindMutableIntegerBean();
			}
		} else {
			ArrayList<PaneScreenView> alPlayer= new ArrayList<PaneScreenView>();
			for (PaneScreenView paneScreenBlock : windowBlock.getPaneScreenList()) {
				if (paneScreenBlock.getmPlayView() != null) {
					alPlayer.add(paneScreenBlock);
				}
			}
			if (alPlayer.size() != 0) {
				closeLittlePlayView(alPlayer);
			}
		}

		// New binding: interval 20, status 0, this one window.
		BindWndSequenceBean bindWndSequenceBean = new BindWndSequenceBean();
		bindWndSequenceBean.setSequenceID(sequenceInfoBean.getSequenceID());
		bindWndSequenceBean.setIntervalTime(20);
		bindWndSequenceBean.setSequenceStatus(0);
		bindWndSequenceBean.setWndNum(1);
		ArrayList<MutableIntegerBean> wndIDList = new ArrayList<>();

		wndIDList.add(new MutableIntegerBean(windowBlock.getWindowBlockID()));
		bindWndSequenceBean.setWndIDList(wndIDList);
		if(!DeviceManager.getInstance().setCurrentSequence(bindWndSequenceBean)){
			return ;
		}
		// A window that was not sequence-bound drops its channel bindings and takes the focus.
		if(!windowBlock.isBindSequence()) {
			windowBlock.clearALLBindChannel();
			focusView = windowBlock;
		}
		queryPaneScreen();
		windowBlock.setBindSequence(true, sequenceInfoBean.getSequenceName());
		windowBlock.setMbindWndSequenceBean(bindWndSequenceBean);
		DeviceManager.getInstance().setSequenceState(bindWndSequenceBean.getBindID(), 1);
		EventBusUtil.getInstance().post(new BaseMessageBean(40985, null));
	}

	@Background
	void dragSequence() {
		LogUtil.i(true,"devuser_轮巡拖拽开始");
		if (controlSequenceInfoBean == null)
			return;
		clickWindowList.clear();
		// Hit test in board coordinates, since the drop point is relative to this view.
		for(WindowBlockView windowBlock : windowBlockList ) {
			if(isPointInsideViewRelatively(dragChannelX, dragChannelY, windowBlock)) {
				clickWindowList.add(windowBlock);
			}
		}
		// Dropped on empty wall: a window is created over the whole bound wall block under the
		// point and bound to the sequence.
		if(clickWindowList.isEmpty()) {
			boolean canCreate = exceedLimit();
			if (!canCreate) {
				EventBusUtil.getInstance().post(new BaseMessageBean(40984, Integer.valueOf(12443)));
				return;
			}else {
				queryPaneScreen();

				for(WallBlockView wallBlock : wallBlockList) {
					if(isPointInsideViewRelatively(dragChannelX, dragChannelY, wallBlock)) {
						if(!wallBlock.isIsbound()) {
							batCreateWnd(R.string.patch_window__unbind_failed);
							return ;
						}
						WindowInfoBean windowInfo = new WindowInfoBean();
						windowInfo.setWindowID(0x00ffffff);
						windowInfo.setWindowName(getWindowName());
						windowInfo.setWindowPaneMod(NETDEV_XW_LAYOUT_TYPE_01);
						windowInfo.setWindowLayer(highWindowLayer + 1);
						windowInfo.setWindowTransparency(0);
						windowInfo.setWindowAreaTopLeftX(boardToDeviceX(wallBlock.getL()));
						windowInfo.setWindowAreaTopLeftY(boardToDeviceY(wallBlock.getT()));
						windowInfo.setWindowAreaBottomRightX(boardToDeviceX(wallBlock.getR()));
						windowInfo.setWindowAreaBottomRightY(boardToDeviceY(wallBlock.getB()));
						// The block takes whatever ID windowInfo holds after createWindow returns.
						boolean result = DeviceManager.getInstance().createWindow(windowInfo);
						if(result){
							WindowBlockView windowBlock = WindowBlockView_.build(mContext);
							windowBlock.setWindowBlockID(windowInfo.getWindowID());
							drawWndAfterCreate(windowInfo, windowBlock);
							BindWndSequenceBean bindWndSequenceBean = new BindWndSequenceBean();
							bindWndSequenceBean.setSequenceID(controlSequenceInfoBean.getSequenceID());
							bindWndSequenceBean.setIntervalTime(20);
							bindWndSequenceBean.setSequenceStatus(0);
							bindWndSequenceBean.setWndNum(1);
							ArrayList<MutableIntegerBean> wndIDList = new ArrayList<>();
							wndIDList.add(new MutableIntegerBean(windowBlock.getWindowBlockID()));
							bindWndSequenceBean.setWndIDList(wndIDList);
							result = DeviceManager.getInstance().setCurrentSequence(bindWndSequenceBean);
							if(result) {
								windowBlock.setBindSequence(true, controlSequenceInfoBean.getSequenceName());
								windowBlock.setMbindWndSequenceBean(bindWndSequenceBean);
								windowBlock.setSelectState(true);
								focusView = windowBlock;
								DeviceManager.getInstance().setSequenceState(bindWndSequenceBean.getBindID(), 1);
								EventBusUtil.getInstance().post(new BaseMessageBean(40985, null));
							}
						}
						return ;
					}
				}
			}
		} else {
			// Dropped on windows: the highest layer wins, and its old sequence or live playback is
			// released first.
			int tempLayer = -1;
			for(WindowBlockView windowBlock : clickWindowList) {
				WindowInfoBean windowInfoBean = windowBlock.getWindowInfoBean();
				if(windowInfoBean.getWindowLayer() > tempLayer) {
					tempLayer = windowInfoBean.getWindowLayer();
					controlWindow = windowBlock;
				}
			}

			if(controlWindow.isBindSequence()){
				if(controlWindow.getMbindWndSequenceBean().getWndNum() > 1){
					if(!setWndQuitSequnece(controlWindow)) {
						setNoneFocusView();
						return ;
					}
					setBindSeqWndInitUI();
					controlWindow.unbindMutableIntegerBean();
				} else {
					if(!DeviceManager.getInstance().unCurrentSequence(controlWindow.getMbindWndSequenceBean().getBindID())){
						setNoneFocusView();
						return ;
					}
					controlWindow.unbindMutableIntegerBean();
				}
			} else {
				ArrayList<PaneScreenView> alPlayer= new ArrayList<PaneScreenView>();
				for (PaneScreenView paneScreenBlock : controlWindow.getPaneScreenList()) {
					if (paneScreenBlock.getmPlayView() != null) {
						alPlayer.add(paneScreenBlock);
					}
				}
				if (alPlayer.size() != 0) {
					closeLittlePlayView(alPlayer);
				}
			}

			BindWndSequenceBean bindWndSequenceBean = new BindWndSequenceBean();
			bindWndSequenceBean.setSequenceID(controlSequenceInfoBean.getSequenceID());
			bindWndSequenceBean.setIntervalTime(20);
			bindWndSequenceBean.setSequenceStatus(0);
			bindWndSequenceBean.setWndNum(1);
			ArrayList<MutableIntegerBean> wndIDList = new ArrayList<>();
			wndIDList.add(new MutableIntegerBean(controlWindow.getWindowBlockID()));
			bindWndSequenceBean.setWndIDList(wndIDList);
			// If the bind fails, it returns with nothing selected.
			if(!DeviceManager.getInstance().setCurrentSequence(bindWndSequenceBean)){
				setNoneFocusView();
				return ;
			}
			if(!controlWindow.isBindSequence()) {
				controlWindow.clearALLBindChannel();
			}
			// UI update and raising the window run on the UI thread.
			sequenceUpWall(bindWndSequenceBean);
			queryPaneScreen();
			DeviceManager.getInstance().setSequenceState(bindWndSequenceBean.getBindID(), 1);
		}
	}

	@UiThread
	void drawWndAfterCreate(WindowInfoBean windowInfoBean, WindowBlockView windowBlock) {
		DCResourceManager.getInstance().updateCurrentWindowInfoList(windowInfoBean, true);
		updateWndLayer();
		windowBlock.setmContext(mContext);
		windowBlock.setWindowClickListener(this);
		windowBlock.setWindowInfoBean(windowInfoBean);
		if(deviceCapabilitySetBean.getWndRoaming() == NETDEV_ROAMING_UNSUPPORT) {
			windowBlock.setLockStatus(0);
		} else if(deviceCapabilitySetBean.getWndRoaming() == NETDEV_ROAMING_SINGLE_WND) {
			windowBlock.setLockStatus(1);
		} else if(deviceCapabilitySetBean.getWndRoaming() == NETDEV_ROAMING_PANE_WND) {
			windowBlock.setLockStatus(2);
		}

		int l = deviceToBoardX(windowInfoBean.getWindowAreaTopLeftX());
		int t = deviceToBoardY(windowInfoBean.getWindowAreaTopLeftY());
		int r = deviceToBoardX(windowInfoBean.getWindowAreaBottomRightX());
		int b = deviceToBoardY(windowInfoBean.getWindowAreaBottomRightY());
		int width = r - l;
		int height = b - t;

		windowBlock.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		windowBlock.setWindowBlockWidth(width);
		windowBlock.setWindowBlockHeight(height);
		windowBlock.setL(l);
		windowBlock.setT(t);
		windowBlock.setR(windowBlock.getL() + windowBlock.getWindowBlockWidth());
		windowBlock.setB(windowBlock.getT() + windowBlock.getWindowBlockHeight());
		windowBlock.setTag("windowBlockID" + windowBlock.getWindowBlockID());
		windowBlockList.add(windowBlock);
		addView(windowBlock);
		windowBlock.addPaneScreens(windowInfoBean.getWindowPaneMod());

		controlWindow = windowBlock;
		onSingleClick(controlWindow.getPaneScreenList().get(0));
	}
	@UiThread
	void sequenceUpWall(BindWndSequenceBean bindWndSequenceBean) {
		// Selects and raises the window, moves it to the top layer and labels it with the
		// sequence.
		setBindSeqWndInit();
		setChildrenUnselected();
		controlWindow.setSelected(true);
		focusView = controlWindow;
		controlWindow.bringToFront();
		WndStick(controlWindow.getWindowInfoBean());
		controlWindow.setBindSequence(true, controlSequenceInfoBean.getSequenceName());
		controlWindow.setMbindWndSequenceBean(bindWndSequenceBean);
		EventBusUtil.getInstance().post(new BaseMessageBean(40985, null));
	}


	public void sequenceUpWallAllWndBlock(SequenceInfoBean sequenceInfoBean) {
		// Needs a wall and at least one window; the progress dialog is closed by the background
		// step.
		if(tvWallInfoBean == null) {
			ToastUtil.shortShow(mContext, R.string.main_resource_none_tvWall);
			return ;
		}
		if(windowBlockList.size() == 0) {
			ToastUtil.shortShow(mContext, R.string.main_resource_none_windowblock);
			return ;
		}
		DialogUtil.showDeviceLoginProgressDialog(mContext, "");
		unBindWindowBlockList(sequenceInfoBean);
	}

	@Background
	void unBindWindowBlockList(SequenceInfoBean sequenceInfoBean) {
		int sceneResult = 0;
		closeAllPlayView();
		SceneDetailInfoBean sceneDetailInfoBean = new SceneDetailInfoBean();
		// Reads the scene fresh from the device so bindings not shown on the board are removed
		// too.
		sceneResult = mPlayerWrapper.GetCurrentSceneInfo(loginHandle, DeviceManager.getCurrentTVWallID(), sceneDetailInfoBean);
		if(sceneResult != 0 ) {
			DialogUtil.dismissDeviceLoginProgressDialog();
			batCreateWnd(R.string.delivery_error);
			return ;
		}


		for(BindWndSequenceBean bindWndSequenceBean : sceneDetailInfoBean.getBindWndSequenceList()) {
			// 解绑失败时重试一次
			if(!DeviceManager.getInstance().unCurrentSequence(bindWndSequenceBean.getBindID())) {
				// A second failure reloads the scene and abandons the rebind.
				if(!DeviceManager.getInstance().unCurrentSequence(bindWndSequenceBean.getBindID())) {
					DeviceManager.getInstance().queryCurrnetSceneDetailInfoEx(false);
					return;
				}
			}
		}

		BindWndSequenceBean bindWndSequenceBean = new BindWndSequenceBean();
		bindWndSequenceBean.setSequenceID(sequenceInfoBean.getSequenceID());
		bindWndSequenceBean.setIntervalTime(20);
		bindWndSequenceBean.setSequenceStatus(0);
		ArrayList<MutableIntegerBean> wndIDList = new ArrayList<>();
		ArrayList<MutableIntegerBean> sortedWndIDList = new ArrayList<>();

		// Each window ID gets its numeric name as sort key; the list is then sorted by
		// MutableIntegerBean's natural order and capped at NETDEV_SEQUENCE_ON_WALL_MAX_NUM.
		for(WindowBlockView windowBlock : windowBlockList) {
			int sortKey = 0;
			if(windowBlock.getWindowInfoBean().getWindowName() != null)
				sortKey = Integer.parseInt(windowBlock.getWindowInfoBean().getWindowName());
			MutableIntegerBean wndID = new MutableIntegerBean(windowBlock.getWindowBlockID());
			wndID.setSort(sortKey);
			wndIDList.add(wndID);
		}
		Collections.sort(wndIDList);
		LogUtil.e(true, "elrevex === xj sequence: " + wndIDList.size());
		for(int i = 0;i < wndIDList.size() && i<NETDEV_SEQUENCE_ON_WALL_MAX_NUM;i++){
			sortedWndIDList.add(wndIDList.get(i));
		}
		LogUtil.e(true, "elrevex === xj sequence2: " + sortedWndIDList.size());
		bindWndSequenceBean.setWndNum(sortedWndIDList.size());
		bindWndSequenceBean.setWndIDList(sortedWndIDList);

		if(DeviceManager.getInstance().setCurrentSequence(bindWndSequenceBean)) {
			DeviceManager.getInstance().setSequenceState(bindWndSequenceBean.getBindID(), 1);
		}

		// Reloads the scene whether or not the bind worked.
		DeviceManager.getInstance().queryCurrnetSceneDetailInfoEx(false);
	}

	@Override
	public void ChannelDragOrDoubleClick(ChannelInfoBean channelInfoBean, boolean drag) {
		// A drag only stores the channel; a double click binds to the focused item after the
		// offline and focus checks.
		if(drag) {
			isChannelDrag = true;
			controlChannelInfo = channelInfoBean;
		} else {
			if(channelInfoBean.getChannelStatus() == NETDEV_CHL_STATUS_OFFLINE) {
				ToastUtil.shortShow(mContext, R.string.channel_status_offline);
				return ;
			}
			if(focusView == null) {
				ToastUtil.shortShow(mContext, R.string.window_none_select);
				return ;
			}

			// A focused window counts only when it is sequence-bound; a plain focused window gets
			// nothing.
			if(focusView instanceof WindowBlockView && ((WindowBlockView) focusView).isBindSequence()) {
				ChannelUpWallOnWndBlockView(channelInfoBean, (WindowBlockView) focusView);
			} else if(focusView instanceof PaneScreenView){
				ChannelUpWallOnPaneScreenView(channelInfoBean, (PaneScreenView) focusView, controlWindow);
			}
		}
	}

	@Background
	void dragChannel() {
		if(controlChannelInfo == null) return;

		clickWindowList.clear();
		// Topmost window under the drop point, in board coordinates.
		for(WindowBlockView windowBlock : windowBlockList ) {
			if(isPointInsideViewRelatively(dragChannelX, dragChannelY, windowBlock)) {
				clickWindowList.add(windowBlock);
			}
		}
		// Dropped on empty wall: a window over the bound block is created, then the channel is
		// bound to its first pane.
		if(clickWindowList.isEmpty()) {
			boolean canCreate = exceedLimit();
			if (!canCreate) {
				EventBusUtil.getInstance().post(new BaseMessageBean(40984, Integer.valueOf(12443)));
				return;
			} else {
				for(WallBlockView wallBlock : wallBlockList) {
					if(isPointInsideViewRelatively(dragChannelX, dragChannelY, wallBlock)) {
						if(!wallBlock.isIsbound()) {
							batCreateWnd(R.string.patch_window__unbind_failed);
							return ;
						}
						WindowInfoBean windowInfo = new WindowInfoBean();
						windowInfo.setWindowID(0x00ffffff);
						windowInfo.setWindowName(getWindowName());
						windowInfo.setWindowPaneMod(NETDEV_XW_LAYOUT_TYPE_01);
						windowInfo.setWindowLayer(highWindowLayer + 1);
						windowInfo.setWindowTransparency(0);
						windowInfo.setWindowAreaTopLeftX(boardToDeviceX(wallBlock.getL()));
						windowInfo.setWindowAreaTopLeftY(boardToDeviceY(wallBlock.getT()));
						windowInfo.setWindowAreaBottomRightX(boardToDeviceX(wallBlock.getR()));
						windowInfo.setWindowAreaBottomRightY(boardToDeviceY(wallBlock.getB()));
						boolean result = DeviceManager.getInstance().createWindow(windowInfo);
						if (result) {
							WindowBlockView windowBlock = WindowBlockView_.build(mContext);
							windowBlock.setWindowBlockID(windowInfo.getWindowID());
							drawWndAfterCreate(windowInfo, windowBlock);
							controlWindow = windowBlock;

							// 等待界面创建窗口
							try {
								// drawWndAfterCreate runs later on the UI thread, so this waits in
								// 100 ms steps until panes exist; an interrupt ends the wait
								// early.
								while (windowBlock.getPaneScreenList().isEmpty()) {
									Thread.sleep(100);
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							PaneScreenView paneScreenBlock = windowBlock.getPaneScreenList().get(0);
							VideoSourcesInfoBean videoInfo = new VideoSourcesInfoBean();
							videoInfo.setWallID(DeviceManager.getCurrentTVWallID());
							videoInfo.setWndID(windowBlock.getWindowBlockID());
							videoInfo.setPanelID(paneScreenBlock.getPaneScreenID());
							videoInfo.setVideoID(controlChannelInfo.getChannelID());
							videoInfo.setManageType(1);
							videoInfo.setTransProtocol(controlChannelInfo.getTransportMode());
							LogUtil.e(true, "elrevex === xj transport: " + controlChannelInfo.getTransportMode());
							if(controlChannelInfo.getOrgID() == 1) {
								videoInfo.setPlayType(2);
							} else {
								videoInfo.setPlayType(0);
								if(controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) <= 4) {
									videoInfo.setStreamID(0L);
								} else if(controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) > 4) {
									videoInfo.setStreamID(1L);
								}
								LogUtil.e(true, "elrevex === xj StreamID: " + videoInfo.getStreamID());
							}

							if(DeviceManager.getInstance().channelUpWall(videoInfo)) {
								paneScreenBlock.setState(1, controlChannelInfo.getChannelName());
								paneScreenBlock.setChannelInfoBean(controlChannelInfo);
								queryPaneScreen();
							} else {
								paneScreenBlock.setState(2, controlChannelInfo.getChannelName());
							}
							upWndAfterChannelDrag(windowBlock, paneScreenBlock);
						}
						return;
					}
				}
			}
		} else {
			int tempLayer = -1;
			for(WindowBlockView windowBlock : clickWindowList) {
				WindowInfoBean windowInfoBean = windowBlock.getWindowInfoBean();
				if(windowInfoBean.getWindowLayer() > tempLayer) {
					tempLayer = windowInfoBean.getWindowLayer();
					controlWindow = windowBlock;
				}
			}

			// A sequence-bound window is handed to ChannelUpWallOnWndBlockView, which frees it and
			// binds pane 0.
			if (controlWindow.isBindSequence()) {
				ChannelUpWallOnWndBlockView(controlChannelInfo, controlWindow);
				return;
			}

			List<PaneScreenView> paneScreenBlockList = controlWindow.getPaneScreenList();
			LogUtil.i(true,"devuser_查找分屏开始");
			// Shifts the drop point into the window's own coordinates, the space the panes' L/T
			// use.
			int pointX = dragChannelX - controlWindow.getL();
			int pointY = dragChannelY - controlWindow.getT();
			for(int i = 0; i < paneScreenBlockList.size(); i++) {
				PaneScreenView paneScreenBlock = paneScreenBlockList.get(i);
				LogUtil.i(true,"devuser_查找分屏" + i);
				if(isPointInsideViewRelatively(pointX, pointY, paneScreenBlock)) {
					LogUtil.i(true,"devuser_查找分屏结束");

					closeCurrentPlayView(paneScreenBlock);

					VideoSourcesInfoBean videoInfo = new VideoSourcesInfoBean();
					videoInfo.setWallID(DeviceManager.getCurrentTVWallID());
					videoInfo.setWndID(controlWindow.getWindowBlockID());
					// The panel ID is the pane's index in the window's list.
					videoInfo.setPanelID(i);
					videoInfo.setVideoID(controlChannelInfo.getChannelID());
					videoInfo.setManageType(1);
					videoInfo.setTransProtocol(controlChannelInfo.getTransportMode());
					LogUtil.e(true, "elrevex === xj transport: " + controlChannelInfo.getTransportMode());
					if(controlChannelInfo.getOrgID() == 1) {
						videoInfo.setPlayType(2);
					} else {
						videoInfo.setPlayType(0);
						if(controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) <= 4) {
							videoInfo.setStreamID(0L);
						} else if(controlWindow.getPaneScrByMode(controlWindow.getPaneScreenMode()) > 4) {
							videoInfo.setStreamID(1L);
						}
						LogUtil.e(true, "elrevex === xj StreamID: " + videoInfo.getStreamID());
					}
					if(DeviceManager.getInstance().channelUpWall(videoInfo)) {
						paneScreenBlock.setState(1, controlChannelInfo.getChannelName());
						paneScreenBlock.setChannelInfoBean(controlChannelInfo);

						upWndAfterChannelDrag(controlWindow, paneScreenBlock);
					} else {
						paneScreenBlock.setState(2, controlChannelInfo.getChannelName());
					}
					queryPaneScreen();
					break;
				}
			}
		}
	}

	@UiThread
	void upWndAfterChannelDrag(WindowBlockView windowBlock, PaneScreenView paneScreenBlock) {
		// Selects the pane, raises its window to the top layer and notifies listeners.
		setBindSeqWndInit();
		setChildrenUnselected();
		paneScreenBlock.setSelected(true);
		windowBlock.bringToFront();
		WndStick(windowBlock.getWindowInfoBean());
		EventBusUtil.getInstance().post(new BaseMessageBean(40985, null));
	}

	@Background
	void ChannelUpWallOnWndBlockView(ChannelInfoBean channelInfoBean, WindowBlockView windowBlock) {
		// Frees the window from its sequence first; a failed device call clears focus and stops.
		if(windowBlock.isBindSequence()){
			if(windowBlock.getMbindWndSequenceBean().getWndNum() > 1){
				if(!setWndQuitSequnece(windowBlock)) {
					setNoneFocusView();
					queryPaneScreen();
					return ;
				}
				setBindSeqWndInitUI();
				windowBlock.unbindMutableIntegerBean();
			} else {
				if(!DeviceManager.getInstance().unCurrentSequence(windowBlock.getMbindWndSequenceBean().getBindID())){
					setNoneFocusView();
					queryPaneScreen();
					return ;
				}
				windowBlock.unbindMutableIntegerBean();
			}
		}
		windowBlock.setBindSequence(false,"");

		// The channel goes to pane 0, and that pane takes the focus whatever the result.
		PaneScreenView paneScreenBlock = windowBlock.getPaneScreenList().get(0);
		VideoSourcesInfoBean videoInfo = new VideoSourcesInfoBean();
		videoInfo.setWallID(DeviceManager.getCurrentTVWallID());
		videoInfo.setWndID(windowBlock.getWindowBlockID());
		videoInfo.setPanelID(paneScreenBlock.getPaneScreenID());
		videoInfo.setVideoID(channelInfoBean.getChannelID());
		videoInfo.setManageType(1);
		videoInfo.setTransProtocol(channelInfoBean.getTransportMode());
		LogUtil.e(true, "elrevex === xj transport: " + channelInfoBean.getTransportMode());
		if(channelInfoBean.getOrgID() == 1) {
			videoInfo.setPlayType(2);
		} else {
			videoInfo.setPlayType(0);
			if(windowBlock.getPaneScrByMode(windowBlock.getPaneScreenMode()) <= 4) {
				videoInfo.setStreamID(0L);
			} else if(windowBlock.getPaneScrByMode(windowBlock.getPaneScreenMode()) > 4) {
				videoInfo.setStreamID(1L);
			}
			LogUtil.e(true, "elrevex === xj StreamID: " + videoInfo.getStreamID());
		}
		if(DeviceManager.getInstance().channelUpWall(videoInfo)) {
			paneScreenBlock.setState(1, channelInfoBean.getChannelName());
			paneScreenBlock.setChannelInfoBean(channelInfoBean);
			LogUtil.e(true, "elrevex === ptz 1111: " + paneScreenBlock.isBindChannel());
		} else {
			setNoneFocusView();
			paneScreenBlock.setState(2, channelInfoBean.getChannelName());
		}


		focusView = paneScreenBlock;
		upWndAfterChannelDrag(windowBlock, paneScreenBlock);
		queryPaneScreen();
	}

	@Background
	void ChannelUpWallOnPaneScreenView(ChannelInfoBean channelInfoBean, PaneScreenView paneScreenBlock, WindowBlockView fatherNode) {
		// Stops the pane's live view and waits for it before binding the new channel.
		closeCurrentPlayView(paneScreenBlock);

		VideoSourcesInfoBean videoInfo = new VideoSourcesInfoBean();
		videoInfo.setWallID(DeviceManager.getCurrentTVWallID());
		videoInfo.setWndID(fatherNode.getWindowBlockID());
		videoInfo.setPanelID(paneScreenBlock.getPaneScreenID());
		videoInfo.setVideoID(channelInfoBean.getChannelID());
		videoInfo.setManageType(1);
		videoInfo.setTransProtocol(channelInfoBean.getTransportMode());
		LogUtil.e(true, "elrevex === xj transport: " + channelInfoBean.getTransportMode());
		if(channelInfoBean.getOrgID() == 1) {
			videoInfo.setPlayType(2);
		} else {
			videoInfo.setPlayType(0);
			if(fatherNode.getPaneScrByMode(fatherNode.getPaneScreenMode()) <= 4) {
				videoInfo.setStreamID(0L);
			} else if(fatherNode.getPaneScrByMode(fatherNode.getPaneScreenMode()) > 4) {
				videoInfo.setStreamID(1L);
			}
			LogUtil.e(true, "elrevex === xj StreamID: " + videoInfo.getStreamID());
		}
		if(DeviceManager.getInstance().channelUpWall(videoInfo)) {
			paneScreenBlock.setState(1, channelInfoBean.getChannelName());
			paneScreenBlock.setChannelInfoBean(channelInfoBean);
			queryPaneScreen();
		} else {
			setNoneFocusView();
			paneScreenBlock.setState(2, channelInfoBean.getChannelName());
		}


		EventBusUtil.getInstance().post(new BaseMessageBean(40985, null));
	}


	//////////////////拼接/////////////////

	public void stitchSelectedBlocks() {
		// Collects the selected blocks; any selected combined block stops the merge.
		// isStitchAvailable both checks the shape and merges.
		ArrayList<StitchBlock> selectList = new ArrayList<>();
		for(StitchBlock stitchBlock : stitchBlockList) {
			if(stitchBlock.isSelected()) {
				if(!stitchBlock.isCombination()) {
					selectList.add(stitchBlock);
					LogUtil.e(true, "devuser_拼接+1");
				} else {
					ToastUtil.shortShow(mContext, R.string.forbit_hastitched);
					return;
				}
			}
		}
		Log.d("remotetest2",selectList.toString());
		boolean available = isStitchAvailable(selectList);
		if(!available) {
			ToastUtil.shortShow(mContext, R.string.forbit_stitch);
		} else {
			EventBusUtil.getInstance().post(new BaseMessageBean(40994, Integer.valueOf(0)));
		}
	}

	public void splitSelectedBlock() {
		ArrayList<StitchBlock> selectList = new ArrayList<>();
		StitchBlock combine = null;
		// Splits the first selected combined block back into one block per screen.
		for(StitchBlock stitchBlock : stitchBlockList) {
			if(stitchBlock.isSelected()) {
				if (stitchBlock.isCombination()) {
					combine = stitchBlock;
					break;
				}
			}
		}
		if(combine == null) {
			return;
		}

		// Screen counts: 20160 by 10080 gives 2 columns and 1 row.
		int combineWidth = combine.getrWindowBlockWidth()/10080;
		int combineHeight = combine.getrWindowBlockHeight()/10080;

		// 临时列表中已有原始小块时复用，否则新建
		boolean rawBlock = true;
		// If the list of parked blocks holds a block matching the top-left cell, parked cells are
		// reused; otherwise new cells are built.
		if(temporaryBlockList.size() >= (combineWidth * combineHeight)) {
			int combineRl = combine.getRl();
			int combineRt = combine.getRt();
			int combineRr = combine.getRl() + 10080;
			int combineRb = combine.getRt() + 10080;
			for(StitchBlock stitchBlock : temporaryBlockList) {
				if(stitchBlock.getRl() == combineRl && stitchBlock.getRt() == combineRt && stitchBlock.getRr() == combineRr && stitchBlock.getRb() == combineRb) {
					rawBlock = false;
					break;
				}
			}
		}

		// Cells go row-major over the combined device rectangle, one screen each.
		for(int i = 0; i < combineHeight; i++) {
			for(int j = 0; j < combineWidth; j++) {
				int newRl = combine.getRl() + j * 10080;
				int newRt = combine.getRt() + i * 10080;
				int newRr = combine.getRl() + 10080 + j * 10080;
				int newRb = combine.getRt() + 10080 + i * 10080;
				StitchBlock stitchBlock = null;
				if(rawBlock) {
					stitchBlock = createStitchBlock(false, "", newRl, newRt, newRr, newRb);
					selectList.add(stitchBlock);
				} else {
					for (StitchBlock tempBlock : temporaryBlockList) {
						if (tempBlock.getRl() == newRl && tempBlock.getRt() == newRt && tempBlock.getRr() == newRr && tempBlock.getRb() == newRb) {
							stitchBlock = tempBlock;
							break;
						}
					}
					if(stitchBlock != null) {
						selectList.add(stitchBlock);
					}
				}
			}
		}
		startDecompose(combine, selectList, rawBlock);
		EventBusUtil.getInstance().post(new BaseMessageBean(40994, Integer.valueOf(0)));
	}

	@UiThread
	void startDecompose(StitchBlock combine, ArrayList<StitchBlock> selectList, boolean rawBlock) {
		// Parks the combined block so a later merge of the same area reuses it.
		combine.setSelected(false);
		removeView(combine);
		stitchBlockList.remove(combine);
		temporaryBlockList.add(combine);

		for(StitchBlock tempBlock : selectList) {
			// New cells are named by grid position; reused cells keep their names.
			if(rawBlock) {
				String winName = getStitchBlockName(false, tempBlock);
				tempBlock.getWindowInfoBean().setWindowName(winName);
				tempBlock.setName(winName);
				stitchBlockList.add(tempBlock);
			} else {
				temporaryBlockList.remove(tempBlock);
				stitchBlockList.add(tempBlock);
			}
			addView(tempBlock);
		}
	}

	private boolean isStitchAvailable(ArrayList<StitchBlock> list) {
		// Needs at least two blocks.
		if(list.size() <= 1) {
			return false;
		}

		// 1、获得最左上角Block和最右下角的Block
		ArrayList<StitchBlock> tempList = findBlocks(list);
		if(tempList.size() != 2) {
			return false;
		}
		StitchBlock left_top = tempList.get(0);
		StitchBlock right_bottom = tempList.get(1);

		// 2、计算选中区域的行列数，必须与选中Block数一致
		int left = left_top.getRl();
		int top = left_top.getRt();
		int right = right_bottom.getRr();
		int bottom = right_bottom.getRb();
		int width = right - left;
		int height = bottom - top;
		// Dividing by 10079 gives the screen count for spans that are whole multiples of 10080:
		// 20160 / 10079 is 2.
		int row = height / 10079;
		int col = width / 10079;
		int totalNum = row * col;
		if(totalNum != list.size()) {
			LogUtil.e(true, "devuser_禁止拼接" + totalNum);
			return false;
		}

		// 3、假想完成后Block位置分布
		int c = 0;
		if(row <= 0 || col <= 0) {
			c = 0;
		} else {
			for (int i = 0; i < col; i++) {
				int blockrl = left + i * 10080;
				for (int j = 0; j < row; j++) {
					int blockrt = top + j * 10080;
					Log.d("remoteapp",""+blockrt);
					for (StitchBlock tempBlock1 : list) {
						if (tempBlock1.getRl() == blockrl && tempBlock1.getRt() == blockrt) {
							c++;
						}
					}
				}
			}
		}

		if(c == (row * col)) {
			LogUtil.e(true, "devuser_可以拼接");
			// The merge happens here, on the UI thread.
			startStitch(list, left, top, right, bottom);
			return true;
		} else {
			LogUtil.e(true, "devuser_禁止拼接");
			return false;
		}
	}

	@UiThread
	void startStitch(ArrayList<StitchBlock> selectList, int l, int t, int r, int b) {
		// A parked block with exactly this rectangle is put back instead of a new one.
		StitchBlock parkedBlock = null;
		if(temporaryBlockList.size() != 0) {
			for (StitchBlock tempBlock : temporaryBlockList) {
				if (tempBlock.getRl() == l && tempBlock.getRt() == t && tempBlock.getRr() == r && tempBlock.getRb() == b) {
					parkedBlock = tempBlock;
					break;
				}
			}
		}

		if(parkedBlock != null) {
			for (StitchBlock tempBlock : selectList) {
				tempBlock.setSelected(false);
				removeView(tempBlock);
				stitchBlockList.remove(tempBlock);
				temporaryBlockList.add(tempBlock);
			}

			temporaryBlockList.remove(parkedBlock);
			stitchBlockList.add(parkedBlock);
			addView(parkedBlock);
		} else {
			// A new combined block takes the smallest numeric name among the selected blocks; if
			// none has a name it stays 10000.
			int tempNum = 10000;
			for(StitchBlock tempBlock : selectList) {
				tempBlock.setSelected(false);
				removeView(tempBlock);
				stitchBlockList.remove(tempBlock);
				temporaryBlockList.add(tempBlock);

				if(tempBlock.getWindowInfoBean().getWindowName() != null) {
					int tempN = Integer.parseInt(tempBlock.getWindowInfoBean().getWindowName());
					if(tempN < tempNum) {
						tempNum = tempN;
					}
				}
			}

			StitchBlock stitchBlock = createStitchBlock(true, String.valueOf(tempNum), l, t, r, b);

			stitchBlockList.add(stitchBlock);
			addView(stitchBlock);
		}


	}

	private ArrayList<StitchBlock> findBlocks(ArrayList<StitchBlock> list) {
		// Top-left is the block nearest the board origin and bottom-right the farthest, by squared
		// distance; ties keep the earlier block. Blocks at (0,0), (200,0), (0,100) and (200,100)
		// give (0,0) and (200,100).
		ArrayList<StitchBlock> tempList = new ArrayList<>();

		double minValue = 0;
		double maxValue = 0;
		StitchBlock left_top = null;
		StitchBlock right_bottom = null;
		for(int i = 0; i < list.size(); i++) {
			StitchBlock stitchBlock = list.get(i);
			double value = Math.pow(stitchBlock.getL(), 2) + Math.pow(stitchBlock.getT(), 2);
			if(i == 0) {
				minValue = value;
				maxValue = value;
				left_top = stitchBlock;
				right_bottom = stitchBlock;
			} else {
				if(value < minValue) {
					minValue = value;
					left_top = stitchBlock;
				} else if(value > maxValue) {
					maxValue = value;
					right_bottom = stitchBlock;
				}
			}
		}

		if(left_top != null && right_bottom != null) {
			LogUtil.e(true, "devuser_找到左上右下");
			tempList.add(left_top);
			tempList.add(right_bottom);
		}

		return tempList;
	}

	private String getStitchBlockName(boolean fromStitch, StitchBlock stitchBlock) {
		// For merges it returns the smallest free name, as in getWindowName. Otherwise the name is
		// the grid position: Rl 20160 and Rt 10080 on 4 columns give 1·4 + 3 = 7.
		String winName = "1";
		if (fromStitch) {
			List<Integer> cmpList = new ArrayList<>();
			for (StitchBlock tempBlock : stitchBlockList) {
				if(tempBlock.getWindowInfoBean() != null) {
					int tempN = Integer.parseInt(tempBlock.getWindowInfoBean().getWindowName());
					cmpList.add(tempN);
				}
			}

			if(cmpList.size() == 0) {
				return winName;
			}
			Collections.sort(cmpList);
			int num = cmpList.size() + 1;

			if (cmpList.get(0) != 1) {
				return winName;
			} else {
				for (int i = 0; i < cmpList.size(); i++) {
					if (i != cmpList.size() - 1) {
						if (cmpList.get(i) != cmpList.get(i + 1) - 1) {
							num = cmpList.get(i) + 1;
							break;
						}
					} else {
						break;
					}
				}
				winName = String.valueOf(num);
			}
		} else {
			int i = stitchBlock.getRt()/10080;
			int j = stitchBlock.getRl()/10080 + 1;
			int stitchBlockID = 0;
			stitchBlockID = i * wallBlocCol + j;
			winName = String.valueOf(stitchBlockID);
		}
		return winName;
	}

	private StitchBlock createStitchBlock(boolean fromStitch, String winName, int l, int t, int r, int b) {
		// Takes device coordinates. Only merged blocks are named here; plain cells are left for
		// the caller to name.
		WindowInfoBean windowInfoBean = new WindowInfoBean();
		windowInfoBean.setWindowID(0x00ffffff);
		windowInfoBean.setWindowPaneMod(NETDEV_XW_LAYOUT_TYPE_01);
		windowInfoBean.setWindowLayer(0);
		windowInfoBean.setWindowTransparency(0);
		windowInfoBean.setWindowAreaTopLeftX(l);
		windowInfoBean.setWindowAreaTopLeftY(t);
		windowInfoBean.setWindowAreaBottomRightX(r);
		windowInfoBean.setWindowAreaBottomRightY(b);

		StitchBlock stitchBlock = StitchBlock_.build(mContext);

		if(fromStitch) {
			stitchBlock.setCombination(true);
			windowInfoBean.setWindowName(winName);
			stitchBlock.setName(winName);
		}

		stitchBlock.setWindowInfoBean(windowInfoBean);

		l = deviceToBoardX(l);
		t = deviceToBoardY(t);
		r = deviceToBoardX(r);
		b = deviceToBoardY(b);
		int W = r - l;
		int H = b - t;

		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(W, H);
		pa.leftMargin = l;
		pa.topMargin = t;
		stitchBlock.setLayoutParams(pa);

		stitchBlock.setWindowBlockWidth(W);
		stitchBlock.setWindowBlockHeight(H);
		stitchBlock.setL(l);
		stitchBlock.setT(t);
		stitchBlock.setR(stitchBlock.getL() + stitchBlock.getWindowBlockWidth());
		stitchBlock.setB(stitchBlock.getT() + stitchBlock.getWindowBlockHeight());

		stitchBlock.setrWindowBlockWidth((windowInfoBean.getWindowAreaBottomRightX() - windowInfoBean.getWindowAreaTopLeftX()));
		stitchBlock.setrWindowBlockHeight((windowInfoBean.getWindowAreaBottomRightY() - windowInfoBean.getWindowAreaTopLeftY()));
		stitchBlock.setRl(windowInfoBean.getWindowAreaTopLeftX());
		stitchBlock.setRt(windowInfoBean.getWindowAreaTopLeftY());
		stitchBlock.setRr(windowInfoBean.getWindowAreaBottomRightX());
		stitchBlock.setRb(windowInfoBean.getWindowAreaBottomRightY());
		return stitchBlock;
	}

	public void clickStitchReturn() {
		// Drops every stitch view and all three lists.
		for(StitchBlock stitchBlock : stitchBlockList) {
			removeView(stitchBlock);
		}
		stitchBlockList.clear();
		signBlockList.clear();
		temporaryBlockList.clear();
	}

	public void clickStitchAccept() {
		boolean flag;
		ArrayList<StitchBlock> createList = new ArrayList<>();
		ArrayList<StitchBlock> closeList = new ArrayList<>();

		// Device blocks no longer on the board, removed by a merge or split, go into createList.
		for(StitchBlock stitchBlock1 : signBlockList) {
			flag = true;
			for (StitchBlock stitchBlock2 : stitchBlockList) {
				if(stitchBlock1 == stitchBlock2) {
					flag = false;
				}
			}
			if(flag) {
				createList.add(stitchBlock1);
			}
		}

		// With no change it posts 40995 and stops.
		if(createList.size() == 0) {
			EventBusUtil.getInstance().post(new BaseMessageBean(40995, null));
			return;
		}

		// Board blocks not from the device go into closeList.
		for(StitchBlock stitchBlock1 : stitchBlockList) {
			flag = true;
			for (StitchBlock stitchBlock2 : signBlockList) {
				if(stitchBlock2 == stitchBlock1) {
					flag = false;
				}
			}
			if(flag) {
				closeList.add(stitchBlock1);
			}
		}

		executeStitch(createList, closeList);

	}

	@Background
	void executeStitch(ArrayList<StitchBlock> createList, ArrayList<StitchBlock> closeList) {
		// The windows in createList are closed on the device, then the windows in closeList are
		// created.
		if(createList.size() == 0 || closeList.size() == 0) {
			EventBusUtil.getInstance().post(new BaseMessageBean(40995, null));
			return;
		}

		WindowInfoBean[] closeWinArr = new WindowInfoBean[createList.size()];
		for(int i = 0; i < createList.size(); i++) {
			closeWinArr[i] = createList.get(i).getWindowInfoBean();
		}
		int result = mPlayerWrapper.closeBatchWindow(loginHandle, 10, DeviceManager.getCurrentTVWallID(), createList.size(), closeWinArr);
		if(result != 0) {
			EventBusUtil.getInstance().post(new BaseMessageBean(40995, null));
			return;
		}

		WindowInfoBean[] createWinArr = new WindowInfoBean[closeList.size()];
		for(int i = 0; i < closeList.size(); i++) {
			createWinArr[i] = closeList.get(i).getWindowInfoBean();
		}
		result = mPlayerWrapper.createBatchWindow(loginHandle, 10, DeviceManager.getCurrentTVWallID(), closeList.size(), createWinArr);
		// If creation fails, the closed windows are recreated from closeWinArr.
		if(result != 0) {
			// 创建失败时恢复已关闭的窗口
			mPlayerWrapper.createBatchWindow(loginHandle, 10, DeviceManager.getCurrentTVWallID(), createList.size(), closeWinArr);
			EventBusUtil.getInstance().post(new BaseMessageBean(40995, null));
			return;
		}

		// 40995 is posted on every path.
		EventBusUtil.getInstance().post(new BaseMessageBean(40995, null));
	}

	public ChannelInfoBean getPtzChannel() {
		// Returns the focused pane's channel; an unbound pane gives a channel with ID 0 and any
		// other focus one with ID −1.
		ChannelInfoBean channel;
		if (focusView instanceof PaneScreenView) {
			PaneScreenView pane = (PaneScreenView) focusView ;
			if(pane.isBindChannel()) {
				channel = pane.getChannelInfoBean();
			} else {
				channel = new ChannelInfoBean(0);
			}

		} else {
			channel = new ChannelInfoBean(-1);
		}
		LogUtil.e(true, "elrevex === ptz 1111: " + channel.getChannelID());

		return channel;

	}

	public boolean isFocusExist() {
		return focusView != null;
	}

	public boolean isFocusBind() {
		// A focused window counts as bound whatever its state; a pane counts only if a channel is
		// bound.
		if (focusView == null ){
			return false;
		}
		if (focusView instanceof  WindowBlockView){
			return true;
		}
		if (focusView instanceof PaneScreenView){
			if (((PaneScreenView) focusView).isBindChannel()){
				return true;
			}
		}
		return false;
	}

	public int getCurrentWndNum() {
		// Counts panes, not windows, since the limits are per pane.
		int wndNum = 0;
		for (WindowBlockView windowBlock : windowBlockList) {
			wndNum+=windowBlock.getPaneScreenList().size();
		}

		return wndNum;
	}

	public boolean exceedLimit(){
		// Returns true while below both limits. Example: 4 outputs × 4 gives 16, and 16 panes
		// already return false.
		DeviceCapabilitySetBean deviceSet = DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean();
		int limit = DCResourceManager.getInstance().getNumVO(DeviceManager.getInstance().getUsingDevice().getDeviceID(), DeviceManager.getCurrentTVWallID()) *
				deviceSet.getMaxWinNumPerScreen();
		LogUtil.e(true, "elrevex  === create one window: " + limit + "\t" + getCurrentWndNum());
		if (getCurrentWndNum() >= limit){
			return  false;
		}
		if (getCurrentWndNum() >= deviceSet.getWndMaxPerScene()){
			return false;
		}
		return true;
	}

	public void startLive(){
		// Toggles live play on the focused bound pane; nothing happens for window focus.
		if (focusView == null){
			return;
		}
		if (focusView instanceof  PaneScreenView){
			PaneScreenView pane = (PaneScreenView) focusView;
			if (!pane.isBindChannel()){
				ToastUtil.shortShow(getmContext(), "未绑定通道");
				return;
			}
			if (pane.getmPlayView()!=null){
				pane.closeLive();
			}
			else {
				PlayView playView = pane.addPlayView(null);
				playView.RealPlay();
			}
		}
	}

	public void closeCurrentPlayView(PaneScreenView paneScreenBlock) {
		// Blocks the caller, polling every 200 ms until the pane's isPlay is false. In this class
		// it is reached only from background threads, and any exception ends the wait.
		if (paneScreenBlock.getmPlayView()!=null){
			paneScreenBlock.closeLive();
			boolean playing = true;
			LogUtil.i(true,"2020716关闭1");
			while (playing){
				try {
				if (paneScreenBlock.isPlay){
					playing=true;
				}else {
					playing=false;
				}
					if (playing){
						Thread.sleep(200);
					}
				}catch (Exception e){
					break;
				}
			}
			LogUtil.i(true,"2020716关闭2");

		}
	}

	public void closeLittlePlayView(ArrayList<PaneScreenView> alPlayer) {
		// Stops every listed pane, then waits in 200 ms steps until none is playing.
		for (PaneScreenView paneScreenBlock : alPlayer){
			paneScreenBlock.closeLive();
		}
		boolean playing = true;
		while (playing){
			try{
				playing=false;
				for (PaneScreenView paneScreenBlock : alPlayer){
					if (paneScreenBlock.isPlay){
						playing=true;
						break;
					}
				}
				if (playing){
					Thread.sleep(200);
				}
			}catch (Exception e){
				break;
			}
		}
	}

	public void closeAllPlayView() {
		// Works only when AsyncPlayManager counts live plays. It stops non-sequence panes and
		// waits in 200 ms steps until that global count reaches 0.
		if (AsyncPlayManager.playNumber>0) {
			if (windowBlockList.size() > 0) {
				for (WindowBlockView windowBlock1 : windowBlockList) {
					if (windowBlock1.isBindSequence()) {
						continue;
					}
					for (PaneScreenView paneScreenBlock : windowBlock1.getPaneScreenList()) {
						paneScreenBlock.closeLive();
					}
				}
			}
			boolean playing = true;
			while (playing) {
				try {
					if (AsyncPlayManager.playNumber == 0) {
						playing = false;
					} else {
						playing = true;
					}
					if (playing) {
						Thread.sleep(200);
					}
				} catch (Exception e) {
					break;
				}

			}
		}
	}
}
