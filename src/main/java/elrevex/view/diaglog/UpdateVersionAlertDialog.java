/*
 * Update prompt, shown through the QueueDialog base, that reports the user's choice to an
 * OnUpdateVersionAlertListenner together with the version info it holds. Its views exist only
 * after show(). show calls super.show() and then initViews, which inflates the layout, fills the
 * title and description and sets a global flag that the prompt has appeared. For a mandatory
 * upgrade the tip message is prefixed to the description, and the update button leaves the dialog
 * open.
 */
package elrevex.view.diaglog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.application.CustomApplication;
import elrevex.model.bean.cloud.VersionInfoBean;
import elrevex.operation.util.LogUtil;

public class UpdateVersionAlertDialog extends QueueDialog implements
        View.OnClickListener {
    @SuppressWarnings("unused")
    private static final boolean debug = true;

    private TextView _titleTextView;
    TextView _UpdateInfoTextView;

    Button _UpdateButton;

    Button _CancelButton;

    OnUpdateVersionAlertListenner _Listenner;

    View _RootView;

    VersionInfoBean _versionInfo;

    Context _Context;

    public OnUpdateVersionAlertListenner get_Listenner() {
        return _Listenner;
    }

    public void set_Listenner(OnUpdateVersionAlertListenner listenner) {
        _Listenner = listenner;
    }

    public VersionInfoBean get_versionInfo() {
        return _versionInfo;
    }

    public void set_versionInfo(VersionInfoBean versionInfo) {
        this._versionInfo = versionInfo;
    }



    public boolean isMustUpgradeVersion() {
        return isMustUpgradeVersion;
    }

    /**
     * Read when show builds the text and on every click; changing it after show does not redraw
     * the description.
     */
    public void setMustUpgradeVersion(boolean mustUpgradeVersion) {
        isMustUpgradeVersion = mustUpgradeVersion;
    }

    //是否是强制升级
    boolean isMustUpgradeVersion;

    public String getTipMes() {
        return tipMes;
    }

    public void setTipMes(String tipMes) {
        this.tipMes = tipMes;
    }

    String tipMes;

    /**
     * Needs the buttons from initViews, so call it only after show; before that _UpdateButton is
     * null. Passing true hides Cancel.
     */
    public void setForceUpdate(boolean isForceUpdate){
        _UpdateButton.setVisibility(View.VISIBLE);
        //判断是否强制更新 true 隐藏 "取消"  false 显示
        if(isForceUpdate)
            _CancelButton.setVisibility(View.GONE);
        else
            _CancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * whichButton is BUTTON_UPDATE (1) or BUTTON_CANCEL (2).
     */
    public interface OnUpdateVersionAlertListenner {
        int BUTTON_UPDATE = 1;
        int BUTTON_CANCEL = 2;


        void onUpdateVersionClickButton(VersionInfoBean versionInfo, int whichButton);
    }

    public UpdateVersionAlertDialog(Context context, OnUpdateVersionAlertListenner listenner, VersionInfoBean versionInfo, boolean isMustUpgradeVersion, String tipMes) {
        super(context);
        this._versionInfo = versionInfo;
        this._Listenner = listenner;
        this._Context = context;
        this.isMustUpgradeVersion = isMustUpgradeVersion;
        this.tipMes = tipMes;
    }

    void initViews() {
        _RootView = LayoutInflater.from(_Context).inflate(R.layout.upgrade_version_alert, null);
        setContentView(_RootView);
        // Back key and outside taps do not close it, so only the buttons can end it.
        setCancelable(false);
        CustomApplication.isUpdateVersionDialogHasShown = true;

        _UpdateButton = (Button) _RootView.findViewById(R.id.uva_btn_comfirm);
        _CancelButton = (Button) _RootView.findViewById(R.id.uva_btn_cancel);
        _UpdateInfoTextView = (TextView) _RootView.findViewById(R.id.uva_tv_update_info);

        _titleTextView = (TextView) _RootView.findViewById(R.id.uva_tv_title);

        _UpdateButton.setOnClickListener(this);
        _CancelButton.setOnClickListener(this);
        // An empty description falls back to the default text; with tipMes "Please update" and
        // description "Fixes", a mandatory upgrade shows "Please update" and "Fixes" on two lines.
        if (_versionInfo != null && !"".equals(_versionInfo.getDes())) {
            String title = _Context.getString(R.string.update_devicd);

            _titleTextView.setText(Html.fromHtml(title));
            if(isMustUpgradeVersion){
                _UpdateInfoTextView.setText(tipMes+"\n"+_versionInfo.getDes());
            }else {
                _UpdateInfoTextView.setText(_versionInfo.getDes());
            }
        } else {
            _UpdateInfoTextView.setText(_Context.getString(R.string.update_info_default));
        }

    }

    @Override
    public void onClick(View v) {
        try {
            if (v == _UpdateButton) {
                // With no listener set, neither button dismisses the dialog.
                if (_Listenner != null) {
                    _Listenner.onUpdateVersionClickButton(_versionInfo, OnUpdateVersionAlertListenner.BUTTON_UPDATE);
                    //确定升级  强制升级
                    if(!isMustUpgradeVersion){
                        // Reached only for an optional upgrade; a mandatory one stays on screen
                        // after the listener is told.
                        dismiss();
                    }


                }

            } else if (v == _CancelButton) {
                if (_Listenner != null) {
                    _Listenner.onUpdateVersionClickButton(_versionInfo, OnUpdateVersionAlertListenner.BUTTON_CANCEL);
                    //取消升级
                    dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Exceptions from showing or building the views are printed and not rethrown to the
        // caller.
        try {
            super.show();
            initViews();
            LogUtil.i(true, "Start");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
