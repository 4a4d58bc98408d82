/*
 * Shared base for the app's screens: it registers each activity with the event bus in onCreate and
 * unregisters it in onDestroy, keeps the screen in landscape while resumed, and gives subclasses
 * helpers to start other activities, show or hide the soft keyboard and read stored login data.
 * Subclasses must supply the context hook, two main-thread event handlers, title setup and a
 * result callback. initBaseViews runs once views are bound and calls initBaseTitle. While the
 * activity is resumed, a content observer watches the auto-rotate setting and re-applies the
 * orientation on each change. Every touch is first checked for a tap outside a focused text field
 * before normal dispatch.
 */
package elrevex.view.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import elrevex.imos.data.GetLoginInfor;
import elrevex.model.bean.eventbus.APIMessageBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.bean.login.DeviceLoginBean;
import elrevex.operation.util.EventBusUtil;
import elrevex.operation.util.InnerUtil;
import elrevex.operation.util.ScreenUtil;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Serializable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.api.UiThreadExecutor;

@EActivity
@WindowFeature(Window.FEATURE_NO_TITLE)
public abstract class BaseActivity extends FragmentActivity {
    @SuppressFBWarnings("MS_CANNOT_BE_FINAL")
    protected Fragment mContent;
    /**
     * Set to this activity in onCreate. Bus registration, keyboard hiding and the dip conversions
     * in dispatchTouchEvent all use it, so it is null until onCreate has run.
     */
    protected Activity mContext;
    private EventBusUtil mEventBus;
    private RotationObserver mRotationObserver;
    public SystemBarTintManager tintManager;
    /**
     * Set true only at the end of onResume and false in onPause after super.onPause.
     */
    public boolean isActivityResumeState = false;// activity 当前是否存在resume状态, 初始false


    /**
     * Runs after the views are bound, so a subclass's initBaseTitle can look up its bound views.
     */
    @AfterViews
    protected void initBaseViews() {
        initBaseTitle();
    }

    /**
     * Receives every result that reaches onActivityResult, after the framework's own handling.
     */
    protected abstract void onActivityResultCallback(int requestCode, int resultCode, Intent data);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so subclass setup here runs before the framework restores
        // state or any view exists. mContext is not yet set at this point.
        setSubClassContext();
        super.onCreate(savedInstanceState);
        mContext = this;
        mEventBus = EventBusUtil.getInstance();
        // Registers this activity as a bus subscriber so the two onEventMainThread handlers
        // receive posted events; onDestroy unregisters the same object.
        mEventBus.register(mContext);
        // The observer is only created here; onResume registers it and onPause removes it. The
        // Handler is bound to the thread running onCreate, so onChange runs on the main thread.
        mRotationObserver = new RotationObserver(new Handler());
    }

    public abstract void setSubClassContext();

    public abstract void onEventMainThread(APIMessageBean event);

    public abstract void onEventMainThread(BaseMessageBean event);

    public abstract void initBaseTitle();

    /**
     * Needs onCreate to have run first, since mEventBus is assigned there.
     */
    protected void post(Object message) {
        mEventBus.post(message);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        //关闭由当前页面弹出的登录对话框
        if (LoginActivity.currentDialog != null) {
            // A dialog is closed and cleared only if it is showing and was opened from this
            // activity, so a login dialog raised by another screen stays up.
            if (LoginActivity.currentDialog.isShowing() && this.equals(LoginActivity.currentDialog.context)) {
                LoginActivity.currentDialog.dismiss();
                LoginActivity.currentDialog = null;
            }
        }

        //退出取消所有任务
        UiThreadExecutor.cancelAll(null);
        mEventBus.unregister(mContext);
    }

    // 打开页面（无携带参数）
    protected void openAct(Intent intent) {
        startActivity(intent);
    }

    // 打开页面（跳转回调）
    protected void openActForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    // 打开页面（携带跳转目标对象名）
    protected void openAct(Intent intent, Class<?> activityClass, boolean isAnnotated) {
        // A null intent is replaced with an empty one, so callers may pass null when they need no
        // extras.
        if (intent == null) {
            intent = new Intent();
        }
        // With isAnnotated the target is InnerUtil.parse(activityClass), not activityClass itself.
        if (isAnnotated) {
            intent.setClass(this, InnerUtil.parse(activityClass));
        } else {
            intent.setClass(this, activityClass);
        }

        openAct(intent);
    }

    // 打开页面（携带一个封装好的Object对象数据和目标对象名）
    protected void openAct(String key, Serializable object, Class<?> activityClass, boolean isAnnotated) {
        Intent intent = new Intent();
        putObjectToIntent(intent, key, object);
        if (isAnnotated) {
            intent.setClass(this, InnerUtil.parse(activityClass));
        } else {
            intent.setClass(this, activityClass);
        }

        openAct(intent);
    }

    /**
     * The key is the name the target activity uses to read the object back from its intent.
     */
    private void putObjectToIntent(Intent intent, String key, Serializable object) {
        intent.putExtra(key, object);
    }

    // 打开页面（携带跳转目标对象名）
    protected void openAct(Class<?> activityClass, boolean isAnnotated) {
        Intent intent = null;
        // Same target rule as the other overloads: with isAnnotated the class goes through
        // InnerUtil.parse before the intent is built.
        if (isAnnotated) {
            intent = new Intent(this, InnerUtil.parse(activityClass));
        } else {
            intent = new Intent(this, activityClass);
        }
        openAct(intent);
    }

    // 获取子类
    protected Class<?> getSubClass(String className) {
        Class<?> subClass = null;
        try {
            // Returns null when no class has that fully qualified name. The stack trace is
            // printed, so callers must check for null.
            subClass = Class.forName(className);
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
        return subClass;
    }

    // 打开页面（携带跳转目标对象名, 与回调）
    protected void openActForResult(Intent intent, Class<?> activityClass, int requestCode,
                                    boolean isAnnotated) {
        // As in openAct, a null intent becomes an empty one before the target class is set.
        if (intent == null) {
            intent = new Intent();
        }
        if (isAnnotated) {
            intent.setClass(this, InnerUtil.parse(activityClass));
        } else {
            intent.setClass(this, activityClass);
        }
        openActForResult(intent, requestCode);
    }

    // 打开页面（携带跳转目标对象名, 与回调）
    protected void openActForResult(Class<?> activityClass, int requestCode, boolean isAnnotated) {
        Intent intent = null;
        if (isAnnotated) {
            intent = new Intent(this, InnerUtil.parse(activityClass));
        } else {
            intent = new Intent(this, activityClass);
        }

        openActForResult(intent, requestCode);
    }

    // 退出当前activity
    protected void dismiss() {
        // Only finishes the activity; the login dialog check runs later in onDestroy.
        finish();
    }

    //隐藏软键盘
    protected void hideInputMethod() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the decor view's window token, so it works whichever view holds focus. Any
            // exception, such as a null service, is printed and ignored.
            imm.hideSoftInputFromWindow(mContext.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //显示键盘
    protected void showInputMethod(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Asks for the keyboard for v with no flags; the input method normally needs v to hold
            // focus to act on it.
            imm.showSoftInput(v, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 监听系统自动旋转设置
     * 设置变化时重新设置屏幕方向
     */
    private class RotationObserver extends ContentObserver {
        ContentResolver mResolver;

        /**
         * The resolver is taken once. As an inner class, the observer reaches getContentResolver
         * and setScreenOrientation of its activity directly.
         */
        public RotationObserver(Handler handler) {
            super(handler);
            mResolver = getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Any change to the watched setting re-reads it and re-applies the orientation;
            // selfChange is not used.
            setScreenOrientation();
        }

        public void startObserver() {
            // Watches only the auto-rotate setting's URI; false means changes under descendant
            // URIs are not reported.
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }

    }

    ;

    @Override
    protected void onPause() {
        // Stops watching before pausing, so a settings change made in the background does not
        // touch orientation here; onResume re-registers and reads the setting again.
        mRotationObserver.stopObserver();
        super.onPause();
        isActivityResumeState = false;
    }

    @Override
    protected void onResume() {
        mRotationObserver.startObserver();
        // Applied right away because any change made while paused was not observed.
        setScreenOrientation();

        super.onResume();
        isActivityResumeState = true;

        // 关闭软键盘
        hideInputMethod();

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isFinishing()) ;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so fragments get their results; then subclasses get the same three
        // arguments.
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResultCallback(requestCode, resultCode, data);
    }

    public SystemBarTintManager getTintManager() {

        return tintManager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 获得当前得到焦点的View
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            // Only UP and MOVE events on a focused EditText are checked. EditText subclasses from
            // android.webkit are skipped.
            if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                    //只针对Edit编辑框做后续系列点击事件处理
                    (currentFocus instanceof EditText) && !(currentFocus.getClass().getName().startsWith("android.webkit."))) {
                int[] location = new int[2];
                // 获得当前得到焦点的View的对于屏幕内容实际区域坐标
                currentFocus.getLocationOnScreen(location);
                // 获取输入框当前的location位置,Edit编辑框实际占用区域
                float x = event.getRawX() + currentFocus.getLeft() - location[0];       //触点在实际Edit编辑框中的x坐标
                // The raw screen point is moved into the parent's coordinates of the field.
                // Example: field at screen x 100 with getLeft 20 and getRight 220; a touch at raw
                // x 150 gives 150 + 20 - 100 = 70, inside [20, 220], while raw x 90 gives 10,
                // outside.
                float y = event.getRawY() + currentFocus.getTop() - location[1];        //触点在实际Edit编辑框中的y坐标
                // 没有落在EditText范围内 关闭当前输入法，隐藏软键盘
                if (x < currentFocus.getLeft() || x > currentFocus.getRight() || y < currentFocus.getTop() || y > currentFocus.getBottom()) {
                    // Any point outside the field's bounds hides the keyboard; the event still
                    // goes on to normal dispatch below.
                    hideInputMethod();
                }
            }
        }
        //在系统导航键区域的点击事件不做后续处理
        float eventY = event.getRawY();
        float eventX = event.getRawX();
        // A message with code 40989 is posted unless the touch lies left of 240 dp and at or below
        // 115 dp. If those convert to 480 and 230 px, raw (100, 300) is not posted while (500,
        // 300) and (100, 50) are. It is posted for every action, each MOVE included, and the event
        // is never consumed here.
        if (eventX > ScreenUtil.dip2px(mContext,240) || (eventX <= ScreenUtil.dip2px(mContext,240) && eventY < ScreenUtil.dip2px(mContext, 115))) {
            // 广播消息, 点击除系统导航键以外的区域
            EventBusUtil.getInstance().post(new BaseMessageBean(40989, null));
        }

        //待最后逻辑执行完后，正常分发事件给所触发的页面布局相关视图
        return super.dispatchTouchEvent(event);
    }

    /**
     * 设置屏幕横屏
     */
    private void setScreenOrientation() {
        try {
            // Auto-rotate on (value 1) lets the sensor pick either landscape side; any other value
            // fixes plain landscape. If the setting is missing, the exception is printed and the
            // orientation is left as it was.
            boolean isRotation = Settings.System.getInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1;
            if (isRotation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取登录记录
     */
    public DeviceLoginBean getLoginValue() {
        DeviceLoginBean bean = new DeviceLoginBean();
        // Reads the private preferences file named userInfor; GetLoginInfor builds the returned
        // bean from it.
        SharedPreferences shared = getSharedPreferences("userInfor", MODE_PRIVATE);
        return GetLoginInfor.getLoginInfor(shared);
    }
}
