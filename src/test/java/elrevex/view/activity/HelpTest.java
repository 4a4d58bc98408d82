/*
 * Checks the system info dialog, the function introduction pages, the service agreement and the
 * privacy policy by following taps and then checking which asset page each screen's web view
 * loaded. page() reads the last URL loaded into the top activity's web view, opens that file from
 * the app's assets and looks for the expected title tag, so a test fails on a wrong URL, a missing
 * asset, or an asset in the wrong language. The phone's locale chooses between the html_en and
 * html_zh folders.
 */
package elrevex.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.annotation.Config;

import elrevex.AppTest;

/** System info, the help pages, the service agreement and privacy policy. */
public class HelpTest extends AppTest {

    /** The page the screen's web view loaded; its asset must exist and carry that title. */
    private String page(String title) throws Exception {
        // Help pages (AboutLoadHtml) and the agreement and privacy screens keep their web views
        // under different IDs.
        String url = shadowOf((WebView) app.top().findViewById(app.top() instanceof AboutLoadHtml
                ? R.id.aahWebView : R.id.apl_wv_content)).getLastLoadedUrl();
        try (InputStream in = app.top().getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(url, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + title + "</title>"));
        }
        return url;
    }

    @Test
    public void systemInfoShowsTheVersionAndTheUpdateRow() throws Exception {
        login(80);
        app.play("click adc_ib_system_info");
        assertEquals("Version 1.1.0 (Build20201102)", dialogText(R.id.dsi_tv_current_version));
        assertTrue(app.usable("dsi_ll_update_check").isShown()); // its states: UpdateCheckTest
    }

    @Test
    public void functionIntroductionOpensEachOfTheSevenPages() throws Exception {
        login(80);
        app.play("click adc_ib_system_info", "click help_word");
        // The two arrays run in parallel: row i opens page 0(i+1), e.g. "scene" at i = 5 opens
        // 06-Scene control.html, whose title is the one shown in aahTitle.
        String[] rows = {"userinfo", "systeminfo", "interfacemanager", "teleplaymanager", "largescreenmanager", "scene", "sequenceupwall"};
        String[] titles = {"Device Info", "System Info", "UI Info", "Video wall management", "Screen control", "Scene control", "Play sequence"};
        for (int i = 0; i < rows.length; i++) {
            app.play("click " + rows[i]);
            assertEquals(titles[i], ((TextView) app.top().findViewById(R.id.aahTitle)).getText().toString());
            assertEquals("file:///android_asset/html_en/0" + (i + 1) + "-" + titles[i] + ".html", page(titles[i]));
            app.play("click aahBack");
        }
        app.play("click aaBack");
        assertTrue(app.top() instanceof DisplayControlActivity);
    }

    @Test
    public void aHelpPageStartedWithoutItsTopicShowsTheFirstOne() throws Exception {
        // When the screen is launched with no topic, it falls back to the first page.
        app.play("start AboutLoadHtml");
        assertEquals("Device Info", ((TextView) app.top().findViewById(R.id.aahTitle)).getText().toString());
        assertEquals("file:///android_asset/html_en/01-Device Info.html", page("Device Info"));
    }

    @Test
    public void agreementAndPrivacyOpenTheirPagesOnlyOnline() throws Exception {
        login(80);
        app.play("click adc_ib_system_info", "click dsi_ll_service_agreement");
        assertEquals("file:///android_asset/html_en/service_agreement.html", page("Service agreement"));
        app.play("click apl_tv_back", "click dsi_ll_private_policy"); // back on system info
        assertEquals("file:///android_asset/html_en/privacy_policy.html", page("Privacy policy"));
        // The network is cut before the tap: the link is refused with a toast, and the privacy
        // screen never opens.
        app.play("click apl_tv_back", "network off", "click dsi_ll_private_policy"); // before the logout it brings
        assertEquals("The network is disconnected", toast());
        assertFalse(app.top() instanceof PrivacyPolicyActivity);
    }

    @Test
    @Config(qualifiers = "+zh-rCN")
    public void aChinesePhoneGetsTheChinesePages() throws Exception {
        login(80);
        app.play("click adc_ib_system_info", "click help_word", "click scene");
        // The file name stays English under html_zh; only the folder and the page title change.
        assertEquals("file:///android_asset/html_zh/06-Scene control.html", page("场景控制"));
        app.play("click aahBack", "click aaBack", "click dsi_ll_private_policy");
        assertEquals("file:///android_asset/html_zh/privacy_policy.html", page("隐私政策"));
    }
}
