/*
 * Subclass of FragmentScenesList that carries out the view wiring its annotations request.
 * onCreate registers the instance with its own OnViewChangedNotifier. Once the view exists,
 * onViewCreated fires onViewChanged, which binds the three view fields, attaches a text watcher
 * that calls changeText, and then runs initBaseViews and main. onDestroyView drops the view
 * references again, and FragmentBuilder_ creates instances with their arguments set.
 */
package elrevex.view.fragement;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.view.pulltorefreshlib.PullToRefreshListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentScenesList_
    extends FragmentScenesList
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Notifier that holds this instance as its listener; notifyViewChanged in onViewCreated is
     * what triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so that registerOnViewChangedListener attaches
        // this instance to its own notifier. The previous notifier is restored afterwards so other
        // objects being set up keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_scenes_list when the parent class supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_scenes_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fields are cleared so the destroyed view hierarchy is not held; the next
        // onViewChanged binds them again.
        contentView_ = null;
        lvScenesList = null;
        etSearchResources = null;
        ivSearchScene = null;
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
        lvScenesList = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.fsl_ptrlv_scenes_list));
        etSearchResources = ((EditText) hasViews.internalFindViewById(R.id.fsl_et_scenes_search));
        ivSearchScene = ((ImageView) hasViews.internalFindViewById(R.id.fsl_iv_search_scenes));
        {
            // The search box is looked up again as a TextView to attach the watcher. Only
            // afterTextChanged does work, so changeText runs after every edit.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.fsl_et_scenes_search));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        FragmentScenesList_.this.changeText();
                    }

                });
            }
        }
        // Order matters: main() uses lvScenesList, so the fields must be bound first, and the
        // watcher is already attached by the time main() runs.
        initBaseViews();
        main();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentScenesList>
    {


        @Override
        public FragmentScenesList build() {
            FragmentScenesList_ fragment_ = new FragmentScenesList_();
            // The builder's args become the fragment arguments that main() reads for "wallID" and
            // "scenesList".
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
