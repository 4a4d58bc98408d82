/*
 * Adds view binding, click wiring and thread dispatch on top of MainActivity. onCreate makes this
 * activity's notifier current, registers with it, lets the parent run, then sets activity_main.
 * The setContentView override fires onViewChanged, which binds the toolbar and resource-tab views,
 * attaches click handlers, and then runs initBaseViews and main. Six parent methods are wrapped so
 * that their bodies always run on the main thread, posted from whichever thread calls them, while
 * checkVersion runs on a background task. IntentBuilder_ starts this screen from a Context or a
 * Fragment.
 */
package elrevex.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of MainActivity. The fmt_* and fmr_* views it binds live in layouts that
 * activity_main includes.
 */
public final class MainActivity_
        extends MainActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per activity, holding this instance as its listener once init_ has registered
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds to whichever notifier is current, so this
        // one has to be current first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent builds the wall and tool fragments here, before the views are bound.
        super.onCreate(savedInstanceState);
        // After the previous notifier is restored, later registrations no longer reach this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding, click wiring, initBaseViews and main all run inside this call, through the
        // override below.
        setContentView(R.layout.activity_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a mismatched type fails at the caller's cast, and an absent id
        // gives null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // A window feature has to be requested before content is set, which is why this sits in
        // init_.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after setting content, so setting content again rebinds the
        // fields, replaces the click listeners and runs initBaseViews and main a second time.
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

    /**
     * The Fragment forms let startForResult deliver the result to that fragment; the Context form
     * uses the context alone.
     */
    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids belong to the included toolbar and resource layouts; any view the inflated
        // layout lacks stays null and gets no listener below.
        openWindow = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_create_one_window));
        ivSplitScreen = ((ImageView) hasViews.internalFindViewById(R.id.fmt_iv_split_screen));
        tvCodeStream = ((TextView) hasViews.internalFindViewById(R.id.fmt_tv_wall_code_stream));
        btnVideoChannel = ((Button) hasViews.internalFindViewById(R.id.fmr_btn_video_channel));
        btnSceneResource = ((Button) hasViews.internalFindViewById(R.id.fmr_btn_scene_resuorce));
        btnPoollingResources = ((Button) hasViews.internalFindViewById(R.id.fmr_btn_poolling_resources));
        tvVideoLine = ((TextView) hasViews.internalFindViewById(R.id.fmr_tv_video_line));
        tvPollingLine = ((TextView) hasViews.internalFindViewById(R.id.fmr_tv_polling_line));
        tvSceneLine = ((TextView) hasViews.internalFindViewById(R.id.fmr_tv_scene_line));
        // The split-screen image is wired to clickStream; the create-one-window image below is
        // wired to clickSliceScreen.
        if (ivSplitScreen != null) {
            ivSplitScreen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickStream();
                }
            });
        }
        if (openWindow != null) {
            openWindow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickSliceScreen();
                }
            });
        }
        // Each of the three tab buttons goes to its own handler. The three line TextViews are
        // bound but given no listener here.
        if (btnVideoChannel != null) {
            btnVideoChannel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickGetVideoResources();
                }
            });
        }
        if (btnPoollingResources != null) {
            btnPoollingResources.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickGetPollingResources();
                }
            });
        }
        if (btnSceneResource != null) {
            btnSceneResource.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickGetSceneResource();
                }
            });
        }
        // initBaseViews runs first, so main can use what it prepared.
        this.initBaseViews();
        this.main();
    }

    @Override
    public void toSceneFragm() {
        // The parent's body is posted to the main thread even when the caller is already on it, so
        // it runs after the caller returns; calls posted from one thread run in the order they
        // were posted.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.toSceneFragm();
            }
        }, 0L);
    }

    @Override
    void getVideoData() {
        // Same posting as toSceneFragm: a caller that reads state set by getVideoData has to wait
        // for the posted run, not for the return.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.getVideoData();
            }
        }, 0L);
    }

    @Override
    public void showWallList() {
        // Posted to the main thread, so showWallList can be called from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showWallList();
            }
        }, 0L);
    }

    @Override
    public void getDevCapSet() {
        // The parent's getDevCapSet runs later on the main thread, not within this call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.getDevCapSet();
            }
        }, 0L);
    }

    @Override
    void initPortSliceScreenDialog() {
        // The dialog setup is posted, so it never runs on the calling thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.initPortSliceScreenDialog();
            }
        }, 0L);
    }

    @Override
    public void initPortStreamDialog() {
        // Posted like the others; the dialog is set up after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.initPortStreamDialog();
            }
        }, 0L);
    }

    @Override
    void checkVersion() {
        // Empty id and serial with no delay: the task cannot be cancelled by id, is not queued
        // behind other tasks, and starts at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.checkVersion();
                } catch (Throwable e) {
                    // A Throwable from the parent's body is handed to the default handler instead
                    // of staying unseen inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * ActivityIntentBuilder holds the intent, context and lastOptions used when starting.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<MainActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        /**
         * The fragment's activity serves as the context; the fragment is kept so that the result
         * comes back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // At most one fragment is set, by the constructor used; a support fragment starts
            // without the options bundle.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                // The options overload exists only from API 16 (JELLY_BEAN); older systems drop
                // lastOptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    // ActivityCompat handles the options according to the running API level.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // A non-Activity context cannot get a result back, so requestCode is
                        // ignored here.
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
            // Lets the caller chain a follow-up, such as an enter and exit animation, on the same
            // context.
            return new PostActivityStarter(context);
        }
    }
}
