/*
 * Binds the display-control screen's layout to the fields and handlers of DisplayControlActivity,
 * and moves selected superclass methods onto the main thread or onto a worker thread. onCreate
 * registers this activity with its own OnViewChangedNotifier and then sets the content view. Each
 * setContentView overload fires that notifier, so onViewChanged looks up every view, attaches the
 * click, touch and seek-bar listeners, and then calls initBaseViews and main. The init, show and
 * refresh-complete overrides post the superclass body to the main thread, while the search and
 * refresh overrides run it through BackgroundExecutor. IntentBuilder_ builds the Intent that opens
 * this class and starts it from a Context, a framework Fragment or a support Fragment.
 */
package elrevex.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.model.bean.resource.NodeBean;
import elrevex.model.bean.resource.SceneInfoBean;
import elrevex.model.bean.resource.SequenceInfoBean;
import elrevex.view.custom.ControllClickRelativeLayout;
import elrevex.view.custom.DrawingPaperView_;
import elrevex.view.custom.WithVitualNavRelativeLayout;
import elrevex.view.listview.HorizontalListView;
import elrevex.view.pulltorefreshlib.PullToRefreshBase;
import elrevex.view.pulltorefreshlib.PullToRefreshListView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Launching the plain DisplayControlActivity would bypass every override here, so the static
 * intent(...) factories target this class; being final, no further subclass can skip the binding
 * or the thread routing.
 */
public final class DisplayControlActivity_
        extends DisplayControlActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. onCreate makes it the current one so the registration in
     * init_ lands here, and every setContentView overload fires it, so onViewChanged reruns after
     * each new content view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Install this activity's notifier for the duration of init_ and super.onCreate, so
        // registerOnViewChangedListener inside init_ attaches to onViewChangedNotifier_ and not to
        // whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate and before any setContentView, because
        // requestWindowFeature is only accepted while no content has been added.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Put the previous notifier back so a notifier in use elsewhere is left as it was found.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last: the call goes through the overridden setContentView, which fires the notifier
        // and so runs onViewChanged with the inflated views already present.
        setContentView(R.layout.activity_display_control);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever T the caller expects. A mismatch with the real view class
        // only surfaces as a ClassCastException where the result is used, and an id that is not in
        // the current content view gives null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that is current at this moment, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Hides the title bar. Android throws if this feature is requested after content has been
        // added, hence its place ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notify only after super has installed the view, so the lookups in onViewChanged search
        // the new hierarchy; firing first would bind against the previous content or against none.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same order as the resource overload: install the view and its params first, then rebind.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Each notification rebinds every field, attaches fresh listeners and reruns initBaseViews
        // and main, so setting content more than once repeats all of that startup work.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for opening this screen from any Context; chain options on the returned builder
     * and finish with a start call such as startForResult.
     */
    public static DisplayControlActivity_.IntentBuilder_ intent(Context context) {
        return new DisplayControlActivity_.IntentBuilder_(context);
    }

    /**
     * The builder keeps the framework fragment so that startForResult can route the result back to
     * that fragment.
     */
    public static DisplayControlActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DisplayControlActivity_.IntentBuilder_(fragment);
    }

    /**
     * Support-library variant; startForResult checks this fragment before the framework one.
     */
    public static DisplayControlActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DisplayControlActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids below are the only link between these fields and the layout, so renaming an id
        // in the layout means changing the matching line here as well.
        adc_inc_tools = ((LinearLayout) hasViews.internalFindViewById(R.id.adc_inc_tools));
        adc_splicing_tools = ((LinearLayout) hasViews.internalFindViewById(R.id.adc_splicing_tools));
        viewTipNoTVWalls = ((RelativeLayout) hasViews.internalFindViewById(R.id.adc_rl_tip_no_wall));
        menu_title = ((ControllClickRelativeLayout) hasViews.internalFindViewById(R.id.adc_rl_title));
        menu_title2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.adc_rl_title2));
        tvChannelTab = ((TextView) hasViews.internalFindViewById(R.id.adc_tv_channel));
        // The tab underline views are kept as plain View, so no cast is made and any view class
        // fits.
        lineChannelTab = hasViews.internalFindViewById(R.id.adc_view_line_channel);
        searchBgChannel = ((RelativeLayout) hasViews.internalFindViewById(R.id.adc_rl_search_bg_channel));
        etSearchKeywordsChannel = ((EditText) hasViews.internalFindViewById(R.id.adc_et_keywords_channel));
        tvNoResultChannel = ((TextView) hasViews.internalFindViewById(R.id.adc_tv_no_result_channel));
        channelListView = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.adc_ptrlv_channel));
        channelListContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.adc_rl_channel_list_container));
        tvSequenceTab = ((TextView) hasViews.internalFindViewById(R.id.adc_tv_sequence));
        lineSequenceTab = hasViews.internalFindViewById(R.id.adc_view_line_sequence);
        searchBgSequence = ((RelativeLayout) hasViews.internalFindViewById(R.id.adc_rl_search_bg_sequence));
        etSearchKeywordsSequence = ((EditText) hasViews.internalFindViewById(R.id.adc_et_keywords_sequence));
        tvNoResultSequence = ((TextView) hasViews.internalFindViewById(R.id.adc_tv_no_result_sequence));
        sequenceListView = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.adc_ptrlv_sequence));
        sequenceListContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.adc_rl_sequence_list_container));
        tvSceneTab = ((TextView) hasViews.internalFindViewById(R.id.adc_tv_scene));
        lineSceneTab = hasViews.internalFindViewById(R.id.adc_view_line_scene);
        searchBgScene = ((RelativeLayout) hasViews.internalFindViewById(R.id.adc_rl_search_bg_scene));
        adc_iv_search_icon_scene = ((ImageView) hasViews.internalFindViewById(R.id.adc_iv_search_icon_scene));
        etSearchKeywordsScene = ((EditText) hasViews.internalFindViewById(R.id.adc_et_keywords_scene));
        tvNoResultScene = ((TextView) hasViews.internalFindViewById(R.id.adc_tv_no_result_scene));
        sceneListView = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.adc_ptrlv_scene));
        sceneListContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.adc_rl_scene_list_container));
        rlDrawingBoard = ((RelativeLayout) hasViews.internalFindViewById(R.id.adc_rl_drawing_board));
        // The cast requires the layout to declare DrawingPaperView_ itself or a subclass of it; a
        // superclass instance would fail here.
        rlDrawingPaper = ((DrawingPaperView_) hasViews.internalFindViewById(R.id.adc_dpv_drawing_paper));
        tvWallListView = ((HorizontalListView) hasViews.internalFindViewById(R.id.adc_hlv_walls));
        ibSystemInfo = ((ImageButton) hasViews.internalFindViewById(R.id.adc_ib_system_info));
        ibAccountInfo = ((ImageButton) hasViews.internalFindViewById(R.id.adc_ib_account_info));
        ivCreateOneWindow = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_create_one_window));
        svPTZContainer = ((ScrollView) hasViews.internalFindViewById(R.id.pc_sv_scroll_container));
        rlPTZ = ((RelativeLayout) hasViews.internalFindViewById(R.id.adc_rl_ptz));
        rlPTZDirection = ((RelativeLayout) hasViews.internalFindViewById(R.id.pc_rl_ptz_direction));
        rlPTZZoom = ((RelativeLayout) hasViews.internalFindViewById(R.id.pc_rl_zoom));
        rlPTZFocus = ((RelativeLayout) hasViews.internalFindViewById(R.id.pc_rl_focus));
        rlPTZAperture = ((RelativeLayout) hasViews.internalFindViewById(R.id.pc_rl_aperture));
        btnDirectionLeftUp = ((Button) hasViews.internalFindViewById(R.id.pc_btn_direction_left_up));
        btnDirectionUp = ((Button) hasViews.internalFindViewById(R.id.pc_btn_direction_up));
        btnDirectionUpRight = ((Button) hasViews.internalFindViewById(R.id.pc_btn_direction_up_right));
        btnDirectionLeft = ((Button) hasViews.internalFindViewById(R.id.pc_btn_direction_left));
        btnDirectionCenter = ((Button) hasViews.internalFindViewById(R.id.pc_btn_direction_center));
        btnDirectionRight = ((Button) hasViews.internalFindViewById(R.id.pc_btn_direction_right));
        // The id is spelled dowm here and in the right-down lookup below; it has to match the
        // resource name exactly.
        btnDirectionLeftDown = ((Button) hasViews.internalFindViewById(R.id.pc_btn_direction_left_dowm));
        btnDirectionDown = ((Button) hasViews.internalFindViewById(R.id.pc_btn_direction_down));
        btnDirectionRightDown = ((Button) hasViews.internalFindViewById(R.id.pc_btn_direction_right_dowm));
        btnZoomAdd = ((Button) hasViews.internalFindViewById(R.id.pc_btn_zoom_add));
        btnZoomReduce = ((Button) hasViews.internalFindViewById(R.id.pc_btn_zoom_reduce));
        // btnFocusReduce holds the view with id pc_btn_focus_add. Its touch handler below calls
        // ptzFocusAdd and btnFocusAdd is later set to this same view, while the
        // pc_btn_focus_reduce view is held only in a local that calls ptzFocusReduce.
        btnFocusReduce = ((Button) hasViews.internalFindViewById(R.id.pc_btn_focus_add));
        btnApertureAdd = ((Button) hasViews.internalFindViewById(R.id.pc_btn_aperture_add));
        btnApertureReduce = ((Button) hasViews.internalFindViewById(R.id.pc_btn_aperture_reduce));
        sbRotationSpeed = ((SeekBar) hasViews.internalFindViewById(R.id.pc_sb_rotating_speed));
        tvRotatingSpeedValue = ((TextView) hasViews.internalFindViewById(R.id.pc_tv_rotating_speed_value));
        ivCloseWindow = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_close_window));
        ivSplitScreen = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_split_screen));
        ivUnbindWindow = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_unbind_window));
        tvCodeStream = ((TextView) hasViews.internalFindViewById(R.id.fmt_tv_wall_code_stream));
        ivOpenPreview = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_open_preview));
        ivStartPolling = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_start_polling));
        ivPTZControl = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_ptz_control));
        ivToppingSetting = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_topping_setting));
        ivBottomSetting = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_bottom_setting));
        ivCloseAllWindows = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_close_all_windows));
        ivRefreshWall = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_refresh_wall));
        ivSplicingScreen = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_splicing_screen));
        ivUnbindAllWindow = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_unbind_all_window));
        ivOpenWindows = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_create_windows));
        ivSaveScene = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_wall_save_scene));
        ivWallZoom = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_wall_zoom));
        ivScreenSwitch = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_screen_switch));
        llSplicingScreen = ((LinearLayout) hasViews.internalFindViewById(R.id.fmt_ll_splicing_screen));
        llCloseAllWindows = ((LinearLayout) hasViews.internalFindViewById(R.id.fmt_ll_close_all_windows));
        llCreateOneWindow = ((LinearLayout) hasViews.internalFindViewById(R.id.fmt_ll_create_one_window));
        llCreatePatchWindows = ((LinearLayout) hasViews.internalFindViewById(R.id.fmt_ll_create_patch_windows));
        llSliceScreen = ((LinearLayout) hasViews.internalFindViewById(R.id.dsc_ll_slice_screen));
        rlSceneDelete = ((RelativeLayout) hasViews.internalFindViewById(R.id.adc_rl_scene_delete));
        btnCancle = ((Button) hasViews.internalFindViewById(R.id.sdeb_btn_cancle));
        btnDelete = ((Button) hasViews.internalFindViewById(R.id.sdeb_btn_delete));
        btnSelectAll = ((Button) hasViews.internalFindViewById(R.id.sdeb_btn_select_all));
        rlSceneEdit = ((RelativeLayout) hasViews.internalFindViewById(R.id.adc_rl_scene_edit));
        tvSceneName = ((TextView) hasViews.internalFindViewById(R.id.sueb_tv_scene_name));
        btnStart = ((Button) hasViews.internalFindViewById(R.id.sueb_btn_start));
        btnEdit = ((Button) hasViews.internalFindViewById(R.id.sueb_btn_eidt));
        btnSuebDelete = ((Button) hasViews.internalFindViewById(R.id.sueb_btn_delete));
        stitchReturn = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_splicing_return));
        stitchCancle = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_splicing_cancel));
        stitchTrial = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_splicing_trial));
        stitchAccept = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_splicing_accept));
        // Both resource content containers and the title are bound to ControllClickRelativeLayout
        // for the first variant and plain RelativeLayout for the second, so the layout must use
        // those classes at these ids.
        adc_rl_resource_content = ((ControllClickRelativeLayout) hasViews.internalFindViewById(R.id.adc_rl_resource_content));
        adc_rl_resource_content2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.adc_rl_resource_content2));
        withVitualNavLayout = ((WithVitualNavRelativeLayout) hasViews.internalFindViewById(R.id.adc_rl_root));
        // These views receive listeners but are never stored in fields; they are looked up only to
        // attach handlers, so the superclass has no reference to them.
        View view_adc_rl_channel = hasViews.internalFindViewById(R.id.adc_rl_channel);
        View view_adc_rl_sequence = hasViews.internalFindViewById(R.id.adc_rl_sequence);
        View view_adc_rl_scene = hasViews.internalFindViewById(R.id.adc_rl_scene);
        View view_sdeb_iv_cancle = hasViews.internalFindViewById(R.id.sdeb_iv_cancle);
        View view_sdeb_iv_delete = hasViews.internalFindViewById(R.id.sdeb_iv_delete);
        View view_sdeb_iv_select_all = hasViews.internalFindViewById(R.id.sdeb_iv_select_all);
        View view_sueb_iv_start = hasViews.internalFindViewById(R.id.sueb_iv_start);
        View view_sueb_iv_edit = hasViews.internalFindViewById(R.id.sueb_iv_edit);
        View view_sueb_iv_delete = hasViews.internalFindViewById(R.id.sueb_iv_delete);
        View view_pc_btn_focus_reduce = hasViews.internalFindViewById(R.id.pc_btn_focus_reduce);
        // The click is set on the tab row layouts adc_rl_channel, adc_rl_sequence and adc_rl_scene
        // rather than on the tab TextViews bound above.
        if (view_adc_rl_channel != null) {
            view_adc_rl_channel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickChannelTab();
                }
            });
        }
        if (view_adc_rl_sequence != null) {
            view_adc_rl_sequence.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickSequenceTab();
                }
            });
        }
        if (view_adc_rl_scene != null) {
            view_adc_rl_scene.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickSceneTab();
                }
            });
        }
        // Every click block follows one pattern: skip when the view is absent, otherwise forward
        // the tap to one no-argument superclass method. The View argument is ignored, so the
        // handler cannot tell which view was tapped.
        if (ibSystemInfo != null) {
            ibSystemInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    systemInfoShow();
                }
            });
        }
        if (ibAccountInfo != null) {
            ibAccountInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    accountInfoShow();
                }
            });
        }
        if (ivCloseWindow != null) {
            ivCloseWindow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeOneWindow();
                }
            });
        }
        if (ivUnbindWindow != null) {
            ivUnbindWindow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteWndResource();
                }
            });
        }
        if (ivOpenPreview != null) {
            ivOpenPreview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    startLive();
                }
            });
        }
        if (ivUnbindAllWindow != null) {
            ivUnbindAllWindow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteAllWndResource();
                }
            });
        }
        if (ivCreateOneWindow != null) {
            ivCreateOneWindow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    createOneWindow();
                }
            });
        }
        if (ivPTZControl != null) {
            ivPTZControl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ptzControlShow();
                }
            });
        }
        // The center button is the only direction control given a click listener, so
        // ptzDirectionCenter runs once per completed tap instead of seeing the press and the
        // release separately.
        if (btnDirectionCenter != null) {
            btnDirectionCenter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ptzDirectionCenter();
                }
            });
        }
        if (ivScreenSwitch != null) {
            ivScreenSwitch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    screenSwitch();
                }
            });
        }
        if (ivSplitScreen != null) {
            ivSplitScreen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickSliceScreen();
                }
            });
        }
        if (ivOpenWindows != null) {
            ivOpenWindows.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    createPatchWindow();
                }
            });
        }
        if (ivCloseAllWindows != null) {
            ivCloseAllWindows.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    patchWindowsClose();
                }
            });
        }
        if (ivRefreshWall != null) {
            ivRefreshWall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshWindows();
                }
            });
        }
        if (ivSaveScene != null) {
            ivSaveScene.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveSceneClick();
                }
            });
        }
        // In the scene delete bar, the text button and its icon both call deleteSceneCancle, so
        // either target behaves the same; the delete and select-all pairs below repeat this.
        if (btnCancle != null) {
            btnCancle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteSceneCancle();
                }
            });
        }
        if (view_sdeb_iv_cancle != null) {
            view_sdeb_iv_cancle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteSceneCancle();
                }
            });
        }
        if (btnDelete != null) {
            btnDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteScene();
                }
            });
        }
        if (view_sdeb_iv_delete != null) {
            view_sdeb_iv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteScene();
                }
            });
        }
        if (btnSelectAll != null) {
            btnSelectAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteSceneSelectAll();
                }
            });
        }
        if (view_sdeb_iv_select_all != null) {
            view_sdeb_iv_select_all.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteSceneSelectAll();
                }
            });
        }
        // In the scene edit bar, the button and icon pairs again share one handler each, for
        // start, edit and delete.
        if (btnStart != null) {
            btnStart.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    sceneStartClick();
                }
            });
        }
        if (view_sueb_iv_start != null) {
            view_sueb_iv_start.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    sceneStartClick();
                }
            });
        }
        if (btnEdit != null) {
            btnEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    sceneEditClick();
                }
            });
        }
        if (view_sueb_iv_edit != null) {
            view_sueb_iv_edit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    sceneEditClick();
                }
            });
        }
        if (btnSuebDelete != null) {
            btnSuebDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    sceneDeleteClick();
                }
            });
        }
        if (view_sueb_iv_delete != null) {
            view_sueb_iv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    sceneDeleteClick();
                }
            });
        }
        // The splicing entry and the four stitch controls (return, cancel, trial, accept) each
        // call their own handler.
        if (ivSplicingScreen != null) {
            ivSplicingScreen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    splicingScreen();
                }
            });
        }
        if (stitchReturn != null) {
            stitchReturn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickStitchReturn();
                }
            });
        }
        if (stitchCancle != null) {
            stitchCancle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickStitchCancle();
                }
            });
        }
        if (stitchTrial != null) {
            stitchTrial.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickStitchTrial();
                }
            });
        }
        if (stitchAccept != null) {
            stitchAccept.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickStitchAccept();
                }
            });
        }
        // Direction, zoom, focus and aperture buttons use touch listeners instead of clicks, so
        // every MotionEvent of the gesture (down, moves, up or cancel) reaches the ptz method,
        // which sees both the press and the release. Returning true consumes each event, so the
        // button's own onTouchEvent never runs and it gets no click callbacks or built-in
        // pressed-state handling.
        if (btnDirectionUp != null) {
            btnDirectionUp.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ptzDirectionUp(motionEvent);
                    return true;
                }
            });
        }
        if (btnDirectionLeftUp != null) {
            btnDirectionLeftUp.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ptzDirectionLeftUp(motionEvent);
                    return true;
                }
            });
        }
        if (btnDirectionUpRight != null) {
            btnDirectionUpRight.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ptzDirectionUpRight(motionEvent);
                    return true;
                }
            });
        }
        if (btnDirectionLeft != null) {
            btnDirectionLeft.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ptzDirectionLeft(motionEvent);
                    return true;
                }
            });
        }
        if (btnDirectionRight != null) {
            btnDirectionRight.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ptzDirectionRight(motionEvent);
                    return true;
                }
            });
        }
        if (btnDirectionLeftDown != null) {
            btnDirectionLeftDown.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ptzDirectionLeftDown(motionEvent);
                    return true;
                }
            });
        }
        if (btnDirectionDown != null) {
            btnDirectionDown.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ptzDirectionDown(motionEvent);
                    return true;
                }
            });
        }
        if (btnDirectionRightDown != null) {
            btnDirectionRightDown.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ptzDirectionRightDown(motionEvent);
                    return true;
                }
            });
        }
        if (btnZoomAdd != null) {
            btnZoomAdd.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ptzZoomAdd(motionEvent);
                    return true;
                }
            });
        }
        if (btnZoomReduce != null) {
            btnZoomReduce.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ptzZoomReduce(motionEvent);
                    return true;
                }
            });
        }
        if (btnFocusReduce != null) {
            btnFocusReduce.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // This handler belongs to the pc_btn_focus_add view stored in btnFocusReduce.
                    ptzFocusAdd(motionEvent);
                    return true;
                }
            });
        }
        if (view_pc_btn_focus_reduce != null) {
            view_pc_btn_focus_reduce.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // This is the only route to ptzFocusReduce, through the local
                    // view_pc_btn_focus_reduce.
                    ptzFocusReduce(motionEvent);
                    return true;
                }
            });
        }
        if (btnApertureAdd != null) {
            btnApertureAdd.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ptzApertureAdd(motionEvent);
                    return true;
                }
            });
        }
        if (btnApertureReduce != null) {
            btnApertureReduce.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ptzApertureReduce(motionEvent);
                    return true;
                }
            });
        }
        if (sbRotationSpeed != null) {
            sbRotationSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // The new progress i is not passed on, so rotatingSpeed gets any value it
                    // needs elsewhere, such as from sbRotationSpeed. It also runs for programmatic
                    // setProgress calls, because the fromUser flag b is ignored, and a drag from 2
                    // to 6 can fire it once for each step in between.
                    rotatingSpeed();
                }

                // The start and the end of a drag need no action; all updates come through
                // onProgressChanged.
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        // Aliases: btnFocusAdd and btnFocusReduce now refer to the same view object, as do
        // ivOpenWindow and ivCreateOneWindow. Both assignments run even when the lookup gave null,
        // which leaves the alias null too.
        btnFocusAdd = btnFocusReduce;
        ivOpenWindow = ivCreateOneWindow;
        // Called only after every field and listener is set, so initBaseViews and then main can
        // use the bound views; both run again each time the notifier fires.
        this.initBaseViews();
        this.main();
    }

    @Override
    public void initMVCForChannel() {
        // Posts the superclass body to the main thread and returns without waiting for it, so
        // callers on a worker thread may use this method; the body runs when the main looper
        // reaches the task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // DisplayControlActivity_.super names the superclass implementation from inside
                // the anonymous Runnable; a bare call would resolve to this override and keep
                // posting itself.
                DisplayControlActivity_.super.initMVCForChannel();
            }
        }, 0L);
    }

    @Override
    void showSearchResultChannel(final List<NodeBean> nodeList) {
        // nodeList is final so the Runnable can capture it. The same list object reaches the
        // superclass when the task runs, so any changes made to it in between are visible there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DisplayControlActivity_.super.showSearchResultChannel(nodeList);
            }
        }, 0L);
    }

    @Override
    protected void onReFreshCompleteChannel(final PullToRefreshBase<ListView> refreshView) {
        // A 1000 ms delay instead of 0: a refresh that reports completion at time t has its
        // completion code run on the main thread at about t + 1000 ms.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DisplayControlActivity_.super.onReFreshCompleteChannel(refreshView);
            }
        }, 1000L);
    }

    @Override
    public void initMVCForSequence() {
        // Same main-thread posting as the channel variant, for the sequence list.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DisplayControlActivity_.super.initMVCForSequence();
            }
        }, 0L);
    }

    @Override
    void showSearchResultSequence(final List<SequenceInfoBean> sequenceInfoBeans) {
        // Can be called from the worker that runs searchSequence, because the display work is
        // moved onto the main thread here.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DisplayControlActivity_.super.showSearchResultSequence(sequenceInfoBeans);
            }
        }, 0L);
    }

    @Override
    protected void onReFreshCompleteSequence(final PullToRefreshBase<ListView> refreshView) {
        // Also delayed by one second before the superclass runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DisplayControlActivity_.super.onReFreshCompleteSequence(refreshView);
            }
        }, 1000L);
    }

    @Override
    public void initMVCForScene() {
        // Scene variant of the same posting; callers do not wait for setup to finish.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DisplayControlActivity_.super.initMVCForScene();
            }
        }, 0L);
    }

    @Override
    void showSearchResultScene(final List<SceneInfoBean> sceneInfoBeans) {
        // The scene list is captured by reference, as with the channel and sequence results.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DisplayControlActivity_.super.showSearchResultScene(sceneInfoBeans);
            }
        }, 0L);
    }

    @Override
    protected void onReFreshCompleteScene(final PullToRefreshBase<ListView> refreshView) {
        // The scene refresh completion is delayed by one second like the other two lists.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DisplayControlActivity_.super.onReFreshCompleteScene(refreshView);
            }
        }, 1000L);
    }

    @Override
    void drawViews(final int tvWallID) {
        // tvWallID is captured by value as an int, so the posted drawing uses the id given at call
        // time even if later calls pass other ids; several calls queue several separate redraws.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DisplayControlActivity_.super.drawViews(tvWallID);
            }
        }, 0L);
    }

    @Override
    void updateScene() {
        // No arguments are captured, so the superclass reads its own state when the task runs,
        // which can be later than this call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DisplayControlActivity_.super.updateScene();
            }
        }, 0L);
    }

    @Override
    public void outLogin() {
        // outLogin is posted to the main thread like the other methods above, so it may be called
        // from any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DisplayControlActivity_.super.outLogin();
            }
        }, 0L);
    }

    @Override
    void searchChannel(final String keyWord) {
        // Runs the superclass search on a BackgroundExecutor worker and returns immediately, so
        // the main thread does not block during the search. Touching views from that worker
        // throws, so results have to reach the screen through a main-thread method such as
        // showSearchResultChannel.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DisplayControlActivity_.super.searchChannel(keyWord);
                } catch (Throwable e) {
                    // Any Throwable from the superclass is caught and passed to the default
                    // uncaught-exception handler together with the worker thread, so a failure is
                    // reported as an uncaught crash would be instead of being lost inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void refreshChannel() {
        // The channel reload also runs on a worker; among these overrides,
        // onReFreshCompleteChannel is the one that moves the finish back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DisplayControlActivity_.super.refreshChannel();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void searchSequence(final String keyWord) {
        // The sequence search goes off the main thread; its matching main-thread display is
        // showSearchResultSequence.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DisplayControlActivity_.super.searchSequence(keyWord);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void refreshSequence() {
        // The sequence reload runs on a worker with the same error forwarding as the searches.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DisplayControlActivity_.super.refreshSequence();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void searchScene(final String keyWord) {
        // The scene search runs on a worker; showSearchResultScene is the main-thread override for
        // its results.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DisplayControlActivity_.super.searchScene(keyWord);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void refreshScene() {
        // The scene reload runs on a worker, and onReFreshCompleteScene is the delayed main-thread
        // counterpart.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DisplayControlActivity_.super.refreshScene();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fluent builder for the Intent that opens this activity. It records which fragment, if any,
     * created it so that startForResult can deliver the result to that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<DisplayControlActivity_.IntentBuilder_> {

        /**
         * At most one of the two fragment fields is set, by the matching constructor; both stay
         * null when the builder is made from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DisplayControlActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity supplies the context, so the fragment should be attached to an activity
            // when intent(fragment) is called.
            super(fragment.getActivity(), DisplayControlActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DisplayControlActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order: support fragment, then framework fragment, then an Activity context,
            // then any other Context. For example, built from a Service with requestCode 7, the
            // last branch calls startActivity and the 7 is dropped, so no result comes back.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    // Fragment.startActivityForResult with an options Bundle exists only from API
                    // 16 (JELLY_BEAN), so older devices get the call without lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat handles the options Bundle across API levels when the
                        // context is an Activity.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Context.startActivity with options also needs API 16; below that the
                        // options are dropped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned so the caller can chain follow-up calls on the same context after the
            // start.
            return new PostActivityStarter(context);
        }
    }
}
