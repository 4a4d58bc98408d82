/*
 * Displays either the service agreement or the privacy policy as a bundled HTML page in a WebView.
 * The page comes from a boolean intent extra, and the language folder comes from the push language
 * and the current client setting. Views are bound before main runs, so main can rely on mWebView
 * and tvTitle being set, and the back label simply finishes the activity. The event, context,
 * result and title hooks required by BaseActivity do nothing here.
 */
package elrevex.view.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.application.CustomApplication;
import elrevex.model.bean.eventbus.APIMessageBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.operation.util.LanguageUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the service agreement (extra "isPrivacyPolicy" false) or the privacy policy (true) from
 * the app's HTML assets. Start it as PrivacyPolicyActivity_.
 */
@EActivity(R.layout.activity_privacy_policy)
public class PrivacyPolicyActivity extends BaseActivity {

    @ViewById(R.id.apl_wv_content)
    WebView mWebView;
    @ViewById(R.id.apl_tv_title)
    TextView tvTitle;

    @Click(R.id.apl_tv_back)
    void clickBack() {
        finish();
    }

    @AfterViews
    void main() {
        // A missing extra defaults to false, so a caller that passes nothing gets the service
        // agreement.
        boolean isPrivacyPolicy = getIntent().getBooleanExtra("isPrivacyPolicy", false);
        tvTitle.setText(isPrivacyPolicy ? R.string.dlg_privacy_policy : R.string.dlg_service_agreement);
        // Chinese pages only where the client setting allows Chinese, as for the help pages.
        String folder = "zh".equalsIgnoreCase(LanguageUtil.getPushLanguage(mContext))
                && CustomApplication.mCurrentSetting.isContainChinese ? "html_zh" : "html_en";
        mWebView.loadUrl("file:///android_asset/" + folder + "/"
                + (isPrivacyPolicy ? "privacy_policy" : "service_agreement") + ".html");
    }

    /**
     * This screen reacts to no events, so both event handlers are left empty.
     */
    @Override
    public void onEventMainThread(APIMessageBean event) {

    }

    @Override
    public void onEventMainThread(BaseMessageBean event) {

    }

    @Override
    public void setSubClassContext() {

    }

    @Override
    protected void onActivityResultCallback(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void initBaseTitle() {

    }
}
