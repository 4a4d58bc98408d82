package elrevex.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Instrumentation;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import elrevex.AppTest;
import elrevex.application.CustomApplication;
import elrevex.model.bean.login.DeviceLoginBean;
import elrevex.operation.util.SharedXmlUtil;
import stubs.device.ShadowPlayerWrapper;
import sun.misc.Unsafe;

public class LoginTest extends AppTest {

    /** A1: a first start shows an empty form; after a login and an exit the next start has that login filled in. */
    @Test
    public void startsWithTheLastLoginFilledIn() throws Exception {
        assertForm("", "80", "", "");
        assertFalse(app.top().findViewById(R.id.al_cb_choiceIP).isEnabled());
        Activity first = app.top();
        Activity screen = login(80);
        app.play("back", "back");    // exits (A6 on the display control screen)
        until(() -> first.isFinishing() && screen.isFinishing());
        app.settle(50);
        app.play("start LoginActivity");
        assertTrue(app.top() instanceof LoginActivity);
        assertForm("127.0.0.1", "80", "admin", "admin123");
        assertTrue(app.top().findViewById(R.id.al_cb_choiceIP).isEnabled());
    }

    /** A2: an empty field, a wrong password and an address with no device each have their toast (bad IPs and ports: below). */
    @Test
    public void eachLoginErrorShowsItsToast() throws Exception {
        assertEquals(string(R.string.empty_check), attempt("127.0.0.1", "80", "admin", ""));
        assertEquals("Wrong user name or password. 4 attempt(s) left.", attempt("127.0.0.1", "80", "admin", "nope"));
        assertEquals(string(R.string.login_device_error), attempt("127.0.0.1", "8080", "admin", "admin123"));
        assertTrue(app.top() instanceof LoginActivity);
    }

    /** A2: a device that refuses the resource-change registration after the login: one login error, logged out. */
    @Test
    public void aRefusedRegistrationEndsTheLoginWithOneError() throws Exception {
        ShadowPlayerWrapper.refuseResChange(1);
        int shown = ShadowToast.shownToastCount();
        assertEquals(string(R.string.login_device_error), attempt("127.0.0.1", "80", "admin", "admin123"));
        app.settle(1000);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertTrue(app.top() instanceof LoginActivity);
        assertEquals(-1, handle());
    }

    /** The IP and port rules: bad ones are refused with their toast, good ones go to the device. */
    @Test
    public void ipAndPortRulesDecideTheLoginErrors() throws Exception {
        for (String ip : new String[] {"256.1.1.1", "1.2.3", "a.b.c.d"}) {
            assertEquals(ip, string(R.string.enter_correct_ip), attempt(ip, "80", "admin", "admin123"));
        }
        for (String port : new String[] {"0", "65536"}) {
            assertEquals(port, string(R.string.enter_correct_port), attempt("127.0.0.1", port, "admin", "admin123"));
        }
        // the port field takes digits only: letters leave it empty
        assertEquals(string(R.string.empty_check), attempt("127.0.0.1", "abc", "admin", "admin123"));
        for (String[] good : new String[][] {{"127.0.0.1", "1"}, {"127.0.0.1", "65535"}, {"127.255.249.100", "80"}}) {
            assertEquals(good[0] + ":" + good[1], string(R.string.login_device_error),
                    attempt(good[0], good[1], "admin", "admin123"));
        }
    }

    /** A3: five wrong passwords lock the IP; a good login before that clears the count. */
    @Test
    public void fiveWrongPasswordsLockTheIp() throws Exception {
        attempt("127.0.0.1", "80", "admin", "nope");
        assertEquals("Wrong user name or password. 3 attempt(s) left.", attempt("127.0.0.1", "80", "admin", "nope"));
        clickGap();
        login(80);
        logout();
        for (int left = 4; left > 0; left--) {
            assertEquals("Wrong user name or password. " + left + " attempt(s) left.",
                    attempt("127.0.0.1", "80", "admin", "nope"));
        }
        assertEquals(string(R.string.login_user_lock_one), attempt("127.0.0.1", "80", "admin", "nope"));
        assertEquals("Too many failed logins. Try again in 5 minute(s).", attempt("127.0.0.1", "80", "admin", "admin123"));
        app.settle(1000);
        assertTrue(app.top() instanceof LoginActivity);
        // the lock is the IP's: the device on another address is still asked
        assertEquals(string(R.string.login_device_error), attempt("127.0.0.2", "80", "admin", "nope"));
    }

    /** The lock lasts five minutes; after it the count starts again from five attempts. */
    @Test
    public void aLockLastsFiveMinutesThenTheCountStartsAgain() throws Exception {
        for (int i = 0; i < 5; i++) {
            attempt("127.0.0.1", "80", "admin", "nope");
        }
        lockedAgo(301_000);
        assertEquals("Wrong user name or password. 4 attempt(s) left.", attempt("127.0.0.1", "80", "admin", "nope"));
        for (int i = 0; i < 4; i++) {
            attempt("127.0.0.1", "80", "admin", "nope");
        }
        lockedAgo(299_000);
        assertEquals("Too many failed logins. Try again in 1 minute(s).", attempt("127.0.0.1", "80", "admin", "admin123"));
    }

    /** A4: the last login comes back; a picked account fills the form; "remember" decides the password; delete asks. */
    @Test
    public void accountListFillsTheFormAndDeletesAfterTheConfirm() throws Exception {
        login(80);
        logout();
        assertForm("127.0.0.1", "80", "admin", "admin123");
        app.play("type al_etwd_text_port 81", "type al_etwd_text_username other", "click al_cb_choiceIP");
        assertEquals("127.0.0.1", text("iil_tv_ip"));
        app.play("item al_lv_ip_list 0");
        assertForm("127.0.0.1", "80", "admin", "admin123");
        assertEquals(View.INVISIBLE, app.top().findViewById(R.id.al_lv_ip_list).getVisibility());

        app.play("type al_etwd_text_port 81", "click al_cb_rem_password", "click al_btn_login");
        until(() -> app.top() instanceof DisplayControlActivity);
        logout();
        assertForm("127.0.0.1", "81", "admin", "");
        app.play("type al_etwd_text_password x", "click al_cb_choiceIP", "item al_lv_ip_list 0");
        assertForm("127.0.0.1", "81", "admin", "");

        app.play("click al_cb_choiceIP", "click iil_tv_delete", "click da_btn_cancel");
        assertEquals(1, rows());
        app.play("click iil_tv_delete", "click da_btn_ok");
        assertEquals(0, rows());
        assertEquals(0, LoginActivity.loadLoginIPInfo(app.top()).size());
        assertForm("", "80", "", "");
    }

    /** The account list keeps the 32 latest logins, the newest first, each IP once, with or without "remember". */
    @Test
    public void accountListKeepsThe32LatestNewestFirst() throws Exception {
        login(80);
        List<DeviceLoginBean> older = new ArrayList<>();
        for (int i = 1; i <= 32; i++) {
            DeviceLoginBean b = new DeviceLoginBean();
            b.setLoginIp("127.0.1." + i);
            b.setLoginPort(80);
            b.setLoginUserName("u" + i);
            b.setLoginPassword("p" + i);
            older.add(b);
        }
        LoginActivity.saveLoginIPInfo(older, app.top());
        logout();
        app.play("click al_cb_rem_password", "click al_btn_login");
        until(() -> app.top() instanceof DisplayControlActivity);
        List<DeviceLoginBean> kept = LoginActivity.loadLoginIPInfo(app.top());
        assertEquals(32, kept.size());
        assertEquals("127.0.0.1", kept.get(0).getLoginIp());
        assertEquals("", kept.get(0).getLoginPassword());
        assertEquals("127.0.1.1", kept.get(1).getLoginIp());
        assertEquals("127.0.1.31", kept.get(31).getLoginIp());

        logout();
        login(80);
        kept = LoginActivity.loadLoginIPInfo(app.top());
        assertEquals(32, kept.size());
        assertEquals("admin123", kept.get(0).getLoginPassword());
        assertEquals("127.0.1.1", kept.get(1).getLoginIp());
    }

    /** A5: the eye shows the password as text and hides it again. */
    @Test
    public void passwordToggleShowsAndHidesIt() throws Exception {
        app.play("type al_etwd_text_password admin123", "click al_iv_password_switch");
        TextView password = (TextView) app.usable("al_etwd_text_password");
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        app.play("click al_iv_password_switch");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("admin123", password.getText().toString());
    }

    /** A6: Back once asks, Back again within 2 s exits; a later Back asks again. */
    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        Activity screen = app.top();
        app.play("back");
        assertEquals(string(R.string.press_again_exit), toast());
        app.settle(2100);
        int toasts = ShadowToast.shownToastCount();
        app.play("back");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        app.settle(700);
        assertFalse(screen.isFinishing());
        app.play("back");
        until(screen::isFinishing);
    }

    /** A6: ten minutes in the background exit; coming back before that keeps the app. */
    @Test
    public void tenMinutesInTheBackgroundExit() throws Exception {
        Activity screen = app.top();
        Instrumentation lifecycle = new Instrumentation();
        CustomApplication application = (CustomApplication) RuntimeEnvironment.getApplication();
        lifecycle.callActivityOnPause(screen);
        lifecycle.callActivityOnStop(screen);
        assertNotNull(ReflectionHelpers.getField(application, "backgroundTimer"));
        lifecycle.callActivityOnRestart(screen);
        lifecycle.callActivityOnStart(screen);
        lifecycle.callActivityOnResume(screen);
        assertNull(ReflectionHelpers.getField(application, "backgroundTimer"));

        lifecycle.callActivityOnPause(screen);
        lifecycle.callActivityOnStop(screen);
        Timer timer = ReflectionHelpers.getField(application, "backgroundTimer");
        TimerTask exit = next(timer);
        timer.cancel();
        long in = exit.scheduledExecutionTime() - System.currentTimeMillis();
        assertTrue("due in " + in + " ms", in > 590_000 && in <= 600_000);
        try {
            exit.run();    // what the timer does ten minutes on
        } catch (SecurityException stopped) {
            // the launcher stops System.exit
        }
        assertTrue(screen.isFinishing());
    }

    private void logout() throws Exception {
        app.play("click adc_ib_account_info", "click dai_iv_login_out");
        until(() -> app.top() instanceof LoginActivity);
        clickGap();
    }

    /** The login button takes no second tap within 500 ms (on the app's clock). */
    private static void clickGap() {
        shadowMainLooper().idleFor(Duration.ofMillis(500));
    }

    /** Taps login with these values and returns the toast it brings. */
    private String attempt(String ip, String port, String user, String password) throws Exception {
        int shown = ShadowToast.shownToastCount();
        clickGap();
        typeLogin(ip, port, user, password);
        until(() -> ShadowToast.shownToastCount() > shown);
        return toast();
    }

    /** Moves the stored lock time of 127.0.0.1 back, as if that much time had passed. */
    private void lockedAgo(long ms) {
        SharedXmlUtil.getInstance(app.top()).write("userLockTime127.0.0.1", System.currentTimeMillis() - ms);
    }

    private void assertForm(String ip, String port, String user, String password) {
        assertEquals(ip, text("al_etwd_text_ip"));
        assertEquals(port, text("al_etwd_text_port"));
        assertEquals(user, text("al_etwd_text_username"));
        assertEquals(password, text("al_etwd_text_password"));
    }

    private String text(String id) {
        return ((TextView) app.usable(id)).getText().toString();
    }

    private int rows() {
        return ((ListView) app.top().findViewById(R.id.al_lv_ip_list)).getAdapter().getCount();
    }

    private String string(int id) {
        return app.top().getString(id);
    }

    /** The task a java.util.Timer runs next (the Timer keeps it private and counts real time). */
    private static TimerTask next(Timer timer) throws Exception {
        Field f = Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Unsafe u = (Unsafe) f.get(null);
        Object queue = u.getObject(timer, u.objectFieldOffset(Timer.class.getDeclaredField("queue")));
        return ((TimerTask[]) u.getObject(queue, u.objectFieldOffset(queue.getClass().getDeclaredField("queue"))))[1];
    }
}
