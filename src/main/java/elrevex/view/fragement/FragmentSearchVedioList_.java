/*
 * Subclass of FragmentSearchVedioList that carries out the view binding its annotations ask for.
 * onCreate registers the instance with its own OnViewChangedNotifier, and onCreateView inflates
 * fragment_video_list. onViewCreated fires the notifier, so onViewChanged finds the list and the
 * search box and then runs initBaseViews and main. onDestroyView drops the view references, and
 * the nested builder creates instances that carry an argument Bundle.
 */
package elrevex.view.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentSearchVedioList_
    extends FragmentSearchVedioList
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is replaced by this instance's notifier only around init_, so
        // registration goes to onViewChangedNotifier_; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null until onCreateView has stored the content view, and again after
        // onDestroyView has cleared it.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout only when the superclass returned no view; attachToRoot is false
        // because the fragment manager attaches the view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_video_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the old view hierarchy be released; onViewChanged binds them again
        // when a new view is created.
        contentView_ = null;
        lvVideoList = null;
        etDeviceSearch = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so main runs after super.onViewCreated each time a view is
        // created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lvVideoList = ((ListView) hasViews.internalFindViewById(R.id.fvl_ptrlv_video_list));
        etDeviceSearch = ((EditText) hasViews.internalFindViewById(R.id.fvl_et_device_search));
        // The views are bound before initBaseViews and main, which use lvVideoList and
        // etDeviceSearch.
        initBaseViews();
        main();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentSearchVedioList>
    {


        @Override
        public FragmentSearchVedioList build() {
            FragmentSearchVedioList_ fragment_ = new FragmentSearchVedioList_();
            // The builder's collected args Bundle becomes the fragment arguments that main reads
            // through getArguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
