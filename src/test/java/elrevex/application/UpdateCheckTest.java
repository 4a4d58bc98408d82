package elrevex.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvitia.app.smb.phone.elrevex.R;

import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowInstrumentation;

import elrevex.AppTest;
import elrevex.view.diaglog.UpdateVersionAlertDialog;
import stubs.Start;
import stubs.update.UpdateServer;

/** The update check against the update server stand-in, which each test starts with its own answer. */
public class UpdateCheckTest extends AppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Path answer;

    @Override
    public void boot() {
        // each test boots in start(), once the server has its answer
    }

    /** Starts the update server answering verCode / mustUpgradeVersion (0: no answer file, HTTP 500), then the app. */
    private void start(int verCode, int mustUpgradeVersion) throws Exception {
        answer = tmp.getRoot().toPath().resolve("update.json");
        answer(verCode, mustUpgradeVersion);
        System.setProperty("update.json", answer.toString());
        for (int i = 0; ; i++) {
            try {
                UpdateServer.start();
                break;
            } catch (BindException e) {
                // another run on this machine holds the port for a while
                if (i == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        CustomApplication.isUpdateVersionDialogHasShown = false; // a new process starts with it unset
        super.boot();
        app.settle(600); // time for the check at the login screen to answer
    }

    private void answer(int verCode, int mustUpgradeVersion) throws Exception {
        Files.deleteIfExists(answer);
        if (verCode > 0) {
            Files.writeString(answer, "{\"result\":0,\"data\":{\"verCode\":" + verCode
                    + ",\"apkURL\":\"http://127.0.0.1/x.apk\",\"contentZh\":\"修复问题\",\"contentEn\":\"Fixes known issues.\""
                    + ",\"mustUpgradeVersion\":" + mustUpgradeVersion + ",\"apkName\":\"x.apk\"}}");
        }
    }

    @After
    public void stopServer() {
        UpdateServer.stop();
        System.clearProperty("update.json");
    }

    private static UpdateVersionAlertDialog updateDialog() {
        return Start.dialog() instanceof UpdateVersionAlertDialog ? (UpdateVersionAlertDialog) Start.dialog() : null;
    }

    @Test
    public void newerVersionAtLoginShowsTheDialogWhoseUpdateGoesToTheStore() throws Exception {
        start(6, 5); // a minimum equal to ours forces nothing
        until(() -> updateDialog() != null);
        assertEquals("Fixes known issues.", dialogText(R.id.uva_tv_update_info));
        assertTrue(app.usable("uva_btn_cancel").isShown());
        app.step("click uva_btn_comfirm");
        Intent store = shadowOf(app.top()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=com.lanvitia.app.smb.phone.elrevex"));
        app.settle(50);
        assertNull(updateDialog());
    }

    @Test
    public void equalVersionShowsNoDialogAndSystemInfoSaysSo() throws Exception {
        start(5, 1);
        assertNull(updateDialog());
        login(80);
        app.play("click adc_ib_system_info");
        assertEquals("This is the latest version", dialogText(R.id.dsi_tv_version_detection));
    }

    @Test
    public void systemInfoChecksAgainAndFallsBackToTheKeptAnswer() throws Exception {
        start(0, 0); // the check at login fails, with no answer kept
        assertNull(updateDialog());
        login(80);
        app.play("click adc_ib_system_info");
        assertEquals("Version check not run", dialogText(R.id.dsi_tv_version_detection));
        answer(6, 1);
        app.settle(500); // past the double-tap guard (500 ms from the last click)
        app.play("click dsi_ll_update_check");
        until(() -> updateDialog() != null);
        app.play("click uva_btn_cancel");
        answer(0, 0);
        app.settle(500);
        app.play("click dsi_ll_update_check"); // fails: the answer kept last time shows again
        until(() -> updateDialog() != null);
        assertEquals("Fixes known issues.", dialogText(R.id.uva_tv_update_info));
    }

    @Test
    public void refusingAForcedUpdateExitsTheApp() throws Exception {
        start(6, 6);
        until(() -> updateDialog() != null);
        Activity login = app.top();
        assertEquals("This version is no longer supported. Please update the app.\nFixes known issues.",
                dialogText(R.id.uva_tv_update_info));
        app.play("back"); // the prompt cannot be put away
        assertNotNull(updateDialog());
        app.play("click uva_btn_cancel");
        assertEquals("The app will now exit.", dialogText(R.id.da_tv_message));
        app.play("click da_btn_ok");
        assertTrue(login.isFinishing());
    }

    @Test
    public void forcedUpdateExitsWhenTheStoreCoversTheApp() throws Exception {
        start(6, 6);
        until(() -> updateDialog() != null);
        Activity login = app.top();
        app.play("click uva_btn_comfirm");
        assertNotNull(updateDialog()); // a forced prompt stays
        assertFalse(login.isFinishing());
        // the store opens over the app
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(login);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(login);
        app.settle(50);
        assertTrue(login.isFinishing());
    }
}
