/*
 * Binds the view fields and click handlers of FragmentTVWallShow through AndroidAnnotations.
 * onCreate registers this instance on its own notifier, and onCreateView keeps the root view so
 * lookups have something to search. onViewCreated then fires that notifier, and onViewChanged
 * finds the views, hooks the two info clicks and runs the base setup. onDestroyView drops the root
 * and the bound fields, so the next view creation binds fresh ones.
 */
package elrevex.view.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.view.listview.HorizontalListView;
import elrevex.view.wall.view.WallScreenPageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the wall list, the wall page view and the two info buttons of fragment_tvwall_show.
 * Create instances through builder() or InnerUtil.parse so this wiring runs.
 */
public final class FragmentTVWallShow_
    extends FragmentTVWallShow
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView; internalFindViewById searches only this view, so it
     * returns null before creation and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ goes to whichever notifier is current, so this
        // fragment's notifier is swapped in around init_ and the base onCreate, then the previous
        // one is restored for any other view on the thread.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the base class is kept; the layout is inflated only when the base
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tvwall_show, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment can outlive its view, so the references are cleared here and onViewChanged
        // assigns them again on the next creation.
        contentView_ = null;
        tvWallList = null;
        llWallShow = null;
        wallScreenPageView = null;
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
        tvWallList = ((HorizontalListView) hasViews.internalFindViewById(R.id.ftvws_hsv_tvwall_list));
        llWallShow = ((LinearLayout) hasViews.internalFindViewById(R.id.ftvws_ll_wall_show));
        wallScreenPageView = ((WallScreenPageView) hasViews.internalFindViewById(R.id.fts_view_wall_pageview));
        View view_ftvws_ll_system_info = hasViews.internalFindViewById(R.id.ftvws_ll_system_info);
        View view_ftvws_ll_account_info = hasViews.internalFindViewById(R.id.ftvws_ll_account_info);
        // A layout without one of the info rows is skipped instead of crashing on a null view.
        if (view_ftvws_ll_system_info != null) {
            view_ftvws_ll_system_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentTVWallShow_.this.systemInfoClick();
                }
            });
        }
        if (view_ftvws_ll_account_info != null) {
            view_ftvws_ll_account_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentTVWallShow_.this.accountInfoClick();
                }
            });
        }
        // Base views first, then main(), which reads the "tvWallList" argument and fills the views.
        initBaseViews();
        main();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentTVWallShow>
    {

        @Override
        public FragmentTVWallShow build() {
            // Returns the subclass so that the wiring above runs; args holds the bundle collected
            // by the builder setters.
            FragmentTVWallShow_ fragment_ = new FragmentTVWallShow_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
