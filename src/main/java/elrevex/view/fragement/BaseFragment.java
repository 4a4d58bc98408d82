/*
 * Base class for fragments in this view package. onCreate registers the fragment with the shared
 * EventBusUtil instance so the two abstract onEventMainThread methods receive bus messages, and
 * onDestroy unregisters it. After the views are bound, initBaseViews calls the subclass's
 * initBaseTitle, and each onResume hides the soft keyboard. The openAct and openActForResult
 * overloads build an Intent for a target class, route it through InnerUtil.parse on tablets, and
 * end in startActivity or startActivityForResult.
 */
package elrevex.view.fragement;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

import elrevex.imos.data.GetLoginInfor;
import elrevex.model.bean.eventbus.APIMessageBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.bean.login.DeviceLoginBean;
import elrevex.operation.util.EventBusUtil;
import elrevex.operation.util.InnerUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.api.UiThreadExecutor;

/**
 * Fragment 基类
 */
@EFragment
public abstract class BaseFragment extends Fragment {

	/**
	 * 子类Context
	 */
	protected Object mContext;

	/**
	 * Activity
	 */
	protected FragmentActivity mActivity;

	/**
	 * EventBus
	 */
	private EventBusUtil mEventBus;

	/**
	 * 设置子类Context
	 */
	public abstract void setSubClassContext();

	/**
	 * 初始化头部
	 */
	public abstract void initBaseTitle();

	/**
	 * Runs once the views are bound; in the subclasses shown it is called from onViewChanged, so
	 * initBaseTitle may touch views.
	 */
	@AfterViews
	protected void initBaseViews() {
		initBaseTitle();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a FragmentActivity; any other Activity makes this cast throw
		// ClassCastException.
		mActivity = (FragmentActivity) activity;
	}

	/**
	 * 事件监听器
	 */
	public abstract void onEventMainThread(BaseMessageBean messageBase);

	/**
	 * 事件监听器
	 */
	public abstract void onEventMainThread(APIMessageBean messageBase);

	/**
	 * 发送事件
	 */
	protected void post(Object o) {
		// mEventBus is only assigned in onCreate, so posting before onCreate throws
		// NullPointerException.
		mEventBus.post(o);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment itself is the subscriber for its onEventMainThread methods.
        setSubClassContext();
        // Assigned after setSubClassContext, so any value a subclass stores in mContext there is
        // replaced by this fragment.
        mContext = this;
        mEventBus = EventBusUtil.getInstance();
        mEventBus.register(mContext);// 注册
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a keyboard that was left open when the fragment was paused once the fragment
        // comes back.
        hideInputMethod();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks UiThreadExecutor to cancel pending UI-thread tasks queued under a null id, then
        // drops the bus registration made in onCreate.
        UiThreadExecutor.cancelAll(null);
        mEventBus.unregister(mContext);// 注销
    }

    /**
     * 打开Activity
     * 
     * @param cls
     *            活动
     * @param isTablet
     *            是否平板
     */
    protected void openAct(Class<?> cls, boolean isTablet) {
        if (isTablet) {
            // On tablets the Intent targets the class InnerUtil.parse returns for cls, not cls
            // itself; the overloads below choose the same way.
            openAct(new Intent(getActivity(), InnerUtil.parse(cls)));
        } else {
            openAct(new Intent(getActivity(), cls));
        }
    }

    /**
     * 打开Activity
     * 
     */
    protected void openAct(Intent intent) {
        startActivity(intent);
    }

    /**
     * 打开Activity
     * 
     * @param intent
     * @param cls
     * @param isTablet
     *            是否是平板
     */
    protected void openAct(Intent intent, Class<?> cls, boolean isTablet) {
        // A null intent is replaced by an empty one, so callers can pass null when they only need
        // the target class; extras on a passed intent are kept by setClass.
        if (null == intent) {
            intent = new Intent();
        }
        if (isTablet) {
            intent.setClass(getActivity(), InnerUtil.parse(cls));
        } else {
            intent.setClass(getActivity(), cls);
        }
        openAct(intent);
    }

    /**
     * 打开Activity for Result
     * 
     * @param cls
     * @param requestCode
     * @param isTablet
     *            是否是平板
     */
    protected void openActForResult(Class<?> cls, int requestCode, boolean isTablet) {
        if (isTablet) {
            openActForResult(new Intent(getActivity(), InnerUtil.parse(cls)), requestCode);
        } else {
            openActForResult(new Intent(getActivity(), cls), requestCode);
        }
    }

    /**
     * 打开Activity for Result
     * 
     * @param intent
     * @param cls
     * @param requestCode
     * @param isTablet
     *            是否是平板
     */
    protected void openActForResult(Intent intent, Class<?> cls, int requestCode, boolean isTablet) {
        if (null == intent) {
            intent = new Intent();
        }
        if (isTablet) {
            intent.setClass(getActivity(), InnerUtil.parse(cls));
        } else {
            intent.setClass(getActivity(), cls);
        }
        // The result arrives in this fragment's onActivityResult with the same requestCode.
        openActForResult(intent, requestCode);
    }

    /**
     * 打开Activity for Result
     * 
     * @param intent
     *            Intent
     * @param requestCode
     *            请求码
     */
    protected void openActForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * 关闭软键盘
     */
    protected void hideInputMethod() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            Activity activity = null;
            // mContext is this fragment after onCreate, so this branch takes the host activity's
            // window; any other type returns without hiding.
            if (mContext instanceof Fragment) {
                activity = ((Fragment) mContext).getActivity();
            } else if (mContext instanceof Activity) {
                activity = (Activity) mContext;
            } else {
                return;
            }
            // Any exception here, such as a null getActivity before attach or after detach, is
            // caught and only printed, so the caller never sees it.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取登录数据对象
     */
    public DeviceLoginBean getLoginBean(){
    	DeviceLoginBean dlBean = new DeviceLoginBean();
    	SharedPreferences spf = getActivity().getSharedPreferences("userInfor",
    			Context.MODE_PRIVATE);
    	// The result is whatever GetLoginInfor builds from the private userInfor preferences;
    	// getActivity must be non-null when this runs.
    	dlBean = GetLoginInfor.getLoginInfor(spf);
    	return dlBean;
    }
}
