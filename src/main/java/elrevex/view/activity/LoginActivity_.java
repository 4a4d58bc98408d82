/*
 * Hooks LoginActivity's lifecycle so that its view fields and handlers are filled in when the
 * layout is set. onCreate registers this activity with its own notifier, lets the parent run, then
 * sets activity_login. Each setContentView overload fires that notifier, which calls onViewChanged
 * to look up views by id, attach listeners and start the parent's screen logic. checkVersion is
 * overridden to run the parent's body on a background task. IntentBuilder_ builds and starts an
 * intent for this class from a Context or from either kind of Fragment.
 */
package elrevex.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.view.custom.EditTextWithDelete;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of LoginActivity, the launcher screen. It sets activity_login, binds the
 * views, wires the clicks and text watchers, then runs initBaseViews and main.
 */
public final class LoginActivity_
        extends LoginActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per activity, holding this instance as its listener once init_ has registered
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only during init_ and super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while this notifier is current, because registerOnViewChangedListener
        // adds to whichever notifier is current at that moment.
        init_(savedInstanceState);
        // The parent's onCreate runs before any layout is set, so the bound fields are still null
        // there.
        super.onCreate(savedInstanceState);
        // After the previous notifier is restored, later registrations go to it and not to this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the override below, which fires onViewChanged; binding, listeners,
        // initBaseViews and main all happen inside this call.
        setContentView(R.layout.activity_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a view of the wrong type surfaces as ClassCastException at the
        // caller's cast, and an id missing from the layout gives null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // A window feature has to be requested before content is set; init_ runs before
        // setContentView, so that order holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload notifies after the content is set. Setting content a second time binds
        // the fields again, adds another text watcher to each field and runs initBaseViews and
        // main again.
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
     * starts from the context alone.
     */
    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivity_.IntentBuilder_(fragment);
    }

    public static LoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id that the layout lacks, which is why each listener
        // below is attached only behind a null check.
        etDeviceIP = ((EditTextWithDelete) hasViews.internalFindViewById(R.id.al_etwd_text_ip));
        etDevicePort = ((EditTextWithDelete) hasViews.internalFindViewById(R.id.al_etwd_text_port));
        etUserName = ((EditTextWithDelete) hasViews.internalFindViewById(R.id.al_etwd_text_username));
        etPassword = ((EditTextWithDelete) hasViews.internalFindViewById(R.id.al_etwd_text_password));
        ivPasswordShow = ((ImageView) hasViews.internalFindViewById(R.id.al_iv_password_switch));
        cbRemPassword = ((CheckBox) hasViews.internalFindViewById(R.id.al_cb_rem_password));
        btnLogin = ((Button) hasViews.internalFindViewById(R.id.al_btn_login));
        cbChoiceIP = ((CheckBox) hasViews.internalFindViewById(R.id.al_cb_choiceIP));
        lvIPList = ((ListView) hasViews.internalFindViewById(R.id.al_lv_ip_list));
        // The literal ids of dismissLV's @Click are the pinned root, form and background views;
        // the four fields are bound above.
        View view_al_rl_root = hasViews.internalFindViewById(R.id.al_rl_root);
        View view_al_ll_login_content = hasViews.internalFindViewById(R.id.al_ll_login_content);
        View view_al_rl_background = hasViews.internalFindViewById(R.id.al_rl_background);
        View[] dismissViews = new View[]{view_al_rl_root, view_al_ll_login_content, view_al_rl_background,
                etDeviceIP, etDevicePort, etUserName, etPassword};
        // Each non-null view in the array gets its own listener that calls dismissLV. The four
        // fields therefore take clicks here and also watch their text below.
        for (View dismissView : dismissViews) {
            if (dismissView != null) {
                dismissView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissLV();
                    }
                });
            }
        }
        if (ivPasswordShow != null) {
            ivPasswordShow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    changePWVisibility();
                }
            });
        }
        if (btnLogin != null) {
            btnLogin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginClick();
                }
            });
        }
        // The IP field carries both watchers: dismissLV before a change, textChangeIP on it.
        {
            // This is the same view as etDeviceIP, looked up again as a TextView.
            // beforeTextChanged fires ahead of onTextChanged on every edit, so dismissLV always
            // runs before textChangeIP.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.al_etwd_text_ip));
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        LoginActivity_.this.dismissLV();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        LoginActivity_.this.textChangeIP();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }
        // Port, user name and password only dismiss the list when they are edited; they have no
        // on-change handler.
        int[] beforeChangeIds = new int[]{R.id.al_etwd_text_port, R.id.al_etwd_text_username, R.id.al_etwd_text_password};
        for (int id : beforeChangeIds) {
            TextView view = ((TextView) hasViews.internalFindViewById(id));
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        LoginActivity_.this.dismissLV();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }
        // The watchers are attached before main(), so main's prefilling already fires them.
        this.initBaseViews();
        // initBaseViews runs first, so main can use whatever it prepared.
        this.main();
    }

    /**
     * The update check runs on a background thread. It ends in Looper.loop(), so the task keeps
     * its thread.
     */
    @Override
    void checkVersion() {
        // With an empty id and serial and a zero delay, the task cannot be cancelled by id, does
        // not wait behind other tasks, and starts at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.checkVersion();
                } catch (Throwable e) {
                    // A Throwable from the parent's body goes to the default handler instead of
                    // staying inside the executor, where nothing would report it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * ActivityIntentBuilder holds the intent, context and lastOptions that startForResult reads.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        /**
         * The fragment's activity serves as the context; keeping the fragment lets startForResult
         * start from it, so the result comes back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Each constructor sets at most one fragment, so exactly one branch matches how the
            // builder was made. The support-fragment call passes no options bundle.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                // The options overload exists only from API 16 (JELLY_BEAN); older systems start
                // without lastOptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    // ActivityCompat picks the options handling that suits the running API level.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // A non-Activity context cannot receive a result, so requestCode goes
                        // unused on this path.
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
            // Lets the caller chain a follow-up on the same context, such as an enter and exit
            // animation.
            return new PostActivityStarter(context);
        }
    }
}
