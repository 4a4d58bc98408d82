/*
 * Concrete subclass of FunctionIntroductionActivity that binds its views and click handlers and
 * builds intents that start it. onCreate installs its own OnViewChangedNotifier, registers itself
 * and requests no title, runs the parent onCreate, restores the previous notifier and then sets
 * the layout. Each setContentView override notifies listeners, which calls onViewChanged to look
 * up views, attach listeners and finally run initBaseViews. IntentBuilder_ starts this screen from
 * a Context, a platform Fragment or a support Fragment.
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
import android.widget.RelativeLayout;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FunctionIntroductionActivity_
  extends FunctionIntroductionActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Holds this instance as its one listener; every setContentView overload notifies it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this notifier current so the registration in init_ lands on it. The previous one is
    // put back after super.onCreate, so other instances keep their own.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Must run before super.onCreate and setContentView, because a window feature can only be
    // requested before content is added.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set last, after BaseActivity.onCreate has registered with the bus; this call triggers
    // onViewChanged.
    setContentView(R.layout.act_function_introduction);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: the caller's expected type must match the view with that id.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Applies the no-title feature declared on BaseActivity.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies after super, so views are looked up and listeners attached again
    // whenever the content is replaced.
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
   * Each intent overload returns a builder that targets this class, not
   * FunctionIntroductionActivity.
   */
  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Any lookup may return null. mRelative1 is assigned as is, while click listeners are attached
    // only to views that exist.
    mRelative1 = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative1));
    View view_userinfo = hasViews.internalFindViewById(R.id.userinfo);
    View view_systeminfo = hasViews.internalFindViewById(R.id.systeminfo);
    View view_interfacemanager = hasViews.internalFindViewById(R.id.interfacemanager);
    View view_teleplaymanager = hasViews.internalFindViewById(R.id.teleplaymanager);
    View view_largescreenmanager = hasViews.internalFindViewById(R.id.largescreenmanager);
    View view_scene = hasViews.internalFindViewById(R.id.scene);
    View view_sequenceupwall = hasViews.internalFindViewById(R.id.sequenceupwall);
    View view_aaBack = hasViews.internalFindViewById(R.id.aaBack);
    if (view_userinfo!= null) {
      // Each listener forwards to the matching @Click method of the parent class.
      view_userinfo.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          FunctionIntroductionActivity_.this.clickUserInfo();
        }

      });
    }
    if (view_systeminfo!= null) {
      view_systeminfo.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          FunctionIntroductionActivity_.this.clickSystemInfo();
        }

      });
    }
    if (view_interfacemanager!= null) {
      view_interfacemanager.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          FunctionIntroductionActivity_.this.clickInterfaceManager();
        }

      });
    }
    if (view_teleplaymanager!= null) {
      view_teleplaymanager.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          FunctionIntroductionActivity_.this.clickTeleplayManager();
        }

      });
    }
    if (view_largescreenmanager!= null) {
      view_largescreenmanager.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          FunctionIntroductionActivity_.this.clickLargeScreenManager();
        }

      });
    }
    if (view_scene!= null) {
      view_scene.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          FunctionIntroductionActivity_.this.clickScene();
        }

      });
    }
    if (view_sequenceupwall!= null) {
      view_sequenceupwall.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          FunctionIntroductionActivity_.this.clickSequenceUpwall();
        }

      });
    }
    if (view_aaBack!= null) {
      view_aaBack.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          FunctionIntroductionActivity_.this.clickBack();
        }

      });
    }
    // Runs last, once fields and listeners are set, so initBaseTitle sees mRelative1.
    initBaseViews();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    /**
     * At most one of these two fields is set, by whichever constructor was used.
     */
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, FunctionIntroductionActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity is the context; it is null if the fragment is not attached.
      super(fragment.getActivity(), FunctionIntroductionActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), FunctionIntroductionActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Order of choice: support fragment, then platform fragment (with options from Jelly Bean
      // on), then an Activity context through ActivityCompat. Any other Context can only
      // startActivity, so requestCode is dropped and no result comes back.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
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
      }
      // Returned on the builder's context, whichever branch did the launch.
      return new PostActivityStarter(context);
    }

  }

}
