/*
 * Concrete fragment behind FragmentMainResuorce. onCreate registers it as a view-change listener,
 * onCreateView inflates fragment_main_resuorce unless the parent returned a view, and
 * onViewCreated fires the notification that reaches onViewChanged and so initBaseViews.
 * internalFindViewById looks up ids in the inflated view, and FragmentBuilder_ creates instances
 * carrying the builder's arguments.
 */
package elrevex.view.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentMainResuorce_ extends FragmentMainResuorce implements HasViews, OnViewChangedListener {

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static notifier is swapped for this instance's own while init_ registers, so the
		// listener lands on onViewChangedNotifier_; the previous notifier is restored afterwards
		// so other fragments are unaffected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Before onCreateView or after onDestroyView there is no view, so lookups return null
		// instead of throwing.
		if (contentView_ == null) {
			return null;
		}
		return contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_main_resuorce, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so lookups after the view is destroyed return null rather than reach a stale
		// hierarchy.
		contentView_ = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		initBaseViews();
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentMainResuorce> {

		@Override
		public FragmentMainResuorce build() {
			FragmentMainResuorce_ fragment_ = new FragmentMainResuorce_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
