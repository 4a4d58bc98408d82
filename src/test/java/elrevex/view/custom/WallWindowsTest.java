package elrevex.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import elrevex.AppTest;
import elrevex.model.bean.mutable.MutableIntegerBean;
import elrevex.model.bean.resource.BindVideoSourceBean;
import elrevex.model.bean.resource.BindWndSequenceBean;
import elrevex.model.bean.resource.SceneDetailInfoBean;
import elrevex.model.bean.resource.WindowInfoBean;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.wrapper.PlayerWrapper;
import elrevex.view.pulltorefreshlib.PullToRefreshListView;
import stubs.Start;
import stubs.device.ShadowPlayerWrapper;

/**
 * Windows and sources on wall A of the device at port 80, drawn on a 512x288 board: screens of
 * 256x144 px (10080 units), window 1001 (four panes: 大门, HDMI-1, two empty) on screen 1, 1002 on
 * sequence 巡逻一 on screen 2, 1003 (前台) across the lower screens from x 128 to 384.
 */
public class WallWindowsTest extends AppTest {

    // === One test a job ===

    @Test
    public void opensOneWindowOverTheMiddleOfTheWall() throws Exception {
        open();
        app.play("click fmt_iv_create_one_window");
        until(() -> paper.getWindowBlockList().size() == 4);
        WindowInfoBean w = device(created());
        assertEquals(List.of(5040, 5040, 15120, 15120), area(w));
        // the smallest free name, above the top layer
        assertEquals(List.of("4", 4, 100), List.of(w.getWindowName(), w.getWindowLayer(), w.getWindowPaneMod()));
        assertTrue(pane(created(), 0).isSelected());
        assertEquals(List.of(128, 72, 384, 216), bounds(window(created())));
    }

    @Test
    public void presetGridReplacesTheWindows() throws Exception {
        open();
        app.play("click fmt_iv_create_windows");
        gap();
        app.play("click dpcw_iv_pane9");
        until(() -> live().getWindowInfoList().size() == 9 && paper.getWindowBlockList().size() == 9);
        List<String> names = new ArrayList<>();
        for (WindowInfoBean w : live().getWindowInfoList()) {
            names.add(w.getWindowName());
        }
        assertEquals(List.of("1", "2", "3", "4", "5", "6", "7", "8", "9"), names);
        // 170 px of 512 a column and 96 of 288 a row
        assertEquals(List.of(6693, 6720, 13387, 13440), area(live().getWindowInfoList().get(4)));
        assertTrue(binds().isEmpty() && sequences().isEmpty());
    }

    @Test
    public void customGridDialogClampsToTheWallAndOpensTheGrid() throws Exception {
        open();
        app.play("click fmt_iv_create_windows");
        gap();
        app.play("click dpcw_iv_custom");
        // prefilled with the wall's grid; 3840x2160 px of wall over 480x270 minimum windows
        assertEquals(List.of("2", "2", "1-8", "1-8"), fields());
        app.play("type dpw_et_row 9", "type dpw_et_col 0");
        assertEquals(List.of("8", "1"), fields().subList(0, 2));
        app.play("type dpw_et_col 3");
        gap();
        app.play("click dpw_btn_true");
        until(() -> live().getWindowInfoList().size() == 24 && paper.getWindowBlockList().size() == 24);
        assertNull(Start.dialog());
    }

    @Test
    public void movesResizesAndPinchesWindows() throws Exception {
        open();
        // 1003 straight sideways, 50 px to the left
        app.play("drag adc_dpv_drawing_paper 256 216 206 216");
        until(() -> area(device(1003)).equals(List.of(3071, 10080, 13151, 20160)));
        assertEquals(List.of(78, 144, 334, 288), bounds(window(1003)));
        // 1002's lower edge straight down by 40 px; the window is raised
        app.play("drag adc_dpv_drawing_paper 384 135 384 175");
        until(() -> area(device(1002)).equals(List.of(10080, 0, 20160, 12880)));
        assertEquals(4, device(1002).getWindowLayer());
        // 1003 pinched to half its size about its centre
        gap();
        app.play("pinch adc_dpv_drawing_paper 206 216 0.5");
        until(() -> device(1003).getWindowAreaBottomRightX() < 13000);
        List<Integer> a = area(device(1003));
        assertEquals(5040, a.get(2) - a.get(0), 400);
        assertEquals(5040, a.get(3) - a.get(1), 400);
        assertEquals(8111, (a.get(0) + a.get(2)) / 2, 320);
        assertEquals(15120, (a.get(1) + a.get(3)) / 2, 320);
    }

    @Test
    public void doubleTapsZoomAWindowToItsScreensAndAPaneToItsWindow() throws Exception {
        open();
        List<Integer> pane = paneBounds(1001, 1);
        app.play("doubletap adc_dpv_drawing_paper 256 216");
        until(() -> device(1003).getWindowZoomType() == 2);
        assertEquals(List.of(0, 144, 512, 288), bounds(window(1003)));
        gap();
        app.play("doubletap adc_dpv_drawing_paper 256 216");
        until(() -> device(1003).getWindowZoomType() == 0);
        assertEquals(List.of(128, 144, 384, 288), bounds(window(1003)));
        // pane 1 (HDMI-1) over the whole of 1001, and back
        app.play("doubletap adc_dpv_drawing_paper 192 36");
        until(() -> device(1001).getWindowZoomType() == 1 && device(1001).getWindowSplitIndex() == 1);
        assertEquals(List.of(0, 0, 256, 144), paneBounds(1001, 1));
        gap();
        app.play("doubletap adc_dpv_drawing_paper 192 36");
        until(() -> device(1001).getWindowZoomType() == 0);
        assertEquals(pane, paneBounds(1001, 1));
    }

    @Test
    public void splitsAWindowIntoTheLayoutsTheDeviceOffers() throws Exception {
        open();
        // the device's capability without the 16-pane layout
        DeviceManager.getInstance().getUsingDevice().getDeviceCapabilitySetBean().getPaneType().removeIf(t -> t.getValue() == 1600);
        app.play("tap adc_dpv_drawing_paper 256 216", "click fmt_iv_split_screen");
        assertFalse(app.popup().getContentView().findViewById(R.id.dsc_iv_sixteen_screen).isEnabled());
        gap();
        app.play("click dsc_iv_nine_screen");
        until(() -> device(1003).getWindowPaneMod() == 900 && window(1003).getPaneScreenList().size() == 9);
        assertEquals(List.of("前台"), texts(pane(1003, 0)));
        // 1001 to one pane: the device drops pane 1's channel, pane 0 keeps its own
        gap();
        app.play("tap adc_dpv_drawing_paper 64 36", "click fmt_iv_split_screen");
        gap();
        app.play("click dsc_iv_one_screen");
        until(() -> device(1001).getWindowPaneMod() == 100 && window(1001).getPaneScreenList().size() == 1);
        assertEquals("1001/0=301 1003/0=303", binds());
        assertEquals(List.of("大门"), texts(pane(1001, 0)));
    }

    @Test
    public void closesOneWindowThenAll() throws Exception {
        open();
        // 1002 alone on its sequence: the sequence goes with it
        app.play("tap adc_dpv_drawing_paper 384 72", "click fmt_iv_close_window");
        until(() -> device(1002) == null && paper.getWindowBlockList().size() == 2);
        assertTrue(sequences().isEmpty());
        app.play("click fmt_iv_close_all_windows");
        until(() -> live().getWindowInfoList().isEmpty() && paper.getWindowBlockList().isEmpty());
        assertTrue(binds().isEmpty());
        gap();
        app.play("click fmt_iv_close_all_windows");
        assertEquals(screen.getString(R.string.main_resource_none_windowblock), toast());
    }

    @Test
    public void putsChannelsOnAnEmptyScreenOnAPaneAndIntoTheFocusedPane() throws Exception {
        open();
        showCameras();
        // 大门 onto the empty left of screen 3: a window over that screen
        app.play("drop adc_ptrlv_channel 2 adc_dpv_drawing_paper 64 216");
        until(() -> created() > 1003 && binds().contains(created() + "/0=301"));
        int id = created();
        assertEquals(List.of(0, 10080, 10080, 20160), area(device(id)));
        until(() -> texts(pane(id, 0)).equals(List.of("大门")));
        // 前台 onto pane 3 of 1001; the offline Car park is refused
        app.play("drop adc_ptrlv_channel 4 adc_dpv_drawing_paper 192 108");
        until(() -> binds().contains("1001/3=303") && texts(pane(1001, 3)).equals(List.of("前台")));
        app.play("drop adc_ptrlv_channel 3 adc_dpv_drawing_paper 64 108");
        assertEquals(screen.getString(R.string.channel_status_offline), toast());
        // a double tap on 大门 puts it in the focused pane 2
        app.play("tap adc_dpv_drawing_paper 64 108", "doubleitem adc_ptrlv_channel 2");
        until(() -> binds().contains("1001/2=301"));
        assertEquals("1001/0=301 1001/1=201 1001/2=301 1001/3=303 1003/0=303 " + id + "/0=301", binds());
    }

    @Test
    public void putsSequencesOnWindowsAndRunsOneAcrossTheWall() throws Exception {
        open();
        app.play("click adc_rl_sequence");
        // 巡逻一 dropped on 1003: its channel goes, the sequence starts
        app.play("drop adc_ptrlv_sequence 0 adc_dpv_drawing_paper 256 250");
        until(() -> sequences().contains("11:[1003]"));
        assertEquals(1, ShadowPlayerWrapper.sequenceState(80, 1, bindOf(1003)));
        until(() -> texts(window(1003)).contains("巡逻一"));
        // the empty sequence asks first
        app.play("drop adc_ptrlv_sequence 1 adc_dpv_drawing_paper 64 36");
        assertEquals("11:[1002] 11:[1003]", sequences());
        app.play("click da_btn_ok");
        until(() -> sequences().equals("11:[1002] 11:[1003] 12:[1001]"));
        assertEquals("", binds());
        // a double tap puts 巡逻一 on the focused window 1001 in place of Empty
        gap();
        app.play("tap adc_dpv_drawing_paper 64 36", "doubleitem adc_ptrlv_sequence 0");
        until(() -> sequences().equals("11:[1001] 11:[1002] 11:[1003]"));
        // its up-wall icon runs it across all windows, in the order of their names
        gap();
        app.play("click prs_tv_sequence_up_wall", "click dsts_btn_positive");
        until(() -> sequences().equals("11:[1001, 1002, 1003]"));
        assertEquals(1, ShadowPlayerWrapper.sequenceState(80, 1, bindOf(1002)));
        until(() -> texts(window(1001)).contains("巡逻一") && texts(window(1002)).contains("巡逻一"));
    }

    @Test
    public void unbindsTheFocusedSourceThenAll() throws Exception {
        open();
        app.play("tap adc_dpv_drawing_paper 192 36", "click fmt_iv_unbind_window");
        until(() -> binds().equals("1001/0=301 1003/0=303") && texts(pane(1001, 1)).isEmpty());
        app.play("tap adc_dpv_drawing_paper 384 72", "click fmt_iv_unbind_window");
        until(() -> sequences().isEmpty() && !texts(window(1002)).contains("巡逻一"));
        app.play("click fmt_iv_unbind_all_window");
        until(() -> binds().isEmpty() && texts(pane(1001, 0)).isEmpty() && texts(pane(1003, 0)).isEmpty());
        assertEquals(3, live().getWindowInfoList().size());
    }

    @Test
    public void ptzPanelSendsEachCommandAtTheChannelsSpeed() throws Exception {
        open();
        app.play("tap adc_dpv_drawing_paper 64 36", "click fmt_iv_ptz_control");
        assertEquals("6", speed());
        app.play("tap pc_btn_direction_up 10 10", "click pc_btn_direction_center", "click pc_btn_direction_center");
        // the panel scrolled to its lower rows (a scroll still moving takes the next tap)
        app.play("drag pc_sv_scroll_container 10 285 10 -60");
        app.settle(1000);
        app.play("tap pc_btn_zoom_add 10 40");
        // the speed bar set near its end sends the next commands faster
        app.play("tap pc_sb_rotating_speed " + (app.usable("pc_sb_rotating_speed").getWidth() - 8) + " 10");
        String fast = speed();
        assertTrue(Integer.parseInt(fast) > 6);
        app.play("tap pc_btn_focus_add 10 10");
        assertEquals(List.of("301:1026:6", "301:2305:6", "301:1284:6", "301:2305:6", "301:770:6", "301:2305:6",
                "301:516:" + fast, "301:515:" + fast), ptz());
        // closed and opened again, the panel keeps the channel's speed
        app.play("click fmt_iv_ptz_control", "click fmt_iv_ptz_control");
        assertEquals(fast, speed());
    }

    @Test
    public void aPtzPressThePanelTakesForAScrollStillStops() throws Exception {
        open();
        app.play("tap adc_dpv_drawing_paper 64 36", "click fmt_iv_ptz_control");
        app.play("drag pc_btn_direction_up 10 10 10 -100");
        assertEquals(List.of("301:1026:6", "301:2305:6"), ptz());
    }

    @Test
    public void deviceRefusalsShowTheirToasts() throws Exception {
        open();
        // another client opens a window narrower than the minimum at the wall's left edge
        WindowInfoBean narrow = new WindowInfoBean();
        narrow.setWindowID(0x00ffffff);
        narrow.setWindowName("4");
        narrow.setWindowPaneMod(100);
        narrow.setWindowLayer(4);
        narrow.setWindowAreaTopLeftY(10080);
        narrow.setWindowAreaBottomRightX(1500);
        narrow.setWindowAreaBottomRightY(20160);
        assertEquals(0, new PlayerWrapper().createOneWindow(handle(), 1, narrow));
        app.play("click fmt_iv_refresh_wall");
        until(() -> paper.getWindowBlockList().size() == 4);
        // its left edge, kept a minimum width from the right one, goes past the wall: 12408
        app.play("drag adc_dpv_drawing_paper 2 216 12 216");
        until(() -> screen.getString(R.string.window_create_out_area).equals(toast()));
        until(() -> window(narrow.getWindowID()).getL() == 0);
        assertEquals(List.of(0, 10080, 1500, 20160), area(device(narrow.getWindowID())));
        // a full wall: one more window is over the limit, 12443
        app.play("click fmt_iv_create_windows");
        gap();
        app.play("click dpcw_iv_pane64");
        until(() -> paper.getWindowBlockList().size() == 64);
        gap();
        app.play("click fmt_iv_create_one_window");
        until(() -> screen.getString(R.string.window_exceeds_limit_VO).equals(toast()));
        assertEquals(64, live().getWindowInfoList().size());
    }

    // === The rules these jobs rest on ===

    @Test
    public void aTapFocusesTheHighestLayerAndRaisesItsWindowOnTop() throws Exception {
        open();
        app.play("click fmt_iv_create_one_window");
        until(() -> paper.getWindowBlockList().size() == 4);
        // the new window (layer 4) over 1002 (layer 2)
        int id = created();
        gap();
        app.play("tap adc_dpv_drawing_paper 300 100");
        until(() -> pane(id, 0).isSelected());
        // 1002 tapped where it is alone goes to layer 5, on top, and then wins the overlap
        app.play("tap adc_dpv_drawing_paper 480 30");
        until(() -> device(1002).getWindowLayer() == 5);
        assertSame(window(1002), topWindow());
        gap();
        app.play("tap adc_dpv_drawing_paper 300 100");
        until(() -> window(1002).isSelected() && !pane(id, 0).isSelected());
        // a redraw stacks the windows by layer
        WindowBlockView drawn = window(1002);
        app.play("click fmt_iv_refresh_wall");
        until(() -> paper.getWindowBlockList().size() == 4 && window(1002) != drawn && window(1002) == topWindow());
        assertEquals(4, device(id).getWindowLayer());
    }

    @Test
    public void windowsKeepTheMinimumSize() throws Exception {
        open();
        // 1003's right edge dragged far left stops at 480 px of wall (64 px, 2520 units)
        app.play("drag adc_dpv_drawing_paper 380 216 100 216");
        until(() -> area(device(1003)).equals(List.of(5040, 10080, 7560, 20160)));
        // pinched small, it keeps 480x270 px of wall
        gap();
        app.play("pinch adc_dpv_drawing_paper 210 216 0.2");
        until(() -> device(1003).getWindowAreaTopLeftY() > 10080);
        List<Integer> a = area(device(1003));
        assertEquals(List.of(2520, 2520), List.of(a.get(2) - a.get(0), a.get(3) - a.get(1)));
        assertEquals(List.of(64, 36), List.of(window(1003).getWidth(), window(1003).getHeight()));
    }

    @Test
    public void splitOverThePaneLimitIsRefused() throws Exception {
        open();
        app.play("click fmt_iv_create_windows");
        gap();
        app.play("click dpcw_iv_pane64");
        until(() -> paper.getWindowBlockList().size() == 64);
        gap();
        app.play("tap adc_dpv_drawing_paper 30 18", "click fmt_iv_split_screen");
        gap();
        app.play("click dsc_iv_two_screen");
        assertEquals(screen.getString(R.string.window_exceeds_limit_VO), toast());
        assertEquals(100, live().getWindowInfoList().get(0).getWindowPaneMod());
        assertEquals(1, paper.getWindowBlockList().get(0).getPaneScreenList().size());
    }

    @Test
    public void aWallGivenByFormatSetsTheGridLimitsAndWithoutOutputsTakesNoGrid() throws Exception {
        open();
        app.play("item adc_hlv_walls 1");
        until(() -> DeviceManager.getCurrentTVWallID() == 2 && paper.getWindowBlockList().isEmpty());
        app.play("click fmt_iv_create_windows");
        gap();
        app.play("click dpcw_iv_pane4_1");
        assertEquals(screen.getString(R.string.patch_window__unbind_failed), toast());
        // wall B is given by format 11 (1920x1080 a screen), 1x2: 3840x1080 px of wall
        gap();
        app.play("click fmt_iv_create_windows");
        gap();
        app.play("click dpcw_iv_custom");
        assertEquals(List.of("1", "2", "1-4", "1-8"), fields());
        app.play("type dpw_et_row 9", "type dpw_et_col 9");
        assertEquals(List.of("4", "8"), fields().subList(0, 2));
        app.play("click dpw_btn_true");
        assertEquals(screen.getString(R.string.window_create_ability), toast());
        assertTrue(ShadowPlayerWrapper.live(80, 2).getWindowInfoList().isEmpty());
    }

    @Test
    public void windowsLeaveASharedSequenceOneByOne() throws Exception {
        open();
        app.play("click adc_rl_sequence", "click prs_tv_sequence_up_wall", "click dsts_btn_positive");
        until(() -> sequences().equals("11:[1001, 1002, 1003]") && texts(window(1001)).contains("巡逻一"));
        int bind = bindOf(1001);
        // closing 1002 takes it out of the binding, which runs on
        app.play("tap adc_dpv_drawing_paper 384 72", "click fmt_iv_close_window");
        until(() -> sequences().equals("11:[1001, 1003]") && paper.getWindowBlockList().size() == 2);
        assertEquals(List.of(bind, 1), List.of(bindOf(1003), ShadowPlayerWrapper.sequenceState(80, 1, bind)));
        // unbinding 1001 leaves 1003 alone in it
        app.play("tap adc_dpv_drawing_paper 64 36", "click fmt_iv_unbind_window");
        until(() -> sequences().equals("11:[1003]"));
        // a channel dropped on the last window ends the binding
        app.play("click adc_rl_channel");
        showCameras();
        app.play("drop adc_ptrlv_channel 2 adc_dpv_drawing_paper 256 250");
        until(() -> sequences().isEmpty() && binds().equals("1003/0=301"));
        until(() -> texts(window(1003)).equals(List.of("大门")));
    }

    @Test
    public void aChannelDroppedOnAnEmptyScreenWaitsForItsNewWindowToBeDrawn() throws Exception {
        open();
        showCameras();
        // 大门 dropped on the empty left of screen 3 while the UI thread is busy for half a second
        app.step("drop adc_ptrlv_channel 2 adc_dpv_drawing_paper 64 216");
        Thread.sleep(500);
        until(() -> created() > 1003 && binds().contains(created() + "/0=301"));
        until(() -> texts(pane(created(), 0)).equals(List.of("大门")));
    }

    @Test
    public void aDoubleTappedSequenceGoesOnTheFocusedWindowAfterARefusedDrop() throws Exception {
        open();
        showCameras();
        // 1002 focused, then the offline Car park dropped on the empty wall is refused
        app.play("tap adc_dpv_drawing_paper 384 72", "drop adc_ptrlv_channel 3 adc_dpv_drawing_paper 64 216");
        assertEquals(screen.getString(R.string.channel_status_offline), toast());
        app.play("click adc_rl_sequence", "doubleitem adc_ptrlv_sequence 1", "click da_btn_ok");
        until(() -> sequences().equals("12:[1002]"));
        until(() -> texts(window(1002)).contains("Empty"));
    }

    @Test
    public void theUpWallIconClosesItsProgressWhenTheDeviceCannotReadTheWall() throws Exception {
        open();
        // another client removes wall A
        app.play("click adc_rl_sequence", "device removewall 1", "click prs_tv_sequence_up_wall", "click dsts_btn_positive");
        until(() -> screen.getString(R.string.delivery_error).equals(toast()));
        until(() -> Start.dialog() == null);
    }

    // === Helpers ===

    /** Logs in and waits for wall A's three windows, then a gap before the first tap. */
    @Override
    protected void open() throws Exception {
        super.open();
        gap();
    }

    /** Unfolds IP cameras (大门, Car park, 前台 in rows 2 to 4) unless a test before left it so. */
    private void showCameras() throws Exception {
        ListView l = ((PullToRefreshListView) screen.findViewById(R.id.adc_ptrlv_channel)).getRefreshableView();
        if (l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount() < 6) {
            app.play("item adc_ptrlv_channel 1");
            gap();
        }
    }

    /** Half a second: two taps on one window closer than that are a double tap. */
    private void gap() throws Exception {
        app.settle(550);
    }

    private static SceneDetailInfoBean live() {
        return ShadowPlayerWrapper.live(80, 1);
    }

    /** The ID of the window the test created: the device's highest. */
    private static int created() {
        int id = 0;
        for (WindowInfoBean w : live().getWindowInfoList()) {
            id = Math.max(id, w.getWindowID());
        }
        return id;
    }

    private static WindowInfoBean device(int id) {
        for (WindowInfoBean w : live().getWindowInfoList()) {
            if (w.getWindowID() == id) {
                return w;
            }
        }
        return null;
    }

    private static List<Integer> area(WindowInfoBean w) {
        return List.of(w.getWindowAreaTopLeftX(), w.getWindowAreaTopLeftY(), w.getWindowAreaBottomRightX(), w.getWindowAreaBottomRightY());
    }

    /** The device's channel bindings as "window/pane=channel", sorted. */
    private static String binds() {
        TreeMap<String, Integer> m = new TreeMap<>();
        for (BindVideoSourceBean b : live().getBindVideoSourceList()) {
            m.put(b.getWndID() + "/" + b.getPanelID(), b.getVideoInID());
        }
        return m.toString().replaceAll("[{}]", "").replace(", ", " ");
    }

    /** The device's sequence bindings as "sequence:[windows]", sorted. */
    private static String sequences() {
        List<String> s = new ArrayList<>();
        for (BindWndSequenceBean b : live().getBindWndSequenceList()) {
            List<Integer> ids = new ArrayList<>();
            for (MutableIntegerBean m : b.getWndIDList()) {
                ids.add(m.getValue());
            }
            s.add(b.getSequenceID() + ":" + ids);
        }
        s.sort(null);
        return String.join(" ", s);
    }

    private static int bindOf(int window) {
        for (BindWndSequenceBean b : live().getBindWndSequenceList()) {
            for (MutableIntegerBean m : b.getWndIDList()) {
                if (m.getValue() == window) {
                    return b.getBindID();
                }
            }
        }
        return -1;
    }

    private String speed() {
        return ((TextView) app.usable("pc_tv_rotating_speed_value")).getText().toString();
    }

    private static List<String> ptz() {
        List<String> s = new ArrayList<>();
        for (int[] c : ShadowPlayerWrapper.ptzCommands()) {
            s.add(c[0] + ":" + c[1] + ":" + c[2]);
        }
        return s;
    }

    private List<Integer> paneBounds(int window, int index) {
        PaneScreenView p = pane(window, index);
        return List.of(p.getL(), p.getT(), p.getR(), p.getB());
    }

    private WindowBlockView topWindow() {
        for (int i = paper.getChildCount() - 1; i >= 0; i--) {
            if (paper.getChildAt(i) instanceof WindowBlockView) {
                return (WindowBlockView) paper.getChildAt(i);
            }
        }
        return null;
    }

    /** The custom grid dialog's rows and columns, then their hints. */
    private List<String> fields() {
        TextView row = (TextView) app.usable("dpw_et_row"), col = (TextView) app.usable("dpw_et_col");
        return List.of(row.getText().toString(), col.getText().toString(), row.getHint().toString(), col.getHint().toString());
    }
}
