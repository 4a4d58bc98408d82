/*
 * Login screen that fills the device IP, port, user name and password from stored preferences,
 * checks them and passes a DeviceLoginBean to DeviceManager, then handles the login result that
 * arrives in onEventMainThread. Remembered accounts are kept as one JSON string under the key
 * LoginIPList. initAccounts loads them into an IPAdapter-backed ListView that cbChoiceIP shows and
 * hides. A successful login moves the account to the front of that list and saves it again.
 * Failures with result 11201 are counted per IP, and on the fifth the IP is locked for a window
 * that loginClick enforces. Static showDialog displays queued QueueDialog objects one at a time,
 * and onCreate resets that queue.
 */
package elrevex.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.UiThread;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.application.CustomApplication;
import elrevex.model.bean.eventbus.APIMessageBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.bean.login.DeviceLoginBean;
import elrevex.model.httpdata.HttpDataModel;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.manager.NodeDataManager;
import elrevex.operation.util.DensityUtil;
import elrevex.operation.util.DialogUtil;
import elrevex.operation.util.InputRuleUtil;
import elrevex.operation.util.ListUtil;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.NetworkUtil;
import elrevex.operation.util.ScreenUtil;
import elrevex.operation.util.SharedXmlUtil;
import elrevex.operation.util.StringUtil;
import elrevex.operation.util.ToastUtil;
import elrevex.operation.util.ViewClickUtil;
import elrevex.view.adapter.IPAdapter;
import elrevex.view.custom.EditTextWithDelete;
import elrevex.view.diaglog.QueueDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.BeforeTextChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

/**
 * App登录页
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements IPAdapter.DeleteListner {
    // Initial view and data    控件
    @ViewById(R.id.al_etwd_text_ip)
    public EditTextWithDelete etDeviceIP;
    @ViewById(R.id.al_etwd_text_port)
    public EditTextWithDelete etDevicePort;
    @ViewById(R.id.al_etwd_text_username)
    public EditTextWithDelete etUserName;
    @ViewById(R.id.al_etwd_text_password)
    public EditTextWithDelete etPassword;
    @ViewById(R.id.al_iv_password_switch)
    ImageView ivPasswordShow;
    @ViewById(R.id.al_cb_rem_password)
    CheckBox cbRemPassword;
    @ViewById(R.id.al_btn_login)
    Button btnLogin;
    @ViewById(R.id.al_cb_choiceIP)
    CheckBox cbChoiceIP;
    @ViewById(R.id.al_lv_ip_list)
    ListView lvIPList;

    // Parameters  参数
    private String deviceIP = "";             //设备IP
    private int devicePort = 80;              //设备端口
    /**
     * Holds the trimmed port text; it is parsed into devicePort only after loginClick has checked
     * that it is not empty.
     */
    private String portString = "";           //设备端口
    private String userName = "";             //设备用户名
    private String password = "";             //设备密码
    /**
     * Rebuilt on every click that passes validation and read again in onEventMainThread when the
     * result arrives, so the success branch stores the values of the latest attempt.
     */
    private DeviceLoginBean deviceLoginBean;  //设备登录的一些信息
    private boolean mIsPWVisible = false;     //设置密码输入框的数据是明文还是密文显示

    // Derived class   派生类
    private IPAdapter mIPAdapter;     //记住密码列表的适配器
    /**
     * Replaced by a fresh list from loadLoginIPInfo on every initAccounts call; deletion and
     * successful login edit it in place and then persist it through saveLoginIPInfo.
     */
    List<DeviceLoginBean> mLoginIPList = new ArrayList<>();    //记住密码的账户列表数据

    // Handler and Message    消息队列或消息码
    private long keyTime = 0;  //按两次返回键退出程序的计时器(2s)

    /**
     * 非UI类的主控方法
     */
    @AfterViews
    void main() {
        // initViewAndData must run before initAccounts: initAccounts fills the form from a
        // remembered account only when no last-login IP was restored, and it checks the
        // remember-password box that initViewAndData clears.
        initViewAndData();                              //初始化布局控件及填充默认数据
        initAccounts();                                 //初始化历史登录账户
        checkVersion();                                 //检测版本更新
    }

    /**
     * 初始化布局控件及填充默认数据
     */
    @UiThread
    void initViewAndData() {
        LogUtil.e(true, "elrevex === demo password: 1");
        //如果本地有存储过上一次登录时的数据，则填充为默认值
        etDeviceIP.setText(SharedXmlUtil.getInstance(this).read("lastLoginIP", ""));
        etDevicePort.setText(SharedXmlUtil.getInstance(this).read("lastLoginPort", "80"));
        etUserName.setText(SharedXmlUtil.getInstance(this).read("lastLoginUsername", ""));
        // A password is found here only if an earlier successful login ran with the remember box
        // checked; otherwise the success branch deletes this key.
        etPassword.setText(SharedXmlUtil.getInstance(this).read("lastLoginPassword", ""));

        etPassword.setTransformationMethod(PasswordTransformationMethod.
                getInstance());  //登录前一律默认为密文显示
        // initAccounts checks the box again right after this call, both from main and from
        // onRestart, so the screen shows it checked.
        cbRemPassword.setChecked(false);    //登录前一律默认不记住密码
        if(etDeviceIP.getText().toString().trim().equals("")) {
            etDeviceIP.requestFocus();
        } else {
            etPassword.requestFocus();
        }
    }

    //初始化历史登录账户
    private void initAccounts() {
        // The list stays hidden until cbChoiceIP is checked, which its listener turns into
        // VISIBLE.
        lvIPList.setVisibility(View.INVISIBLE);
        mLoginIPList = loadLoginIPInfo(mContext);    //读取所有的LoginIPInfo
        cbRemPassword.setChecked(true);
        LogUtil.e(true, "elrevex === remember password: " + mLoginIPList.size());
        // With no remembered accounts the choice box is disabled and neither listener is attached,
        // so the list can never be shown.
        if(mLoginIPList.size() < 1) {
            cbChoiceIP.setEnabled(false);    //没有账号就点不起来选择账户
        } else {
            // Fills from index 0 only when no last-login IP was restored; successful logins insert
            // at index 0, so this is the most recent account. Its password is not filled here.
            if(etDeviceIP.getText().toString().trim().length() < 1) {
                etDeviceIP.setText(mLoginIPList.get(0).getLoginIp());
                etDevicePort.setText("" + mLoginIPList.get(0).getLoginPort());
                etUserName.setText(mLoginIPList.get(0).getLoginUserName());
            }
            // A new adapter is built on each call, including the one from onRestart, so the list
            // reflects the freshly loaded data.
            mIPAdapter = new IPAdapter(mLoginIPList, mContext, this, lvIPList);
            lvIPList.setAdapter(mIPAdapter);
            cbChoiceIP.setEnabled(true);    //有账号就点得起来选择账户
            mIPAdapter.notifyDataSetChanged();    //刷新列表
            // Raises the list above sibling views so it can overlap the form while visible.
            lvIPList.bringToFront();
            // Both listeners are attached only when at least one account exists.
            setChoiceCBListner();
            setOnLVItemClickListner();
        }
    }

    /**
     * 读取IP登录设置信息
     */
    public static List<DeviceLoginBean> loadLoginIPInfo(Context context) {
        // Returns a new empty list when StringUtil.isEmpty accepts the stored value, including
        // when the key is absent; otherwise Gson rebuilds the list from the JSON that
        // saveLoginIPInfo wrote.
        List<DeviceLoginBean> loginIPList;
        Gson gson = new Gson();
        String tempJsonString = SharedXmlUtil.getInstance(context).read("LoginIPList", null);
        LogUtil.e(true, "elrevex === remember password: " + !StringUtil.isEmpty(tempJsonString));
        if(StringUtil.isEmpty(tempJsonString)) {
            loginIPList = new ArrayList<>();
        } else {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // DeviceLoginBean objects instead of generic maps.
            loginIPList = gson.fromJson(tempJsonString, new TypeToken<List<DeviceLoginBean>>() {
            }.getType());
        }
        return loginIPList;
    }

    void setChoiceCBListner() {
        cbChoiceIP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking shows the list and gives the adapter the current mLoginIPList;
                // unchecking hides it and sets the adapter data to null.
                lvIPList.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                if(isChecked) {
                    if(ListUtil.isListEmpty(mLoginIPList)) {
                        return;
                    }
                    LogUtil.e(true, "elrevex === remember password: ChoiceCB ");
                    mIPAdapter.setDataList(mLoginIPList);
                    mIPAdapter.notifyDataSetChanged();
                } else {
                    mIPAdapter.setDataList(null);
                    mIPAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClickDelete(int position) {
        // Asks for confirmation first; only which == 1 (the sure button) changes anything, and any
        // other value falls through the switch.
        DialogUtil.showAskDialog(mContext, R.string.system_reminder, R.string.delete_account_confirm,
                R.string.sure, R.string.cancel, new DialogUtil.OnClickDialogBtnListenner() {
                    @Override
                    public void onClickDialogBtn(int which) {
                        switch(which) {
                            case 1:    //点击确定按钮
                                if(mLoginIPList.size() < 1)    //账号为空时不可能删除账号
                                    return;
                                //获取之前选中的当前项(账号项)的Loginip做个对比 便于刷新ui界面
                                String deletedIP = mLoginIPList.get(position).getLoginIp();
                                // The entry is removed at the adapter position, so that position
                                // must index mLoginIPList itself.
                                mLoginIPList.remove(position);
                                mIPAdapter.notifyDataSetChanged();
                                // Once the adapter reports an empty list, unchecking the box makes
                                // its listener hide the list.
                                if(ListUtil.isListEmpty(mIPAdapter.getDataList())) {
                                    cbChoiceIP.setChecked(false);
                                }
                                // Saved at once; an empty list is stored as an empty string, which
                                // loadLoginIPInfo reads back as an empty list.
                                saveLoginIPInfo(mLoginIPList, mContext);

                                if((etDeviceIP.getText().length() > 0) && (deletedIP != null)
                                        && deletedIP.equals(etDeviceIP.getText().toString().trim())) {
                                    // Clearing the IP fires textChangeIP, which checks the
                                    // remember box; the unchecking below runs after it, so the box
                                    // ends up unchecked.
                                    etDeviceIP.setText("");
                                    etDevicePort.setText("80");
                                    etUserName.setText("");
                                    etPassword.setText("");
                                    cbRemPassword.setChecked(false);
                                }

                                // If the deleted IP is also the stored last-login IP, all four
                                // last-login keys are removed so initViewAndData will not restore
                                // that account again.
                                if(null != etDeviceIP
                                        && deletedIP.equals(SharedXmlUtil.getInstance(mContext)
                                        .read("lastLoginIP", ""))) {
                                    SharedXmlUtil.getInstance(mContext).delete("lastLoginIP");
                                    SharedXmlUtil.getInstance(mContext).delete("lastLoginPort");
                                    SharedXmlUtil.getInstance(mContext).delete("lastLoginUsername");
                                    SharedXmlUtil.getInstance(mContext).delete("lastLoginPassword");
                                }
                                break;    //退出当前case块
                        }
                    }
                }, false);
    }

    @TextChange(R.id.al_etwd_text_ip)
    public void textChangeIP() {
        // Runs on every change to the IP text, including setText from code. Any code that fills
        // the whole form must therefore set the password after the IP, as onItemClick does.
        etPassword.setText("");
        cbRemPassword.setChecked(true);
    }

    /**
     * 保存所有账户信息
     */
    public static void saveLoginIPInfo(List<DeviceLoginBean> loginInfolist, Context context) {
        // A null or empty list is written as an empty string rather than a JSON array.
        String jsonString = ListUtil.isListEmpty(loginInfolist) ? "" : new Gson().toJson(loginInfolist);
        LogUtil.e(true, "elrevex === remember password: save " + loginInfolist.size() + "\t" + ListUtil
                .isListEmpty(loginInfolist));
        SharedXmlUtil.getInstance(context).write("LoginIPList", jsonString);
        LogUtil.e(true, "elrevex === remember password: " + jsonString.length());
    }

    //找到之前已经记住过的ip为当前选择的ip的账户，未找到时返回-1
    private int findAccount(List<DeviceLoginBean> loginIPList, String loginIP) {
        for(int i = 0; i < loginIPList.size(); i++) {
            if(loginIPList.get(i).getLoginIp().equals(loginIP)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 触摸其它区域或输入时收起账户列表
     */
    @Click({2131230818, 2131230819, 2131230819, 2131230732, 2131230821, 2131230823, 2131230824, 2131230822})
    @BeforeTextChange({
            R.id.al_etwd_text_ip,
            R.id.al_etwd_text_port,
            R.id.al_etwd_text_username,
            R.id.al_etwd_text_password
    }
    )
    void dismissLV() {
        // BeforeTextChange also fires when code calls setText on the four fields, so filling the
        // form from a list item closes the list as well.
        dismissAccountLV();
    }

    private void dismissAccountLV() {
        // Does nothing while the list is hidden; otherwise unchecking the box lets its listener
        // hide the list and clear the adapter data.
        if(lvIPList.getVisibility() == View.VISIBLE) {
            cbChoiceIP.setChecked(false);
        }
    }

    /**
     * 设置IP设置列表项的监听器
     */
    public void setOnLVItemClickListner() {
        // The divider is one density-independent pixel high, converted to pixels through
        // DensityUtil.
        lvIPList.setDivider(getResources().getDrawable(R.drawable.divider));
        lvIPList.setDividerHeight(DensityUtil.dip2px(this, 1));
        lvIPList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored unless the choice box is checked.
                if(cbChoiceIP.isChecked()) {
                    // The list is copied to a local variable before any setText. Setting the IP
                    // fires dismissLV, which unchecks the box and sets the adapter data to null;
                    // the later lines still read the saved list.
                    List<DeviceLoginBean> loginIPList = mIPAdapter.getDataList();
                    etDeviceIP.setText(loginIPList.get(position).getLoginIp());
                    etDevicePort.setText("" + loginIPList.get(position).getLoginPort());
                    etUserName.setText(loginIPList.get(position).getLoginUserName());
                    // The password is set after the IP so that textChangeIP does not wipe it.
                    etPassword.setText(loginIPList.get(position).getLoginPassword());

                    // Moves each cursor to the end of its filled text.
                    etDeviceIP.setSelection(etDeviceIP.getText().toString().length());
                    etDevicePort.setSelection(etDevicePort.getText().toString().length());
                    etUserName.setSelection(etUserName.getText().toString().length());
                    etPassword.setSelection(etPassword.getText().toString().length());
                    cbRemPassword.setChecked(true);
                }
            }
        });
    }

    /**
     * 检测版本更新
     */
    @Background
    void checkVersion() {
        // Looper.prepare turns this background thread into a looper thread so handlers created
        // during the update check can receive messages there.
        Looper.prepare();    //后台线程创建handler时需要
        // The update check runs only when the current settings flag asks for it.
        if(CustomApplication.getInstance().mCurrentSetting.isNeedUpdate) {
            HttpDataModel.getInstance(mContext).checkUpdateVersion();      //检测版本更新
        }
        // Looper.loop processes messages until the looper quits, so this method does not return
        // and keeps the thread busy while the loop runs.
        Looper.loop();    //后台线程创建handler时需要
    }

    /**
     * 对话框排队容器定义
     */
    public static Queue<QueueDialog> dialogQueue;
    /**
     * Null means no queued dialog is on screen; showDialog polls the queue only then, and the
     * dismiss listener sets it back to null.
     */
    public static QueueDialog currentDialog;

    /**
     * 展示对话框
     *
     * @param dialog 要加入队列的对话框，为null时只尝试展示队列中的下一个
     */
    public static void showDialog(QueueDialog dialog) {
        // dialogQueue must already be created by onCreate. A dialog whose tag matches one still
        // waiting is not queued again. The dialog on screen has already been polled out, so its
        // tag can be queued a second time.
        if(dialog != null) {
            boolean isExist = false;
            //遍历对话框队列判断是否已有相同的对话框
            for(QueueDialog tempQueueDialog : dialogQueue) {
                if(tempQueueDialog.getDialogTag().equals(dialog.getDialogTag())) {
                    LogUtil.i(true, "QueueDialog----showDialog, isExist:" + dialog.getDialogTag());
                    isExist = true;
                    break;
                }
            }
            if(!isExist) {
                dialogQueue.offer(dialog);
                LogUtil.i(true, "QueueDialog----showDialog, offer:" + dialog.getDialogTag());
            }
        }
        //当前没有正在展示的对话框
        if(currentDialog == null) {
            // poll returns null on an empty queue, and then nothing is shown.
            currentDialog = dialogQueue.poll();    //取走位于最前面的
            if(currentDialog != null) {
                // A dialog is shown only when its context is the activity recorded as top.
                // Otherwise it is dropped and the recursive call tries the next one, until one
                // matches or the queue is empty.
                if(currentDialog.context.equals(CustomApplication.topActivity)) {
                    currentDialog.show();

                    //弹框消失时的处理
                    currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Clearing this flag lets the update-version dialog be shown again
                            // later.
                            if(currentDialog.dialogTag.equals("UpdateVersionAlertDialog")) {
                                LogUtil.i(true, "QueueDialog----isUpdateVersionDialogHasShown false");
                                CustomApplication.isUpdateVersionDialogHasShown = false;    //更新提示框隐藏
                            }
                            currentDialog = null;
                            // Advances to the next queued dialog once the current one is gone.
                            showDialog(null);
                        }
                    });
                } else {
                    LogUtil.e(true, "QueueDialog----context error");
                    currentDialog = null;
                    showDialog(null);
                }
            }
        }
    }

    /**
     * 密码显示切换
     */
    @Click(R.id.al_iv_password_switch)
    void changePWVisibility() {
        // The cursor position is the length of the trimmed text, read before the display mode
        // changes.
        String passwordText = etPassword.getText().toString().trim();
        // The flag and icon change together; HideReturnsTransformationMethod shows plain text and
        // PasswordTransformationMethod masks it.
        if(mIsPWVisible) {
            mIsPWVisible = false;
            ivPasswordShow.setImageResource(R.drawable.ciphertext);
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mIsPWVisible = true;
            ivPasswordShow.setImageResource(R.drawable.view_pass);
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        etPassword.setSelection(passwordText.length());          //切换明暗文时光标移动到字符串末尾处
    }

    /**
     * 登录
     */
    @Click(R.id.al_btn_login)
    void loginClick() {
        if(ViewClickUtil.isFastDoubleClick()) {  //防止快速双击或连续点击
            return;
        }
        // The fields are captured before validation, so they hold the values of the last click
        // that passed the double-click guard even if that click was rejected. onEventMainThread
        // reads them when the result arrives.
        deviceIP = etDeviceIP.getText().toString().trim();
        portString = etDevicePort.getText().toString().trim();
        userName = etUserName.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        // Checks run in this order: empty fields, IP format, port range, network. Each failure
        // shows a toast and returns before any login starts.
        if(StringUtil.isEmpty(deviceIP)
                || StringUtil.isEmpty(portString)
                || StringUtil.isEmpty(userName)
                || StringUtil.isEmpty(password)) {
            ToastUtil.shortShow(mContext, R.string.empty_check);
            return;
        }
        if(!InputRuleUtil.isIpAddress(deviceIP)) {
            ToastUtil.shortShow(mContext, R.string.enter_correct_ip);
            return;
        }
        // Parsed only after portString has been checked as non-empty.
        devicePort = Integer.parseInt(portString);
        if(!InputRuleUtil.isMatchPortSize(devicePort)) {
            ToastUtil.shortShow(mContext, R.string.enter_correct_port);
            return;
        }
        if(!NetworkUtil.isConnect(this)) {
            ToastUtil.shortShow(mContext, R.string.net_none);
            return;
        }

        //reset deviceLoginBean
        deviceLoginBean = new DeviceLoginBean();
        deviceLoginBean.setLoginIp(deviceIP);
        deviceLoginBean.setLoginPort(devicePort);
        deviceLoginBean.setLoginUserName(userName);
        deviceLoginBean.setLoginPassword(password);
        // Device type and protocol are always 0 for logins started here.
        deviceLoginBean.setLoginDeviceType(0);
        deviceLoginBean.setLoginProtocol(0);

        //防爆破处理：锁定期(5分钟)内不允许登录
        int userLock = SharedXmlUtil.getInstance(mContext).read("userLock" + deviceIP, 0) + 1;
        // lockTime is 0 when no lock was recorded, so lockSecond equals the current time and falls
        // far outside the window.
        long lockTime = SharedXmlUtil.getInstance(mContext).read("userLockTime" + deviceIP, 0L);
        long currentTime = System.currentTimeMillis();
        long lockSecond = currentTime - lockTime;
        LogUtil.e(true, "elrevex == demo login time:  " + userLock + "\t" + lockSecond);
        // The lock holds while 0 < elapsed ≤ 300000 ms. Example: locked 61000 ms ago leaves 239000
        // ms; 239000 / 60000 = 3.98, and the ceiling gives 4 minutes in the toast.
        if(lockSecond > 0 && lockSecond <= 300000L) {
            // The failure count is reset while locked, so counting starts fresh after the lock
            // ends.
            SharedXmlUtil.getInstance(mContext).write("userLock" + deviceIP, 0);
            ToastUtil.shortShow(mContext, String.format(getString(R.string.login_user_lock),
                    (int) Math.ceil(((double) (300000L - currentTime + lockTime))
                            / 60000.0)));
            return;
        }
        // The progress dialog stays up until onEventMainThread dismisses it on the login result.
        DialogUtil.showDeviceLoginProgressDialog(mContext, getString(R.string.dialog_message_please_waiting));
        DeviceManager.getInstance().loginDevice(deviceLoginBean);
    }

    /**
     * 保存上一次登录信息
     */
    private void saveLastLoginInfo() {
        //保存上一次登录IP和用户名信息
        SharedXmlUtil.getInstance(this).write("lastLoginIP", deviceIP);
        SharedXmlUtil.getInstance(this).write("lastLoginPort", "" + devicePort);
        SharedXmlUtil.getInstance(this).write("lastLoginUsername", userName);
        SharedXmlUtil.getInstance(this).write("lastLoginPassword", password);
    }

    //提示按二次返回键退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {    //按钮变量
        // The first Back press, or one more than 2000 ms after the last, records the time and
        // shows a toast. A second press within 2000 ms exits.
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if((System.currentTimeMillis() - keyTime) > 2000) {     //两次间隔超过2秒
                keyTime = System.currentTimeMillis();
                ToastUtil.shortShow(mContext, R.string.press_again_exit);
            } else {
                exitAppDisposeMethod();
            }
            // Back presses return false without calling super.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //退出APP程序时此处还可做收尾处理
    void exitAppDisposeMethod() {
        //创建一个Timer实例
        Timer timer = new Timer();
        //延时0.5秒执行TimerTask任务
        timer.schedule(new TimerTask() {
            public void run() {
                // Runs on the Timer's own thread 500 ms after scheduling.
                CustomApplication.getInstance().exit();
            }
        }, 500L);
    }

    @Override
    public void initBaseTitle() {
    }

    /***********************************************以下为系统功能类方法部分********************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setFullScreen(this);
        // The dialog queue and current dialog are static and reset each time this activity is
        // created, which drops any dialogs still pending.
        dialogQueue = new LinkedList<>();
        currentDialog = null;
        //进入页面时始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onActivityResultCallback(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onEventMainThread(BaseMessageBean event) {
        int eventCode = event.event;
        switch(eventCode) {
            case 40964:  //登录反馈的消息
                DialogUtil.dismissDeviceLoginProgressDialog();
                // For this event the data carries an int result code; 0 means success.
                int loginResult = (int) event.data;
                if(loginResult == 0) {  //登录成功
                    openAct(DisplayControlActivity.class, true);    //打开显示控制页面
                    //去掉账户列表中的登录成功的DeviceLoginBean
                    int accountIndex = findAccount(mLoginIPList, deviceLoginBean.getLoginIp());
                    // Any entry with the same IP is removed before the current login is re-added
                    // at index 0, so each IP appears at most once after a successful login.
                    if(accountIndex != -1) {
                        mLoginIPList.remove(accountIndex);
                    }
                    // A successful login clears both the lock time and the failure count for this
                    // IP.
                    SharedXmlUtil.getInstance(mContext).write("userLockTime" + deviceIP, 0L);
                    SharedXmlUtil.getInstance(mContext).write("userLock" + deviceIP, 0);
                    //保存上一次登录信息
                    SharedXmlUtil.getInstance(this).write("lastLoginIP", deviceIP);
                    SharedXmlUtil.getInstance(this).write("lastLoginPort", "" + devicePort);
                    SharedXmlUtil.getInstance(this).write("lastLoginUsername", userName);
                    // With the box checked, the password goes to both the last-login keys and the
                    // list. Otherwise the list entry gets an empty password and the stored
                    // last-login password is deleted.
                    if(cbRemPassword.isChecked()) {    //如果用户记录密码
                        SharedXmlUtil.getInstance(this).write("lastLoginPassword", password);
                        LogUtil.e(true, "elrevex === remember password: save " + deviceLoginBean.toString());
                        mLoginIPList.add(0, deviceLoginBean);    //将本次登录的信息添加到记住的密码中
                    } else {    //用户如果不记录密码
                        deviceLoginBean.setLoginPassword("");
                        mLoginIPList.add(0, deviceLoginBean);    //将本次登录的信息添加到记住的密码中
                        //登录成功后不记住密码则清除上一次登录密码
                        SharedXmlUtil.getInstance(mContext).delete("lastLoginPassword");
                    }
                    // Example: with 32 entries and a new IP the list reaches 33, and index 32 (the
                    // oldest) is dropped. With an IP already listed it goes 31 to 32, and nothing
                    // is removed.
                    if(mLoginIPList.size() > 32) {    //the list keeps at most 32 accounts, with or without password
                        mLoginIPList.remove(32);
                    }

                    //保存所有账户信息
                    saveLoginIPInfo(mLoginIPList, mContext);
                } else if(loginResult == 11201) {
                    // Counts failures per IP. Example: a stored count of 2 becomes 3, and the
                    // toast reports 5 - 3 = 2 attempts left.
                    int userLock = SharedXmlUtil.getInstance(mContext).read("userLock" + deviceIP, 0) + 1;
                    SharedXmlUtil.getInstance(mContext).write("userLock" + deviceIP, userLock);    //记录登录失败的次数

                    // The fifth failure records the lock time that loginClick checks.
                    if(userLock == 5) {
                        ToastUtil.shortShow(mContext, R.string.login_user_lock_one);
                        SharedXmlUtil.getInstance(mContext).write("userLockTime" + deviceIP, System.currentTimeMillis());
                        SharedXmlUtil.getInstance(mContext).write("userLock" + deviceIP, 0);    //the count starts again after a lock
                    } else {
                        ToastUtil.shortShow(mContext, String.format(
                                getString(R.string.login_username_password_error), (5 - userLock)));
                    }
                } else {                                            //登录失败
                    // Any other result code shows a general login error.
                    ToastUtil.shortShow(mContext, R.string.login_device_error);
                }
                break;
            case 40969:
                // Event code 40969 asks NodeDataManager to refresh its data.
                NodeDataManager.getInstance().refreshData();    //数据转换
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(APIMessageBean event) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this page restores the form from preferences and rebuilds the account list
        // and adapter.
        initViewAndData();
        initAccounts();
    }

    @Override
    public void setSubClassContext() {
    }
}
