/*
 * Runtime subclass that wires PrivacyPolicyActivity to its views. It installs a view-change
 * notifier around onCreate, inflates the layout, and once content is set looks up the WebView,
 * title and back label, hooks the back click, then calls initBaseViews and main. Every
 * setContentView overload fires the notifier, so binding repeats whenever content is replaced. The
 * nested IntentBuilder_ builds the launch intent from a Context or either fragment type and
 * chooses how to start it.
 */
package elrevex.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivacyPolicyActivity_ extends PrivacyPolicyActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in while init_ and the superclass onCreate run, so the
        // registration in init_ attaches this activity to this instance's notifier; the previous
        // notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView fires the notifier, which leads to onViewChanged binding
        // the views and running main.
        setContentView(R.layout.activity_privacy_policy);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // requestWindowFeature has to run before any content is set, which is why it is called in
        // init_ ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PrivacyPolicyActivity_.IntentBuilder_ intent(Context context) {
        return new PrivacyPolicyActivity_.IntentBuilder_(context);
    }

    public static PrivacyPolicyActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PrivacyPolicyActivity_.IntentBuilder_(fragment);
    }

    public static PrivacyPolicyActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PrivacyPolicyActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up through HasViews; an id missing from the layout leaves the field
        // null.
        mWebView = (WebView) hasViews.internalFindViewById(R.id.apl_wv_content);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.apl_tv_title);
        View view_apl_tv_back = hasViews.internalFindViewById(R.id.apl_tv_back);
        // The back view is optional; when the layout lacks it, no click listener is set.
        if (view_apl_tv_back != null) {
            view_apl_tv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrivacyPolicyActivity_.this.clickBack();
                }
            });
        }
        // initBaseViews runs before main, so anything it prepares is in place when main fills the
        // title and loads the page.
        initBaseViews();
        main();
    }

    /**
     * Builds the launch intent; extras and options set through the inherited builder methods end
     * up in intent and lastOptions, which startForResult reads.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<PrivacyPolicyActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PrivacyPolicyActivity_.class);
        }

        /**
         * The fragment's activity supplies the context, so the fragment must be attached when the
         * builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PrivacyPolicyActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PrivacyPolicyActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order: a support fragment wins, then a framework fragment, then the context. Only
         * the fragment paths and an Activity context deliver a result; any other Context starts
         * the activity without a request code, so nothing comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                // Launch options are passed only on API 16 and up, where the options overload
                // exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
