/*
 * Plays the user's part against the app under Robolectric. step turns one text line into clicks,
 * touch events, list item calls, drag events or key events. settle then moves the main looper's
 * clock on in 20 ms slices while sleeping the same real time, and follow opens the activities the
 * app started and tears down the ones it finished. The stack list of activity controllers plays
 * the part of Android's task; top, usable and windows all read from it, so each step needs an open
 * activity.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.DragEvent;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import elrevex.view.pulltorefreshlib.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubs.device.ShadowPlayerWrapper;
import stubs.update.UpdateServer;

/**
 * The start (launcher), not a test: boots the app in Robolectric as a landscape phone, opens the
 * manifest's launcher activity and plays the user's part from the steps file given by -Dsteps
 * (see README). Run by `mvn -q test -Prun -Dsteps=FILE`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SCREEN)
public class Start {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    private int toastsSeen;

    /** The launcher's screen: a landscape phone; tests that drive the app use it too. */
    public static final String SCREEN = "w780dp-h360dp-land-hdpi";
    private Thread.UncaughtExceptionHandler crash;
    private boolean guarded;

    @Test
    public void run() throws Exception {
        try {
            try {
                UpdateServer.start();
            } catch (java.io.IOException e) {
                out("note: update server not started: " + e);
            }
            boot();
            out("> (start)");
            report();
            String steps = System.getProperty("steps", "");
            if (steps.isEmpty()) {
                return;
            }
            for (String line : Files.readAllLines(Paths.get(steps))) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#") || stack.isEmpty()) {
                    continue;
                }
                out("> " + line);
                try {
                    step(line);
                } catch (Throwable e) {
                    out("  error: " + describe(e));
                }
                settle(50);
                report();
            }
        } finally {
            close();
            UpdateServer.stop();
        }
    }

    /** Boots the app as the phone does: the manifest's launcher activity opens. */
    @SuppressWarnings("removal")
    public void boot() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a phone has this setting (auto-rotate off); BaseActivity reads it on each resume
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // CustomApplication.exit() ends in System.exit(0): stop it so the run reports the exit.
        try {
            // On JDKs that forbid installing a security manager, this throws
            // UnsupportedOperationException. guarded then stays false, and a System.exit from the
            // app ends the whole run.
            System.setSecurityManager(new NoExit());
            guarded = true;
        } catch (UnsupportedOperationException e) {
            out("note: System.exit cannot be stopped on this JDK");
        }
        crash = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            if (e instanceof ExitStopped) {
                return;
            }
            out("  uncaught in thread " + t.getName() + ": " + describe(e));
            if (crash != null) {
                crash.uncaughtException(t, e);
            }
        });
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
        launch(main.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle(50);
    }

    @SuppressWarnings("removal")
    public void close() {
        Thread.setDefaultUncaughtExceptionHandler(crash);
        if (guarded) {
            System.setSecurityManager(null);
        }
    }

    /** Runs steps as a test does: each must succeed, then the app runs for 50 ms. */
    public void play(String... lines) throws Exception {
        for (String line : lines) {
            step(line);
            settle(50);
        }
    }

    public void step(String line) throws Exception {
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "type": {
                EditText e = (EditText) usable(a[1]);
                e.requestFocus();
                // as a keyboard types: the field's input filters (digits only, max length) apply
                e.getText().replace(0, e.length(), a.length > 2 ? line.split("\\s+", 3)[2] : "");
                e.setSelection(e.length());
                break;
            }
            case "click": {
                // as a finger's tap: the view is pressed while its click runs
                View v = a.length > 2 ? usable(a[1], Integer.parseInt(a[2])) : usable(a[1]);
                v.setPressed(true);
                v.performClick();
                v.setPressed(false);
                break;
            }
            case "longclick":
                usable(a[1]).performLongClick();
                break;
            case "item":
            case "longitem":
            case "doubleitem":
                item(a[0], a[1], Integer.parseInt(a[2]));
                break;
            case "tap":
            case "doubletap": {
                View v = usable(a[1]);
                float x = f(a[2]), y = f(a[3]);
                // Each tap moves the looper's clock 50 ms between down and up and 100 ms after. A
                // doubletap's second down therefore comes 150 ms after the first, inside Android's
                // default double-tap timeout of 300 ms.
                for (int i = a[0].equals("tap") ? 1 : 2; i > 0; i--) {
                    long t = SystemClock.uptimeMillis();
                    touch(v, t, MotionEvent.ACTION_DOWN, x, y);
                    advance(50);
                    touch(v, t, MotionEvent.ACTION_UP, x, y);
                    advance(100);
                }
                break;
            }
            case "drag":
                gesture(usable(a[1]), new float[] {f(a[2]), f(a[3])}, new float[] {f(a[4]), f(a[5])});
                break;
            case "pinch": {
                float cx = f(a[2]), cy = f(a[3]), s = f(a[4]);
                gesture(usable(a[1]), new float[] {cx - 50, cy, cx + 50, cy}, new float[] {cx - 50 * s, cy, cx + 50 * s, cy});
                break;
            }
            case "drop":
                drop(a[1], Integer.parseInt(a[2]), a[3], f(a[4]), f(a[5]));
                break;
            case "back":
                back();
                break;
            case "wait":
                settle(Long.parseLong(a[1]));
                break;
            case "shot":
                shot(a[1]);
                break;
            case "start": {
                String name = a[1].contains(".") ? a[1] : "elrevex.view.activity." + a[1];
                if (!name.endsWith("_")) {
                    try {
                        Class.forName(name + "_");
                        name += "_";
                    } catch (ClassNotFoundException e) {
                        // a plain activity
                    }
                }
                launch(new Intent().setClassName(app.getPackageName(), name));
                break;
            }
            case "device":
                if (a[1].equals("offline")) {
                    ShadowPlayerWrapper.fireOffline();
                } else if (a[1].equals("removewall")) {
                    ShadowPlayerWrapper.removeWall(Integer.parseInt(a[2]));
                } else if (a[1].equals("addchannel")) {
                    ShadowPlayerWrapper.addChannel(Integer.parseInt(a[2]), Integer.parseInt(a[3]), line.split("\\s+", 5)[4]);
                } else {
                    ShadowPlayerWrapper.fireResChange();
                }
                break;
            case "network": {
                boolean on = a[1].equals("on");
                ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
                shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                        on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, on, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
                app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                break;
            }
            default:
                throw new Problem("unknown step");
        }
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }

    /**
     * Row n (counted without list headers) of an AdapterView, a PullToRefreshListView's list or a
     * HorizontalListView; false when a long press is not taken.
     */
    private boolean item(String verb, String id, int n) {
        View v = usable(id);
        AdapterView<?> l = (AdapterView<?>) (v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : v);
        int pos = n + (l instanceof ListView ? ((ListView) l).getHeaderViewsCount() : 0);
        if (l.getAdapter() == null || pos >= l.getAdapter().getCount()) {
            throw new Problem("no row " + n);
        }
        View row = l.getChildAt(pos - l.getFirstVisiblePosition());
        if (row == null) {
            row = l.getAdapter().getView(pos, null, l);
        }
        long rowId = l.getAdapter().getItemId(pos);
        if (verb.equals("longitem")) {
            if (l.getOnItemLongClickListener() == null) {
                throw new Problem("the list takes no long press");
            }
            return l.getOnItemLongClickListener().onItemLongClick(l, row, pos, rowId);
        }
        for (int i = verb.equals("item") ? 1 : 2; i > 0; i--) {
            if (!l.performItemClick(row, pos, rowId)) {
                throw new Problem("the list takes no item click");
            }
            shadowMainLooper().idle();
        }
        return true;
    }

    /** A drag (one finger) or a pinch (two): down, five resting moves the app skips, ten moves, up. */
    private void gesture(View v, float[] from, float[] to) {
        long t = SystemClock.uptimeMillis();
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(v, t, MotionEvent.ACTION_DOWN, from[0], from[1]);
        if (from.length > 2) {
            advance(10);
            touch(v, t, MotionEvent.ACTION_POINTER_DOWN | second, from);
        }
        // Moves from -5 to 0 keep every pointer at its start. Only moves 1 to 10 travel, each a
        // tenth of the way: a drag from x 256 to 206 moves 5 px a step.
        for (int i = -5; i <= 10; i++) {
            float[] p = new float[from.length];
            for (int k = 0; k < p.length; k++) {
                p[k] = from[k] + (to[k] - from[k]) * Math.max(i, 0) / 10f;
            }
            advance(10);
            touch(v, t, MotionEvent.ACTION_MOVE, p);
        }
        advance(10);
        if (from.length > 2) {
            touch(v, t, MotionEvent.ACTION_POINTER_UP | second, to);
        }
        touch(v, t, MotionEvent.ACTION_UP, to[0], to[1]);
    }

    /** One touch event, pointers at (x, y) pairs in v's coordinates, dispatched through v's window. */
    private void touch(View v, long down, int action, float... xy) {
        int[] w = new int[2];
        v.getLocationInWindow(w);
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = w[0] + xy[2 * i];
            pc[i].y = w[1] + xy[2 * i + 1];
            pc[i].pressure = 1;
            pc[i].size = 1;
        }
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, pp, pc, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        View root = v.getRootView();
        Dialog d = dialog();
        if (root == top().getWindow().getDecorView()) {
            top().dispatchTouchEvent(e);
        } else if (d != null && root == d.getWindow().getDecorView()) {
            d.dispatchTouchEvent(e);
        } else {
            root.dispatchTouchEvent(e);
        }
        e.recycle();
        shadowMainLooper().idle();
    }

    /** Long-presses row n of the list, then gives TARGET the drag events a drop at (x, y) brings. */
    private void drop(String list, int n, String target, float x, float y) {
        if (!item("longitem", list, n)) {
            throw new Problem("row " + n + " starts no drag");
        }
        shadowMainLooper().idle();
        View v = usable(target);
        boolean dropped = false;
        // Unlike a real drag, every event goes straight to the target view at the same point, and
        // nothing is sent along the way from the list. As on Android, ACTION_DRAG_ENDED reports
        // whether the ACTION_DROP dispatch returned true.
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED,
                DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            DragEvent e = DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y)
                    .setResult(action == DragEvent.ACTION_DRAG_ENDED && dropped).build();
            boolean r = v.dispatchDragEvent(e);
            dropped |= action == DragEvent.ACTION_DROP && r;
            shadowMainLooper().idle();
        }
        if (v.getViewRootImpl() != null) {
            // the window forgets its drag target when a drag ends
            ReflectionHelpers.setField(v.getViewRootImpl(), "mCurrentDragView", null);
        }
    }

    private void back() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        PopupWindow p = popup();
        Dialog d = dialog();
        if (p != null) {
            View r = p.getContentView().getRootView();
            r.dispatchKeyEvent(down);
            r.dispatchKeyEvent(up);
        } else if (d != null) {
            d.dispatchKeyEvent(down);
            d.dispatchKeyEvent(up);
        } else {
            top().dispatchKeyEvent(down);
            top().dispatchKeyEvent(up);
        }
    }

    private void shot(String name) throws Exception {
        View r = windows().get(0);
        if (r.getWidth() == 0 || r.getHeight() == 0) {
            throw new Problem("the window has no size yet");
        }
        Bitmap b = Bitmap.createBitmap(r.getWidth(), r.getHeight(), Bitmap.Config.ARGB_8888);
        // no frames are drawn between steps: state animations (a check box's tick) end at once
        r.jumpDrawablesToCurrentState();
        r.draw(new Canvas(b));
        File f = new File("target/shots", name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        out("  shot " + f.getPath() + " (" + r.getWidth() + "x" + r.getHeight() + ")");
    }

    /** Starts an activity of the app on top, or brings back a singleTask one (closing those above it). */
    private void launch(Intent i) throws Exception {
        ComponentName c = i.getComponent();
        // Android would open another app's activity, or throw ActivityNotFoundException if none
        // matched. Here such an intent is only printed.
        if (c == null || !c.getPackageName().equals(app.getPackageName())) {
            out("  intent for another app: " + i);
            return;
        }
        ActivityInfo info;
        try {
            info = app.getPackageManager().getActivityInfo(c, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Android throws ActivityNotFoundException from startActivity itself. Here, when
            // follow brings the intent, the app's startActivity call has already returned, so the
            // app sees no error and only this message is printed.
            throw new Problem("ActivityNotFoundException: " + c.getClassName() + " is not in the manifest");
        }
        Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        int k = stack.size() - 1;
        while (k >= 0 && stack.get(k).get().getClass() != cls) {
            k--;
        }
        // Only the manifest's singleTask mode brings back an open activity. Intent flags such as
        // FLAG_ACTIVITY_CLEAR_TOP, and the singleTop and singleInstance modes, are never read,
        // unlike Android, where they decide which activity receives the intent.
        if (k >= 0 && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            top.pause();
            stack.get(k).newIntent(i);
            if (top != stack.get(k)) {
                stack.get(k).restart();
            }
            stack.get(k).resume();
            while (stack.size() > k + 1) {
                ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
                above.get().finish();
                if (above == top) {
                    above.stop();
                }
                above.destroy();
            }
            return;
        }
        if (top != null) {
            top.pause();
        }
        try {
            stack.add(Robolectric.buildActivity(cls, i).setup());
        } catch (RuntimeException e) {
            if (top != null) {
                top.resume();
            }
            throw e;
        }
        if (top != null) {
            top.stop();
        }
    }

    /** Launches the activities the app started and closes the ones it finished. */
    private void follow() throws Exception {
        for (boolean again = true; again; ) {
            again = false;
            // Robolectric only records the intents passed to startActivity. They open here, in
            // settle, in the order they were started.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; again = true) {
                launch(i);
            }
            // Finished activities below the top were already stopped when they were covered, so
            // they are only destroyed, with no pause or stop as Android would give the top one.
            for (int k = stack.size() - 2; k >= 0; k--) {
                if (stack.get(k).get().isFinishing()) {
                    stack.remove(k).destroy();
                    again = true;
                }
            }
            if (!stack.isEmpty() && top().isFinishing()) {
                ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
                c.pause();
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                c.stop().destroy();
                again = true;
            }
            if (again) {
                shadowMainLooper().idle();
            }
        }
    }

    /** Lets ms of time pass: background threads run, the main looper idles, started activities open. */
    public void settle(long ms) throws InterruptedException {
        // the app's clock moves ms on in full, however long the app's work takes in real time
        for (long left = ms; ; left -= 20) {
            try {
                if (left > 0) {
                    long slice = Math.min(20, left);
                    // The real sleep lets the app's background threads progress while the looper's
                    // clock moves the same amount. An error in one slice is printed, and the
                    // remaining time still passes.
                    Thread.sleep(slice);
                    advance(slice);
                } else {
                    shadowMainLooper().idle();
                }
                follow();
            } catch (Throwable e) {
                out("  error: " + describe(e));
            }
            // An emptied stack ends the wait early, since the app has exited and there is nothing
            // left to idle.
            if (left <= 0 || stack.isEmpty()) {
                return;
            }
        }
    }

    private static void advance(long ms) {
        shadowMainLooper().idleFor(Duration.ofMillis(ms));
    }

    public Activity top() {
        if (stack.isEmpty()) {
            throw new Problem("no activity");
        }
        return stack.get(stack.size() - 1).get();
    }

    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    public PopupWindow popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** Window roots, top first: the popup, the dialog, the top activity. */
    private List<View> windows() {
        List<View> w = new ArrayList<>();
        if (popup() != null) {
            w.add(popup().getContentView().getRootView());
        }
        if (dialog() != null) {
            w.add(dialog().getWindow().getDecorView());
        }
        w.add(top().getWindow().getDecorView());
        return w;
    }

    /** The view with that id name, looked up in the popup, the dialog, then the activity; it must be shown. */
    public View usable(String name) {
        int id = id(name);
        for (View root : windows()) {
            View v = root.findViewById(id);
            if (v != null) {
                if (!v.isShown()) {
                    throw new Problem(name + " is not visible");
                }
                if (!v.isEnabled()) {
                    throw new Problem(name + " is disabled");
                }
                return v;
            }
        }
        throw new Problem(name + " is not on the screen");
    }

    /** The n-th (from 0, in tree order) shown view with that id name in the top window that has one, e.g. in list row n. */
    private View usable(String name, int n) {
        int id = id(name);
        for (View root : windows()) {
            List<View> shown = new ArrayList<>();
            shown(root, id, shown);
            if (!shown.isEmpty()) {
                if (n >= shown.size()) {
                    throw new Problem("no " + name + " " + n);
                }
                if (!shown.get(n).isEnabled()) {
                    throw new Problem(name + " " + n + " is disabled");
                }
                return shown.get(n);
            }
        }
        throw new Problem(name + " is not on the screen");
    }

    private int id(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            throw new Problem("no such id: " + name);
        }
        return id;
    }

    private static void shown(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                shown(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private void report() {
        StringBuilder s = new StringBuilder("  activity: ").append(stack.isEmpty() ? "none" : top().getClass().getSimpleName());
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast t = toasts.get(toastsSeen);
            String text = ReflectionHelpers.getField(shadowOf(t), "text");
            s.append("\n  toast: ").append(text != null || t.getView() == null ? text : texts(t.getView()));
        }
        if (stack.isEmpty()) {
            out(s.append("\napp exited").toString());
            return;
        }
        PopupWindow p = popup();
        Dialog d = dialog();
        if (p != null) {
            s.append("\n  popup: ").append(texts(p.getContentView()));
        }
        if (d != null) {
            s.append("\n  dialog ").append(d.getClass().getSimpleName()).append(": ").append(texts(d.getWindow().getDecorView()));
        }
        s.append("\n  screen: ").append(texts(top().getWindow().getDecorView()));
        out(s.toString());
    }

    /** The visible texts under v in tree order (a hint in parentheses, a password as dots), wrapped. */
    private static String texts(View v) {
        List<String> all = new ArrayList<>();
        collect(v, all);
        StringBuilder s = new StringBuilder();
        int line = 0;
        for (String t : all) {
            if (s.length() - line > 110) {
                s.append("\n          ");
                line = s.length();
            } else if (s.length() > line) {
                s.append(" | ");
            }
            s.append(t);
        }
        return s.toString();
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof WebView) {
            out.add("[page " + shadowOf((WebView) v).getLastLoadedUrl() + "]");
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().toString();
            if (t.getTransformationMethod() instanceof PasswordTransformationMethod) {
                s = "•".repeat(s.length());
            }
            if (s.isEmpty() && t.getHint() != null && t.getHint().length() > 0) {
                s = "(" + t.getHint() + ")";
            }
            if (v instanceof CompoundButton) {
                s = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + s;
            }
            s = s.replace('\n', ' ').trim();
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** An exception in one line: the exception and its first app frames; causes follow. */
    private static String describe(Throwable e) {
        if (e instanceof Problem) {
            return e.getMessage();
        }
        StringBuilder s = new StringBuilder();
        for (Throwable c = e; c != null; c = c.getCause()) {
            s.append(s.length() == 0 ? "" : " / caused by ").append(c);
            int n = 0;
            for (StackTraceElement f : c.getStackTrace()) {
                if (f.getClassName().startsWith("elrevex.") && n++ < 3) {
                    s.append(n == 1 ? " at " : " < ").append(f);
                }
            }
        }
        return s.toString();
    }

    private static synchronized void out(String s) {
        System.out.println(s);
        System.out.flush();
    }

    /** A step that cannot be done: only its message is printed. */
    private static final class Problem extends RuntimeException {
        Problem(String message) {
            super(message);
        }
    }

    private static final class ExitStopped extends SecurityException {
        ExitStopped(int status) {
            super("System.exit(" + status + ")");
        }
    }

    /** Lets everything but System.exit, which it reports and stops. */
    @SuppressWarnings("removal")
    private static final class NoExit extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            out("  app called System.exit(" + status + ")");
            throw new ExitStopped(status);
        }
    }
}
