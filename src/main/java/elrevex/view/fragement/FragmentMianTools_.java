/*
 * Concrete fragment behind FragmentMianTools that binds its views and clicks. onCreate registers
 * it as a view-change listener, onCreateView inflates fragment_main_tools unless the parent
 * supplied a view, and onViewCreated triggers onViewChanged. That method looks up each annotated
 * view, attaches click listeners for the six handled icons, then calls initBaseViews and initData;
 * onDestroyView drops the view references again. FragmentBuilder_ creates instances carrying the
 * builder's arguments.
 */
package elrevex.view.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentMianTools_ extends FragmentMianTools implements HasViews, OnViewChangedListener {

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping in this instance's notifier while init_ runs makes the registration land on
		// onViewChangedNotifier_; the previous static notifier is restored afterwards so other
		// fragments are unaffected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView or after onDestroyView, when no content view is held.
		if (contentView_ == null) {
			return null;
		}
		return contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		// A view from the parent's onCreateView takes precedence; only when it is null is
		// fragment_main_tools inflated, without attaching to container.
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_main_tools, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView_ = null;
		// Nulling every bound view means a click handler or showFunction call after the view is
		// gone meets null fields rather than a destroyed hierarchy.
		ivCloseWindow = null;
		ivSplitScreen = null;
		ivUnbindWindow = null;
		tvCodeStream = null;
		ivOpenPreview = null;
		ivStartPolling = null;
		ivPTZControl = null;
		ivToppingSetting = null;
		ivBottomSetting = null;
		ivCloseAllWindows = null;
		ivRefreshWall = null;
		ivSplicingScreen = null;
		ivUnbindAllWindow = null;
		ivOpenWindow = null;
		ivOpenWindows = null;
		ivSaveScene = null;
		ivWallZoom = null;
		ivScreenSwitch = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires onViewChanged for the listeners registered in onCreate, which here is this
		// fragment.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup goes through internalFindViewById, so an id absent from the layout yields
		// null rather than an exception.
		ivCloseWindow = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_close_window);
		ivSplitScreen = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_split_screen);
		ivUnbindWindow = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_unbind_window);
		tvCodeStream = (TextView) hasViews.internalFindViewById(R.id.fmt_tv_wall_code_stream);
		ivOpenPreview = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_open_preview);
		ivStartPolling = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_start_polling);
		ivPTZControl = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_ptz_control);
		ivToppingSetting = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_topping_setting);
		ivBottomSetting = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_bottom_setting);
		ivCloseAllWindows = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_close_all_windows);
		ivRefreshWall = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_refresh_wall);
		ivSplicingScreen = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_splicing_screen);
		ivUnbindAllWindow = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_unbind_all_window);
		ivOpenWindow = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_create_one_window);
		ivOpenWindows = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_create_windows);
		ivSaveScene = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_wall_save_scene);
		ivWallZoom = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_wall_zoom);
		ivScreenSwitch = (ImageView) hasViews.internalFindViewById(R.id.fmt_iv_screen_switch);
		// Listeners are only attached to views that were found; icons without a handler in
		// FragmentMianTools, such as ivSplitScreen, get none.
		if (ivCloseWindow != null) {
			ivCloseWindow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					closeWindowClick();
				}
			});
		}
		if (ivCloseAllWindows != null) {
			ivCloseAllWindows.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					closeAllWindowClick();
				}
			});
		}
		if (ivOpenWindow != null) {
			ivOpenWindow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openWindowClick();
				}
			});
		}
		if (ivOpenWindows != null) {
			ivOpenWindows.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openWindowsClick();
				}
			});
		}
		if (ivOpenPreview != null) {
			ivOpenPreview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openPreviewClick();
				}
			});
		}
		if (ivPTZControl != null) {
			ivPTZControl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ptzControl();
				}
			});
		}
		// The order matters: the views are assigned above before initData runs, because
		// showFunction inside it changes their visibility.
		initBaseViews();
		this.initData();
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentMianTools> {

		@Override
		public FragmentMianTools build() {
			FragmentMianTools_ fragment_ = new FragmentMianTools_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
