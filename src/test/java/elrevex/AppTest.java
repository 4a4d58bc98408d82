package elrevex;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import de.greenrobot.event.EventBus;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import elrevex.operation.manager.DeviceManager;
import elrevex.operation.util.ViewClickUtil;
import elrevex.view.activity.DisplayControlActivity;
import elrevex.view.custom.DrawingPaperView;
import elrevex.view.custom.PaneScreenView;
import elrevex.view.custom.WindowBlockView;
import stubs.Start;
import stubs.device.ShadowPlayerWrapper;

/**
 * Drives the app as a user does, through the launcher's steps, against a fresh device stand-in.
 * Each test class runs in a JVM of its own (the app keeps static state).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public abstract class AppTest {
    protected final Start app = new Start();

    @Before
    public void boot() throws Exception {
        ShadowPlayerWrapper.reset();
        // as in a new process: LoginActivity's update check keeps its @Background thread for good
        BackgroundExecutor.setExecutor(Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors()));
        // and the double-tap guard forgets the last test's tap (each test's clock starts again)
        ReflectionHelpers.setStaticField(ViewClickUtil.class, "lastClickTime",
                -(long) ReflectionHelpers.getStaticField(ViewClickUtil.class, "CLICK_INTERVAL"));
        app.boot();
    }

    @After
    public void close() {
        app.close();
        // the next test's app starts on an event bus that none of this test's app and screens is left on
        for (String map : new String[] {"subscriptionsByEventType", "typesBySubscriber"}) {
            ((Map<?, ?>) ReflectionHelpers.getField(EventBus.getDefault(), map)).clear();
        }
    }

    /** Fills the login form and taps login. */
    protected void typeLogin(String ip, String port, String user, String password) throws Exception {
        app.play("type al_etwd_text_ip " + ip, "type al_etwd_text_port " + port,
                "type al_etwd_text_username " + user, "type al_etwd_text_password " + password, "click al_btn_login");
    }

    /** The display control screen and its wall mirror, set by the last login. */
    protected DisplayControlActivity screen;
    protected DrawingPaperView paper;

    /** Logs in as admin to the device stand-in at 127.0.0.1:port; returns the display control screen. */
    protected DisplayControlActivity login(int port) throws Exception {
        typeLogin("127.0.0.1", String.valueOf(port), "admin", "admin123");
        until(() -> app.top() instanceof DisplayControlActivity);
        screen = (DisplayControlActivity) app.top();
        paper = screen.findViewById(R.id.adc_dpv_drawing_paper);
        return screen;
    }

    /** Logs in to port 80 and waits for wall A's three windows. */
    protected void open() throws Exception {
        login(80);
        until(() -> paper.getWindowBlockList().size() == 3);
    }

    /** Lets the app run until the condition holds (at most 10 s). */
    protected void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            app.settle(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The window with that device id on the wall mirror. */
    protected WindowBlockView window(int id) {
        for (WindowBlockView w : paper.getWindowBlockList()) {
            if (w.getWindowBlockID() == id) {
                return w;
            }
        }
        throw new AssertionError("no window " + id);
    }

    protected PaneScreenView pane(int window, int index) {
        return window(window).getPaneScreenList().get(index);
    }

    /** The wall mirror's children of that type (screens, windows or stitch blocks). */
    protected int count(Class<? extends View> type) {
        int n = 0;
        for (int i = 0; i < paper.getChildCount(); i++) {
            n += type.isInstance(paper.getChildAt(i)) ? 1 : 0;
        }
        return n;
    }

    protected static List<Integer> bounds(WindowBlockView w) {
        return List.of(w.getL(), w.getT(), w.getR(), w.getB());
    }

    /** The texts shown under v, in tree order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of that view in the open dialog. */
    protected static String dialogText(int id) {
        return ((TextView) Start.dialog().findViewById(id)).getText().toString();
    }

    /** The login handle of the device in use. */
    protected static long handle() {
        return DeviceManager.getInstance().getUsingDevice().getLoginHandle();
    }
}
