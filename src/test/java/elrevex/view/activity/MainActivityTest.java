/*
 * Drives MainActivity on the simulated port-80 device with scripted taps, clicks, typing and
 * drags, then reads back what the wall grid and the resource lists show. Each test starts with
 * openMain, which logs in and waits until the grid has cells. rows and cells turn a list or the
 * grid into one comma-joined string, and both get each label from text, which returns the first
 * non-empty TextView in a view tree. Some tests change the device through ShadowPlayerWrapper or
 * PlayerWrapper and then refresh a list to see the change.
 */
package elrevex.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.junit.Test;

import java.util.StringJoiner;

import elrevex.AppTest;
import elrevex.model.bean.resource.SceneInfoBean;
import elrevex.model.bean.resource.WindowInfoBean;
import elrevex.operation.wrapper.PlayerWrapper;
import elrevex.view.pulltorefreshlib.PullToRefreshListView;
import elrevex.view.wall.view.WallScreenContainView;
import stubs.device.ShadowPlayerWrapper;

/**
 * MainActivity started after a login to the device with window roaming (port 80): Wall A (2x2, outputs
 * 101-104, scenes Day, 夜间, 会议) and Wall B (no outputs, no scenes).
 */
public class MainActivityTest extends AppTest {

    @Test
    public void showsTheWallsAndTheGridWhereATappedCellTakesTheFocus() throws Exception {
        openMain();
        assertEquals("Wall A,Wall B", rows(R.id.ftvws_hsv_tvwall_list));
        assertEquals("101,102,103,104", cells(false));
        // Per the assertions, the point 400,250 lands on 104 in the lower right and 100,50 on 101
        // in the upper left. Since cells(true) keeps only the focused cell, each tap moves the
        // focus off the other cell.
        app.play("tap fts_view_wall_pageview 400 250");
        assertEquals("104", cells(true));
        app.play("tap fts_view_wall_pageview 100 50");
        assertEquals("101", cells(true));
    }

    @Test
    public void aTappedWallRebuildsTheGridAndItsSceneList() throws Exception {
        openMain();
        app.play("click fmr_btn_scene_resuorce");
        // The scene tab is opened first so its list is on screen, and until polls because the rows
        // arrive only after the device is queried.
        until(() -> rows(R.id.fsl_ptrlv_scenes_list).equals("Day,夜间,会议"));
        // Row 1 is Wall B, which has no outputs and no scenes, so both the grid and the scene list
        // must empty before row 0 brings Wall A back.
        app.play("item ftvws_hsv_tvwall_list 1");
        until(() -> rows(R.id.fsl_ptrlv_scenes_list).isEmpty());
        assertEquals("", cells(false));
        app.play("item ftvws_hsv_tvwall_list 0");
        until(() -> rows(R.id.fsl_ptrlv_scenes_list).equals("Day,夜间,会议"));
        assertEquals("101,102,103,104", cells(false));
    }

    @Test
    public void tabsListTheDeviceChannelsSequencesAndScenesWithFilterAndRefresh() throws Exception {
        openMain();
        // After these two row taps the expected list holds the NVR row and the three IPC cameras
        // under it, all below the two group rows.
        app.play("item fvl_ptrlv_video_list 1", "item fvl_ptrlv_video_list 2");
        assertEquals("信号源(0/0),IPC(0/0),NVR,IPC大门,IPCCar park,IPC前台", rows(R.id.fvl_ptrlv_video_list));
        // The filter keeps IPC前台 and the rows above it that lead to it (IPC(0/0) and NVR), and
        // drops 信号源 and the other cameras.
        app.play("type fvl_et_device_search 前台");
        assertEquals("IPC(0/0),NVR,IPC前台", rows(R.id.fvl_ptrlv_video_list));

        app.play("click fmr_btn_poolling_resources");
        until(() -> rows(R.id.fspl_ptrlv_pooling_list).equals("巡逻一,Empty"));
        app.play("type fspl_et_device_search Em");
        until(() -> rows(R.id.fspl_ptrlv_pooling_list).equals("Empty"));
        // Typing with no text clears the filter, and the drag from y 10 to 300 pulls the list
        // down, which starts the pull-to-refresh reload.
        app.play("type fspl_et_device_search", "drag fspl_ptrlv_pooling_list 100 10 100 300");
        app.settle(600); // the reload, then the header closes after 500 ms
        assertEquals("巡逻一,Empty", rows(R.id.fspl_ptrlv_pooling_list));

        app.play("click fmr_btn_scene_resuorce");
        until(() -> rows(R.id.fsl_ptrlv_scenes_list).equals("Day,夜间,会议"));
        app.play("type fsl_et_scenes_search 夜");
        until(() -> rows(R.id.fsl_ptrlv_scenes_list).equals("夜间"));
        app.play("type fsl_et_scenes_search xyz");
        until(() -> rows(R.id.fsl_ptrlv_scenes_list).isEmpty());
        SceneInfoBean renamed = new SceneInfoBean();
        renamed.setSceneName("Meeting");
        // The rename goes to the device directly with the login handle, so the list still shows 会议
        // until the pull-down refresh that follows loads Meeting.
        new PlayerWrapper().ModifyScene(handle(), 1, 3, renamed);
        app.play("type fsl_et_scenes_search", "drag fsl_ptrlv_scenes_list 100 10 100 300");
        until(() -> rows(R.id.fsl_ptrlv_scenes_list).equals("Day,夜间,Meeting"));
    }

    @Test
    public void theChannelsOfACameraOfTheIpcOrganisationAreListedUnderIt() throws Exception {
        // The channel is added before the login, so it is already on the device when the resource
        // list is first loaded.
        ShadowPlayerWrapper.addChannel(2, 2, 311, "Lobby");
        openMain();
        app.play("item fvl_ptrlv_video_list 1");
        assertEquals("信号源(0/0),IPC(0/0),NVR,Lobby", rows(R.id.fvl_ptrlv_video_list));
    }

    @Test
    public void aSequenceTappedAfterASearchOrARefreshIsTakenByItsID() throws Exception {
        openMain();
        app.play("click fmr_btn_poolling_resources", "type fspl_et_device_search Em");
        until(() -> rows(R.id.fspl_ptrlv_pooling_list).equals("Empty"));
        // Row 0 is Empty here and 巡逻一 after the refresh, and the toast differs between them, so
        // what is taken follows the sequence and not the row position.
        app.play("item fspl_ptrlv_pooling_list 0");
        assertEquals("1---12", toast());
        app.play("type fspl_et_device_search", "drag fspl_ptrlv_pooling_list 100 10 100 300");
        app.settle(600);
        app.play("item fspl_ptrlv_pooling_list 0");
        assertEquals("1---11", toast());
    }

    @Test
    public void itsButtonsOpenTheStreamPopupAndTheSplitPopup() throws Exception {
        openMain();
        app.play("click fmt_iv_split_screen");
        // The stream popup opens with smooth selected, and picking HD closes it and writes the
        // matching text on the wall's stream label.
        assertTrue(app.usable("dsp_tv_smooth").isSelected());
        app.settle(500); // past the fast double click guard
        app.play("click dsp_tv_HD");
        assertNull(app.popup());
        assertEquals(app.top().getString(R.string.stream_qx_info), ((TextView) app.usable("fmt_tv_wall_code_stream")).getText().toString());
        app.settle(500);
        app.play("click fmt_iv_create_one_window");
        assertTrue(app.usable("dss_iv_onescreen").isSelected());
        app.settle(500);
        app.play("click dss_iv_fourscreen");
        assertNull(app.popup());
        // After the four-way split only window 1001 has pane mode 400, and every other window on
        // the device keeps 100.
        for (WindowInfoBean w : ShadowPlayerWrapper.live(80, 1).getWindowInfoList()) {
            assertEquals(w.getWindowID() == 1001 ? 400 : 100, w.getWindowPaneMod());
        }
    }

    private void openMain() throws Exception {
        login(80);
        app.play("start MainActivity");
        // The grid is drawn only after the wall data arrives, so waiting for a non-empty cell
        // list, and not just for the activity, avoids reading an empty grid.
        until(() -> app.top() instanceof MainActivity && !cells(false).isEmpty());
    }

    /** Texts of the rows a list shows, without the pull-to-refresh header. */
    private String rows(int id) {
        View v = app.top().findViewById(id);
        // A PullToRefreshListView wraps the real list, so the inner AdapterView is taken from it
        // and any other id is used as it stands.
        AdapterView<?> l = (AdapterView<?>) (v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : v);
        int headers = l instanceof ListView ? ((ListView) l).getHeaderViewsCount() : 0;
        StringJoiner s = new StringJoiner(",");
        for (int i = 0; i < l.getChildCount(); i++) {
            // getChildAt counts from the first visible row, so adding getFirstVisiblePosition
            // gives the adapter position, and positions below the header count are skipped.
            // Example: with one header and the top visible, child 0 is the header and is left out.
            // Only rows on screen are read.
            if (l.getFirstVisiblePosition() + i >= headers) {
                s.add(text(l.getChildAt(i)));
            }
        }
        return s.toString();
    }

    /** Labels of the wall grid's cells (only the focused ones if asked). */
    private String cells(boolean focused) {
        StringJoiner s = new StringJoiner(",");
        ViewGroup page = app.top().findViewById(R.id.fts_view_wall_pageview);
        // When the page view or its first child is missing the loop never runs and the result is
        // "".
        ViewGroup grid = page == null ? null : (ViewGroup) page.getChildAt(0);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof WallScreenContainView) {
                WallScreenContainView c = (WallScreenContainView) grid.getChildAt(i);
                // With focused false every cell is listed, and with it true only cells whose
                // _PlayViewBorderContainer has the focus are listed.
                if (!focused || c._PlayViewBorderContainer.isFocused()) {
                    s.add(text(c));
                }
            }
        }
        return s.toString();
    }

    private static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        // The search is depth-first over the children in order and stops at the first non-empty
        // text, so a cell's first label wins, and a tree with no text yields "".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) {
                return t;
            }
        }
        return "";
    }
}
