/*
 * Subclass of AboutLoadHtml that performs the view binding and click wiring its annotations
 * declare, and offers a builder for launching it. In onCreate it registers itself with its own
 * OnViewChangedNotifier, requests a title-less window, runs the base onCreate, then sets the
 * layout. Each setContentView call fires the notifier, which calls onViewChanged. That method
 * looks up the views, attaches the back-button handler, then runs initBaseViews and main, so the
 * page loads inside onCreate. IntentBuilder_ starts the activity from a context, a platform
 * fragment or a support fragment.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutLoadHtml_ extends AboutLoadHtml
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this activity's own while init_ registers, so
        // the listener lands on onViewChangedNotifier_; the previous one is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must come before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.act_about_loadhtml);
    }

    /**
     * Because the cast is unchecked, a view of an unexpected class fails only when the result is
     * assigned, with a ClassCastException.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so each call re-binds the fields and runs main
        // again.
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

    public static AboutLoadHtml_.IntentBuilder_ intent(Context context) {
        return new AboutLoadHtml_.IntentBuilder_(context);
    }

    public static AboutLoadHtml_.IntentBuilder_ intent(Fragment fragment) {
        return new AboutLoadHtml_.IntentBuilder_(fragment);
    }

    public static AboutLoadHtml_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AboutLoadHtml_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; only the back button is checked for
        // null before use.
        mWebView = (WebView) hasViews.internalFindViewById(R.id.aahWebView);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.aahTitle);
        relative1 = (RelativeLayout) hasViews.internalFindViewById(R.id.relative1);
        View view_aahBack = hasViews.internalFindViewById(R.id.aahBack);
        if (view_aahBack != null) {
            view_aahBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutLoadHtml_.this.clickBack();
                }
            });
        }
        // initBaseViews comes before main, so base-class setup precedes initData and loadHtml.
        initBaseViews();
        main();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AboutLoadHtml_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AboutLoadHtml_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AboutLoadHtml_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AboutLoadHtml_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A support fragment takes precedence over a platform fragment, which takes precedence
         * over the context, so the result goes back to whichever one started the activity. From a
         * non-Activity context no result can be returned and requestCode is unused.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                // The options overload needs API 16 (JELLY_BEAN); below that, lastOptions is
                // dropped.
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
