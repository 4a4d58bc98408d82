package elrevex.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import elrevex.AppTest;
import elrevex.model.bean.device.DeviceBaseInfo;
import elrevex.model.bean.resource.NodeBean;
import elrevex.model.bean.resource.SceneInfoBean;
import elrevex.model.bean.resource.TVWallInfoBean;
import elrevex.operation.manager.AsyncPlayManager;
import elrevex.operation.manager.DCResourceManager;
import elrevex.operation.manager.DeviceManager;
import elrevex.operation.manager.NodeDataManager;
import elrevex.operation.wrapper.PlayerWrapper;
import elrevex.view.custom.PaneScreenView;
import elrevex.view.custom.WallBlockView;
import elrevex.view.custom.WindowBlockView;
import elrevex.view.pulltorefreshlib.PullToRefreshListView;
import stubs.Start;
import stubs.device.ShadowPlayerWrapper;

/**
 * The display control screen on the device at port 80 (wall A: 2x2 screens, window 1001 with four
 * panes, 1002 on sequence 巡逻一, 1003 across the lower screens).
 */
public class DisplayControlTest extends AppTest {

    /**
     * The channel list with every organisation folded; it is the state each test must restore,
     * because the next login starts from the folding this one leaves.
     */
    private static final List<String> TREE = List.of("Signal sources", "IP cameras", "大厅");

    // === One test a job ===

    @Test
    public void drawsTheScreensByOutputAndTheWindowsWithTheirChannelsAndSequence() throws Exception {
        open();
        List<String> labels = new ArrayList<>();
        // Only WallBlockView children are screens, so filtering on that type and reading them in
        // child order gives one output label per screen, in the order they were drawn.
        for (int i = 0; i < paper.getChildCount(); i++) {
            if (paper.getChildAt(i) instanceof WallBlockView) {
                labels.addAll(texts(paper.getChildAt(i)));
            }
        }
        assertEquals(List.of("127.0.0.1_1", "127.0.0.1_2", "127.0.0.1_3", "127.0.0.1_4"), labels);
        assertEquals(4, window(1001).getPaneScreenList().size());
        assertEquals(List.of("大门"), texts(pane(1001, 0)));
        assertEquals(List.of("HDMI-1"), texts(pane(1001, 1)));
        // Pane 2 has no channel bound: texts() skips TextViews with empty text, so the result is
        // an empty list rather than a blank string.
        assertEquals(List.of(), texts(pane(1001, 2)));
        assertEquals(List.of("巡逻一"), texts(window(1002)));
        assertEquals(List.of("前台"), texts(window(1003)));
    }

    @Test
    public void switchingTheWallRedrawsItsScreensWindowsAndScenes() throws Exception {
        open();
        app.play("item adc_hlv_walls 1");
        // Both conditions are awaited together because the redraw is asynchronous: the stale
        // windows can still be present when wall 2's two screens appear.
        until(() -> count(WallBlockView.class) == 2 && paper.getWindowBlockList().isEmpty());
        assertEquals(2, DeviceManager.getCurrentTVWallID());
        assertShown(R.id.adc_tv_no_result_scene, R.string.no_result_scene);
        app.play("item adc_hlv_walls 0");
        until(() -> count(WallBlockView.class) == 4 && paper.getWindowBlockList().size() == 3);
        // Switching back must also reload wall A's scene list, not only its drawing.
        assertEquals(List.of("Day", "夜间", "会议"), rows("adc_ptrlv_scene"));
    }

    @Test
    public void refreshRedrawsFromTheDeviceAlsoWhenTheWallHasGone() throws Exception {
        open();
        // another client closes a window
        assertEquals(0, new PlayerWrapper().closeWindow(handle(), 1, 1003));
        app.play("click fmt_iv_refresh_wall");
        until(() -> paper.getWindowBlockList().size() == 2);
        // With wall 1 gone, the refresh must fall back to the only wall left (ID 2), so the wall
        // list shrinks to one entry.
        ShadowPlayerWrapper.removeWall(1);
        app.play("click fmt_iv_refresh_wall");
        // wall B is drawn, with its own (empty) scene, not wall A's windows
        until(() -> count(WallBlockView.class) == 2 && paper.getWindowBlockList().isEmpty());
        assertEquals(2, DeviceManager.getCurrentTVWallID());
        assertEquals(1, ((AdapterView<?>) app.usable("adc_hlv_walls")).getAdapter().getCount());
        assertShown(R.id.adc_tv_no_result_scene, R.string.no_result_scene);
    }

    @Test
    public void channelTreeExpandsCollapsesSearchesAndRefreshes() throws Exception {
        open();
        // Row 0 is the "Signal sources" organisation; tapping it toggles its folding, so the same
        // tap is repeated below to fold it again.
        app.play("item adc_ptrlv_channel 0");
        until(() -> rows("adc_ptrlv_channel").equals(List.of("Signal sources", "HDMI-1", "VGA-1", "IP cameras", "大厅")));
        app.play("item adc_ptrlv_channel 0");
        until(() -> rows("adc_ptrlv_channel").equals(TREE));
        // The same channel is found three ways: by a substring of its name, by its full pinyin,
        // and (for 前台 below) by its pinyin initials.
        app.play("type adc_et_keywords_channel 门");
        until(() -> rows("adc_ptrlv_channel").equals(List.of("IP cameras", "大门")));
        app.play("type adc_et_keywords_channel damen");
        until(() -> rows("adc_ptrlv_channel").equals(List.of("IP cameras", "大门")));
        app.play("type adc_et_keywords_channel qt");
        until(() -> rows("adc_ptrlv_channel").equals(List.of("IP cameras", "前台")));
        // pull to refresh: the device has gained a channel
        ShadowPlayerWrapper.addChannel(3, 305, "楼梯");
        // A type step with no text clears the search field, which brings back the folded tree.
        app.play("type adc_et_keywords_channel");
        until(() -> rows("adc_ptrlv_channel").equals(TREE));
        // Dragging from y 10 to y 300 pulls the list to refresh, so the new channel 305 appears
        // once row 2 (大厅) is unfolded.
        app.play("drag adc_ptrlv_channel 100 10 100 300", "item adc_ptrlv_channel 2");
        until(() -> rows("adc_ptrlv_channel").equals(List.of("Signal sources", "IP cameras", "大厅", "电梯口", "楼梯")));
        // the device reports a change (at most one refresh a second)
        app.settle(1100);
        ShadowPlayerWrapper.addChannel(3, 306, "出口");
        ShadowPlayerWrapper.fireResChange();
        until(() -> rows("adc_ptrlv_channel").equals(List.of("Signal sources", "IP cameras", "大厅", "电梯口", "楼梯", "出口")));
        // the app keeps the folding for the next login (the next test): fold back
        app.play("item adc_ptrlv_channel 2");
        until(() -> rows("adc_ptrlv_channel").equals(TREE));
    }

    @Test
    public void sequenceAndSceneTabsListSearchRefreshAndSayNoResult() throws Exception {
        open();
        app.play("click adc_rl_sequence");
        assertEquals(List.of("巡逻一", "Empty"), rows("adc_ptrlv_sequence"));
        // Sequences are matched by full pinyin as well.
        app.play("type adc_et_keywords_sequence xunluo");
        until(() -> rows("adc_ptrlv_sequence").equals(List.of("巡逻一")));
        app.play("type adc_et_keywords_sequence zzz");
        until(() -> rows("adc_ptrlv_sequence").isEmpty());
        assertShown(R.id.adc_tv_no_result_sequence, R.string.no_result_found);
        // The list is cleared, then pulled; the header's last-updated label starting with the
        // recent_refresh text confirms that the pull finished.
        app.play("type adc_et_keywords_sequence", "drag adc_ptrlv_sequence 100 10 100 300");
        TextView label = app.usable("adc_ptrlv_sequence").findViewById(R.id.ptr_tv_last_updated);
        until(() -> label.getText().toString().startsWith(screen.getString(R.string.recent_refresh)));
        assertEquals(List.of("巡逻一", "Empty"), rows("adc_ptrlv_sequence"));

        app.play("click adc_rl_scene");
        until(() -> rows("adc_ptrlv_scene").equals(List.of("Day", "夜间", "会议")));
        // another client saves a scene; a pull lists it
        SceneInfoBean saved = new SceneInfoBean();
        saved.setSceneName("晚班");
        assertEquals(0, new PlayerWrapper().CreateScene(handle(), 1, saved));
        // Lets more than a second pass since the last refresh before the pull.
        app.settle(1100);
        app.play("drag adc_ptrlv_scene 100 10 100 300");
        until(() -> rows("adc_ptrlv_scene").equals(List.of("Day", "夜间", "会议", "晚班")));
        app.play("type adc_et_keywords_scene yj");
        until(() -> rows("adc_ptrlv_scene").equals(List.of("夜间")));
        app.play("type adc_et_keywords_scene zzz");
        until(() -> rows("adc_ptrlv_scene").isEmpty());
        assertShown(R.id.adc_tv_no_result_scene, R.string.no_result_found);
    }

    @Test
    public void eyeIconPreviewsAnOnlineChannelAndStopsItAndRefusesAnOfflineOne() throws Exception {
        open();
        app.play("type adc_et_keywords_channel 大门");
        until(() -> rows("adc_ptrlv_channel").equals(List.of("IP cameras", "大门")));
        app.play("click inl_iv_preview 0");
        until(() -> ShadowPlayerWrapper.plays().containsValue(301)
                && texts(screen.findViewById(R.id.preview_containers_root)).equals(List.of("大门\n" + screen.getString(R.string.v_play_playing))));
        // A second tap on the same icon both removes the preview container and ends the stream.
        app.play("click inl_iv_preview 0");
        assertNull(screen.findViewById(R.id.preview_containers_root));
        assertTrue(ShadowPlayerWrapper.plays().isEmpty());

        app.play("type adc_et_keywords_channel car");
        until(() -> rows("adc_ptrlv_channel").equals(List.of("IP cameras", "Car park")));
        // An offline channel is refused with a toast, and no stream is started.
        app.play("click inl_iv_preview 0");
        assertEquals(screen.getString(R.string.channel_status_offline), toast());
        assertNull(screen.findViewById(R.id.preview_containers_root));
        assertTrue(ShadowPlayerWrapper.plays().isEmpty());
    }

    @Test
    public void tappingAPaneOrAWindowFocusesItAndEnablesItsTools() throws Exception {
        open();
        PaneScreenView door = pane(1001, 0);
        tap(door);
        // Focusing happens after the tap is handled, so the test waits for the selection and for
        // the PTZ tool to be enabled.
        until(() -> door.isSelected() && enabled(R.id.fmt_iv_ptz_control));
        assertTrue(enabled(R.id.fmt_iv_close_window) && enabled(R.id.fmt_iv_split_screen) && enabled(R.id.fmt_iv_unbind_window));
        WindowBlockView sequence = window(1002);
        tap(sequence);
        until(() -> sequence.isSelected() && !door.isSelected());
        assertTrue(enabled(R.id.fmt_iv_close_window) && enabled(R.id.fmt_iv_unbind_window));
        // Focus moves from the pane to the sequence window, and PTZ stays disabled for a window
        // running a sequence.
        assertFalse(enabled(R.id.fmt_iv_ptz_control));
    }

    @Test
    public void previewButtonLiveViewsThePaneAndStopsIt() throws Exception {
        open();
        PaneScreenView door = pane(1001, 0);
        tap(door);
        app.play("click fmt_iv_open_preview");
        until(() -> door.isPlay && ShadowPlayerWrapper.plays().containsValue(301));
        assertEquals(List.of("大门\n" + screen.getString(R.string.v_play_playing)), texts(door));
        assertEquals(1, AsyncPlayManager.playNumber);
        app.play("click fmt_iv_open_preview");
        until(() -> !door.isPlay && door.getmPlayView() == null);
        assertEquals(List.of("大门"), texts(door));
        assertTrue(ShadowPlayerWrapper.plays().isEmpty());
        assertEquals(0, AsyncPlayManager.playNumber);
        tap(pane(1001, 2));
        app.play("click fmt_iv_open_preview");
        // An empty pane answers the preview button with a toast and starts nothing.
        assertEquals("未绑定通道", toast());
        assertTrue(ShadowPlayerWrapper.plays().isEmpty());
    }

    @Test
    public void accountInfoThenLogoutDeviceOfflineAndLostNetworkReturnToLogin() throws Exception {
        open();
        app.play("click adc_ib_account_info");
        assertTrue(texts(Start.dialog().getWindow().getDecorView()).containsAll(
                List.of("DC-2004", "V1.2.0 build 20240115", "127.0.0.1", "admin")));
        // The handle is read before logout so the test can prove that the device session was
        // closed: querying with it afterwards returns -1.
        long before = handle();
        app.play("click dai_iv_login_out");
        until(() -> app.top() instanceof LoginActivity);
        assertEquals(-1, new PlayerWrapper().GetDeviceBaseInfo(before, new DeviceBaseInfo()));

        // offline while a channel is previewed: the preview ends with the session
        open();
        app.play("type adc_et_keywords_channel 大门");
        until(() -> rows("adc_ptrlv_channel").equals(List.of("IP cameras", "大门")));
        app.play("click inl_iv_preview 0");
        until(() -> ShadowPlayerWrapper.plays().containsValue(301));
        // The device going offline must end the whole session, the running preview included, and
        // return to login.
        ShadowPlayerWrapper.fireOffline();
        until(() -> app.top() instanceof LoginActivity);
        assertTrue(ShadowPlayerWrapper.plays().isEmpty());

        open();
        app.play("click adc_rl_sequence");
        assertEquals(List.of("巡逻一", "Empty"), rows("adc_ptrlv_sequence"));
        // Losing the network also logs out, and the toast says why.
        app.play("network off");
        until(() -> app.top() instanceof LoginActivity);
        assertEquals(screen.getString(R.string.net_connect_useless), toast());
    }

    // === The rules they rest on ===

    @Test
    public void deviceUnitsMapOntoTheBoardAndBackAlsoWithSpecialScreens() throws Exception {
        open();
        // 2x2 screens of 1920x1080 fill the board's height: 10080 units a screen
        WindowBlockView lower = window(1003);
        int w = paper.getWidth(), h = paper.getHeight();
        assertEquals(h, screen.findViewById(R.id.adc_rl_drawing_board).getHeight());
        // The board has a 16:9 aspect ratio (w*9 equals h*16 within 16 px), matching two 1920x1080
        // screens across by two down.
        assertEquals(w * 9, h * 16, 16);
        assertNear(List.of(w / 4, h / 2, 3 * w / 4, h), bounds(lower));
        // The tolerance is two pixels' worth of device units, e.g. 10080*2/512 = 39 units on a
        // board 512 px wide.
        assertEquals(15120, paper.boardToDeviceX(lower.getR()), 10080 * 2 / w);
        assertEquals(10080, paper.boardToDeviceY(lower.getT()), 10080 * 2 / h);

        // the last column and row are special screens of 960x540: they map into their own width
        TVWallInfoBean wall = DCResourceManager.getInstance().getSingleTVWallInfoByID(
                DeviceManager.getInstance().getUsingDevice().getDeviceID(), 1);
        // Editing the cached wall bean and switching away and back forces a redraw from the edited
        // values without a trip to the device.
        wall.setTvWallLedSpecNum(1);
        wall.setSpcScreenWidth(960);
        wall.setSpcScreenHeight(540);
        app.play("item adc_hlv_walls 1", "item adc_hlv_walls 0");
        until(() -> count(WallBlockView.class) == 4 && paper.getWindowBlockList().size() == 3);
        // 1920+960 by 1080+540 units of wall in 288 px: normal screens 341x192, special 170x96
        assertEquals(List.of(170, 192, 341 + 85, 288), bounds(window(1003)));
        // Mapping back is exact here, with no tolerance needed.
        assertEquals(15120, paper.boardToDeviceX(window(1003).getR()));
        assertEquals(10080, paper.boardToDeviceY(window(1003).getT()));
    }

    @Test
    public void treeSearchShowsMatchesUnderTheirOrgsAndKeepsTheSavedExpandState() throws Exception {
        open();
        app.play("item adc_ptrlv_channel 0");
        List<String> saved = List.of("Signal sources", "HDMI-1", "VGA-1", "IP cameras", "大厅");
        until(() -> rows("adc_ptrlv_channel").equals(saved));
        // an organisation found is listed folded; unfolding it shows its channels
        app.play("type adc_et_keywords_channel ip");
        until(() -> rows("adc_ptrlv_channel").equals(List.of("IP cameras")));
        app.play("item adc_ptrlv_channel 0");
        until(() -> rows("adc_ptrlv_channel").equals(List.of("IP cameras", "大门", "Car park", "前台")));
        // a channel found is shown under its unfolded organisation
        app.play("type adc_et_keywords_channel hdmi");
        until(() -> rows("adc_ptrlv_channel").equals(List.of("Signal sources", "HDMI-1")));
        // clearing the search brings back the user's own folding, not the search's
        app.play("type adc_et_keywords_channel");
        until(() -> rows("adc_ptrlv_channel").equals(saved));
        // Folds row 0 again so the next login starts from TREE.
        app.play("item adc_ptrlv_channel 0");
        until(() -> rows("adc_ptrlv_channel").equals(TREE));
    }

    @Test
    public void toolbarFollowsTheFocus() throws Exception {
        open();
        // Pane 1 holds HDMI-1, a channel without PTZ.
        tap(pane(1001, 1));
        // a channel without PTZ: unbind yes, PTZ no
        until(() -> pane(1001, 1).isSelected() && enabled(R.id.fmt_iv_unbind_window));
        assertFalse(enabled(R.id.fmt_iv_ptz_control));
        // an empty pane: close and split, nothing to unbind
        tap(pane(1001, 3));
        until(() -> pane(1001, 3).isSelected() && !enabled(R.id.fmt_iv_unbind_window));
        assertTrue(enabled(R.id.fmt_iv_close_window) && enabled(R.id.fmt_iv_split_screen));
        // a redraw drops the focus
        app.play("click fmt_iv_refresh_wall");
        until(() -> !enabled(R.id.fmt_iv_close_window));
        assertFalse(enabled(R.id.fmt_iv_split_screen) || enabled(R.id.fmt_iv_unbind_window));
    }

    /** From issue #2: search matches a name's substring, its full pinyin and its initials. */
    @Test
    public void searchMatchesNameFullPinyinAndInitials() {
        List<SceneInfoBean> scenes = new ArrayList<>();
        for (String name : new String[] {"Day", "夜间", "会议"}) {
            SceneInfoBean s = new SceneInfoBean();
            s.setSceneName(name);
            scenes.add(s);
        }
        // The same names are matched by initials, full pinyin, substring and partial pinyin; "yjh"
        // is longer than any name's initials, so it matches nothing.
        assertEquals(List.of("夜间"), scenes("yj", scenes));
        assertEquals(List.of("夜间"), scenes("yejian", scenes));
        assertEquals(List.of("夜间"), scenes("间", scenes));
        assertEquals(List.of("Day"), scenes("A Y", scenes));
        assertEquals(List.of("会议"), scenes("huiy", scenes));
        assertEquals(List.of(), scenes("yjh", scenes));
        List<NodeBean> nodes = List.of(new NodeBean(1, 0, "大门", null, null, 2), new NodeBean(2, 0, "前台", null, null, 2));
        // searchNode marks its hits through isSearchResult, in the list passed to it.
        NodeDataManager.searchNode("qt", nodes);
        assertEquals(List.of(false, true), List.of(nodes.get(0).isSearchResult(), nodes.get(1).isSearchResult()));
    }

    // === Helpers ===

    private static void assertNear(List<Integer> expected, List<Integer> actual) {
        // A tolerance of 1 px absorbs the rounding of integer division in the expected bounds.
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), actual.get(i), 1);
        }
    }

    /** Taps the middle of a window or pane on the wall mirror. */
    private void tap(View v) throws Exception {
        // Screen coordinates in the window are made relative to the wall mirror, then shifted to
        // the view's centre, because the tap step addresses points inside adc_dpv_drawing_paper.
        int[] at = new int[2], origin = new int[2];
        v.getLocationInWindow(at);
        paper.getLocationInWindow(origin);
        app.play("tap adc_dpv_drawing_paper " + (at[0] - origin[0] + v.getWidth() / 2) + " " + (at[1] - origin[1] + v.getHeight() / 2));
    }

    private boolean enabled(int id) {
        return screen.findViewById(id).isEnabled();
    }

    private void assertShown(int id, int text) {
        TextView t = screen.findViewById(id);
        assertEquals(View.VISIBLE, t.getVisibility());
        assertEquals(screen.getString(text), t.getText().toString());
    }

    /** The first text of each row the list's adapter gives. */
    private List<String> rows(String list) {
        // The ID is looked up by its resource name so tests can pass the same names they use in
        // play steps.
        ListView l = ((PullToRefreshListView) screen.findViewById(
                screen.getResources().getIdentifier(list, "id", screen.getPackageName()))).getRefreshableView();
        ListAdapter a = l.getAdapter();
        List<String> rows = new ArrayList<>();
        // Header and footer views (the pull-to-refresh header among them) are skipped, and a null
        // adapter yields an empty list; each row must show at least one text, or get(0) throws.
        for (int i = l.getHeaderViewsCount(); a != null && i < a.getCount() - l.getFooterViewsCount(); i++) {
            rows.add(texts(a.getView(i, null, l)).get(0));
        }
        return rows;
    }

    private static List<String> scenes(String key, List<SceneInfoBean> scenes) {
        List<String> found = new ArrayList<>();
        for (SceneInfoBean s : scenes) {
            // Every flag is cleared first, because the same list is searched again and again:
            // marks left by an earlier key would otherwise show up in this result.
            s.setSearchResult(false);
        }
        NodeDataManager.searchScene(key, scenes);
        for (SceneInfoBean s : scenes) {
            if (s.isSearchResult()) {
                found.add(s.getSceneName());
            }
        }
        return found;
    }
}
