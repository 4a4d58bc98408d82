/*
 * Shows one help topic in a WebView: the topic index comes from the "ezHelp" intent extra, a
 * localized title goes in the header, and the topic page is loaded from a folder chosen by the app
 * language. main() runs initData, initViews and loadHtml in that order, because the other two read
 * the arrays and maps initData builds. helpItem and helpItemName are parallel seven-entry arrays
 * indexed by the same helpItemId. The language table from HelpHTMLBean is split into two maps
 * keyed by language code: one gives the asset folder to check, the other the URL base to load.
 */
package elrevex.view.activity;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import elrevex.application.CustomApplication;
import elrevex.model.bean.cloud.HelpHTMLBean;
import elrevex.model.bean.eventbus.APIMessageBean;
import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.operation.util.LanguageUtil;
import elrevex.operation.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_about_loadhtml)
public class AboutLoadHtml extends BaseActivity {

    private static final boolean debug = true;

    @ViewById(R.id.aahWebView)
    WebView mWebView;
    @ViewById(R.id.aahTitle)
    TextView tvTitle;
    @ViewById(R.id.relative1)
    RelativeLayout relative1;

    private String sPath;
    private int helpItemId; //根据不同的帮助跳转至不同的帮助标题
    private String[] helpItemName;
    /**
     * Page names without the .html suffix; helpItemId 3, for example, loads "04-Video wall
     * management.html".
     */
    private String[] helpItem = new String[]{         //根据不同的帮助跳转至不同的帮助html
            "01-Device Info",
            "02-System Info",
            "03-UI Info",
            "04-Video wall management",
            "05-Screen control",
            "06-Scene control",
            "07-Play sequence",};

    private String[] helpHtml;
    /**
     * Both maps use raw types, so values come back as Object and are turned into strings with
     * toString() when read.
     */
    private Map languageHtmlPathMap;
    private Map helpFileNameMap;

    @Click(R.id.aahBack)
    void clickBack() {
        finish();
    }

    /**
     * Called from AboutLoadHtml_.onViewChanged once the views are looked up, so mWebView and
     * tvTitle are set by the time initViews and loadHtml use them.
     */
    @AfterViews
    void main() {
        initData();
        initViews();
        loadHtml();
    }

    private void initViews() {
        // An out-of-range "ezHelp" index throws here and is swallowed, so the title from the
        // layout stays.
        try {
            tvTitle.setText(helpItemName[helpItemId]);
        } catch (Exception e) {
        }
    }

    private void initData() {
        // The first topic when the extra is absent.
        helpItemId = getIntent().getIntExtra("ezHelp", 0);
        // Seven titles in the same order as helpItem, so one index picks both the title and the
        // page.
        helpItemName = new String[]{
                getResources().getString(R.string.user_info),        //01
                getResources().getString(R.string.system_info),      //02
                getResources().getString(R.string.interface_manager),//03
                getResources().getString(R.string.teleplay_manager),    //04
                getResources().getString(R.string.largescreen_manager),     //05
                getResources().getString(R.string.scene),      //06
                getResources().getString(R.string.sequence_upwall),};
        helpHtml = new HelpHTMLBean().getHelpHtmlSum();  //取得html的语言表，每项以|分隔：语言|目录|路径
        languageHtmlPathMap = new HashMap();
        helpFileNameMap = new HashMap();
        for (int i = 0; i < helpHtml.length; i++) {
            // split() takes a regex, so | must be escaped. Each entry needs all three fields or
            // helpFields[2] throws. For a repeated language, the last entry wins.
            String[] helpFields = helpHtml[i].split("\\|");
            languageHtmlPathMap.put(helpFields[0], helpFields[2]);
            helpFileNameMap.put(helpFields[0], helpFields[1]);
        }
    }

    public void loadHtml() {
        // JavaScript on, zooming off, and UTF-8 as the default text encoding for pages that
        // declare none.
        WebSettings webSettings = mWebView.getSettings();
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setLoadWithOverviewMode(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        String[] htmlFileNames = null;
        // Key into both maps, so it must equal the first field of a table entry to get a localized
        // page.
        String language = LanguageUtil.getPushLanguage(mContext);
        // The language's asset folder is listed only to check that it holds files. An unmapped
        // language or a failed listing leaves htmlFileNames null, which falls back to html_en.
        if (helpFileNameMap.get(language) != null) {
            try {
                htmlFileNames = getAssets().list(helpFileNameMap.get(language).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Chinese differs only in its first choice: with isContainChinese set and a non-empty
        // listing, the bundled html_zh folder is used instead of the table's path. Otherwise it
        // falls through to the same rule as any other language.
        if (language.equalsIgnoreCase("zh")) {
            if (CustomApplication.mCurrentSetting.isContainChinese && htmlFileNames != null && htmlFileNames.length > 0) {
                sPath = "file:///android_asset/html_zh";
            } else {
                if (languageHtmlPathMap.get(language) != null && !languageHtmlPathMap.get(language).toString().isEmpty()
                        && htmlFileNames != null && htmlFileNames.length > 0)
                    sPath = languageHtmlPathMap.get(language).toString();
                else {
                    sPath = "file:///android_asset/html_en";
                }
            }
        } else {
            // The table path is used only when it is present and non-empty and the language's
            // folder listing returned at least one file; any other case loads English.
            if (languageHtmlPathMap.get(language) != null && !languageHtmlPathMap.get(language).toString().isEmpty()
                    && htmlFileNames != null && htmlFileNames.length > 0)
                sPath = languageHtmlPathMap.get(language).toString();
            else {
                sPath = "file:///android_asset/html_en";
            }
        }
        mWebView.loadUrl(sPath + "/" + helpItem[helpItemId] + ".html");
    }

    /**
     * These four overrides are empty: the screen ignores both event bus message types and handles
     * no activity results.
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

    /**
     * Sizes relative1 to the status bar height; the cast assumes its parent is a LinearLayout, and
     * any other parent type would throw ClassCastException.
     */
    @Override
    public void initBaseTitle() {
        if (relative1 != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relative1.getLayoutParams();
            layoutParams.height = ScreenUtil.getStatusBarHeight(this);
            relative1.setLayoutParams(layoutParams);
        }
    }
}
