/*
 * Builds the about dialog: it fills the version text and the update-check row, shows the content
 * in a second dialog instance, and wires taps on help, update check, service agreement and privacy
 * policy. Help, agreement and privacy taps do not act here but post a BaseMessageBean on the event
 * bus. The update row asks HttpDataModel to check for a new version. The row's visibility follows
 * the app setting isNeedUpdate and the result of an earlier check saved under "checkingVersion".
 * The view fields are assigned in dialogShow and must be filled before getVersion runs.
 */
package elrevex.view.diaglog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.application.CustomApplication;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.model.httpdata.HttpDataModel;
import elrevex.operation.util.EventBusUtil;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.NetworkUtil;
import elrevex.operation.util.ScreenUtil;
import elrevex.operation.util.SharedXmlUtil;
import elrevex.operation.util.ToastUtil;
import elrevex.operation.util.ViewClickUtil;
import elrevex.view.activity.LoginActivity;

public class SystemInfoDialog extends Dialog {

    public static int DIOLOG_HEIGHT = 281;

    public static int DIOLOG_WIDTH = 268;
    TextView tvVersionDetection;
    ImageView ivArrowIcon;
    TextView tvCurrentVersion;
    LinearLayout llUpdateCheck;
    TextView tvVersionDetectionLine;
    ImageView ivPoint;
    LinearLayout helpWord;
    LinearLayout llServiceAgreement;
    LinearLayout llPrivatePolicy;
    public Context mContext;

    /**
     * Stores the context that dialogShow, getVersion and the listeners read; instances built with
     * the other constructor leave it null.
     */
    public SystemInfoDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only displays an already inflated view; no field of the calling instance is copied in.
     */
    public SystemInfoDialog(Context context, int width, int heigth, View view) {
        super(context);
        setContentView(view);
    }

    public void dialogShow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_system_info, null);
        tvCurrentVersion = contentView.findViewById(R.id.dsi_tv_current_version);
        tvVersionDetection = contentView.findViewById(R.id.dsi_tv_version_detection);
        llUpdateCheck = contentView.findViewById(R.id.dsi_ll_update_check);
        ivPoint = contentView.findViewById(R.id.dsi_iv_point);
        ivArrowIcon = contentView.findViewById(R.id.dsi_iv_update_version);
        tvVersionDetectionLine = contentView.findViewById(R.id.dsi_tv_version_detection_line);
        helpWord = contentView.findViewById(R.id.help_word);
        llServiceAgreement = contentView.findViewById(R.id.dsi_ll_service_agreement);
        llPrivatePolicy = contentView.findViewById(R.id.dsi_ll_private_policy);

        // Runs before the dialog is shown, so text and visibility are in place when it appears.
        getVersion();

        SystemInfoDialog dialog = new SystemInfoDialog(mContext, ScreenUtil.dip2px(mContext, DIOLOG_WIDTH), ScreenUtil.dip2px(mContext, DIOLOG_HEIGHT), contentView);
        dialog.show();

        llUpdateCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickUpdateCheck();
            }
        });
        //帮助
        helpWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMessageBean baseMessageBean = new BaseMessageBean(40990, null);
                EventBusUtil.getInstance().post(baseMessageBean);
            }
        });
        llServiceAgreement.setOnClickListener(new ServiceAgreementListener());
        llPrivatePolicy.setOnClickListener(new PrivatePolicyListener());
    }

    public void getVersion() {
        try {
            String pName = mContext.getPackageName();
            String ver = mContext.getPackageManager().getPackageInfo(pName, 0).versionName;

            // Default text is the localized label, the package versionName and a fixed build tag;
            // if the package lookup throws, the text stays as inflated.
            tvCurrentVersion.setText(mContext.getString(R.string.about_textview_version_code) + " " + ver + " (Build20201102)");
            // When isNeedBuildTime is set the label is dropped, so versionName "1.2" and
            // setBuildTime "7" give "1.2(Build7)".
            if (CustomApplication.getInstance().mCurrentSetting.isNeedBuildTime) {
                tvCurrentVersion.setText(ver + "(Build" + CustomApplication.getInstance().mCurrentSetting.setBuildTime + ")");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (CustomApplication.getInstance().mCurrentSetting.isNeedUpdate) {
            llUpdateCheck.setVisibility(View.VISIBLE);
            // A null value means no check result has been saved yet.
            String check = SharedXmlUtil.getInstance(mContext).read("checkingVersion", null);
            LogUtil.e(true, "system info: check = " + check);
            if (check == null) {
                tvVersionDetection.setText(R.string.no_version);
                ivPoint.setVisibility(View.GONE);
                llUpdateCheck.setClickable(false);
                ivArrowIcon.setImageResource(R.drawable.unexpand);
                // Returning here skips the separator step at the end, so the separator keeps its
                // layout visibility even though the update row is visible.
                return;
            } else if (check.equalsIgnoreCase("checkVersionSuccess")) {
                tvVersionDetection.setText(R.string.find_new_version);
                ivPoint.setVisibility(View.VISIBLE);
                ivArrowIcon.setImageResource(R.drawable.unfold);
            } else if (check.equalsIgnoreCase("checkVersionFail")) {
                tvVersionDetection.setText(R.string.no_new_version);
                ivPoint.setVisibility(View.GONE);
                llUpdateCheck.setClickable(false);
                ivArrowIcon.setImageResource(R.drawable.unexpand);
            }
        } else {
            llUpdateCheck.setVisibility(View.GONE);
        }
        if (!CustomApplication.getInstance().mCurrentSetting.isNeedUpdate) {
            tvVersionDetectionLine.setVisibility(View.GONE);
        } else {
            tvVersionDetectionLine.setVisibility(View.VISIBLE);
        }
    }

    public void clickUpdateCheck() {
        // If another queued LoginActivity dialog is showing and its context field is not this
        // dialog, the pending queue is cleared and that dialog closed before the check starts.
        if ((LoginActivity.currentDialog != null)
                && (LoginActivity.currentDialog.isShowing()) &&
                (!LoginActivity.currentDialog.context.equals(this))) {
            LoginActivity.dialogQueue.clear();
            LoginActivity.currentDialog.dismiss();
            LoginActivity.currentDialog = null;
        }
        checkUpdate();
    }

    private void checkUpdate() {
        // A tap that ViewClickUtil reports as a fast repeat starts no second request.
        if (ViewClickUtil.isFastDoubleClick()) {
            return;
        }
        HttpDataModel.getInstance(mContext).checkUpdateVersion();
    }

    public class PrivatePolicyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // With no connection a long toast is shown and nothing is posted.
            boolean net = NetworkUtil.isConnect(mContext);
            LogUtil.i(true, LogUtil.wrapKeyValue("net", net));
            if (!net) {
                ToastUtil.longShow(mContext, R.string.network_disconnect);
                return;
            } else {
                LogUtil.e(true, "elrevex === service privacy: start");
                // Both policy listeners post code 40991; the boolean payload is true here and
                // false for the service agreement, so subscribers tell them apart by it.
                BaseMessageBean baseMessageBean = new BaseMessageBean(40991, true);
                EventBusUtil.getInstance().post(baseMessageBean);
            }
        }
    }

    public class ServiceAgreementListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            boolean net = NetworkUtil.isConnect(mContext);
            LogUtil.i(true, LogUtil.wrapKeyValue("net", net));
            if (!net) {
                ToastUtil.longShow(mContext, R.string.network_disconnect);
                return;
            } else {
                LogUtil.e(true, "elrevex === service privacy: start");
                BaseMessageBean baseMessageBean = new BaseMessageBean(40991, false);
                EventBusUtil.getInstance().post(baseMessageBean);
            }
        }
    }
}
