/*
 * Checks the scene list on the display control screen: switching, saving over or as new, renaming,
 * deleting, and refusing empty choices or names. openScenes logs in on port 80, waits past the
 * refresh throttle and opens the list. refreshed, redrawn and until make each step wait for the
 * asynchronous list refresh, the wall redraw and the progress dialog. listed and onDevice write
 * the app's list and ShadowPlayerWrapper's scenes in the same form through names, so one string
 * comparison checks names, order and which scene is current.
 */
package elrevex.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.StringJoiner;

import elrevex.AppTest;
import elrevex.model.bean.resource.SceneInfoBean;
import elrevex.view.adapter.SceneListAdapter;
import elrevex.view.custom.WindowBlockView;
import elrevex.view.diaglog.CustomProgress;
import elrevex.view.pulltorefreshlib.PullToRefreshListView;
import stubs.Start;
import stubs.device.ShadowPlayerWrapper;

/** Scenes of Wall A on the device with window roaming (port 80): Day (current, 3 windows), 夜间 (4), 会议 (1). */
public class ScenesTest extends AppTest {

    @Test
    public void switchesSceneByDoubleTapUpWallIconAndStart() throws Exception {
        openScenes();
        // A double tap on row 1 switches to 夜间, so the wall redraws with its four windows and the
        // star moves there.
        app.play("doubleitem adc_ptrlv_scene 1");
        redrawn(4);
        assertEquals("Day,夜间*,会议", listed());
        // The up-wall icon of row 2 switches to 会议, which has one window. A single tap on row 0
        // only opens the edit bar, and its start button makes the switch.
        app.play("click sli_iv_scene_up_wall 2");
        redrawn(1);
        assertEquals("Day,夜间,会议*", listed());
        app.play("item adc_ptrlv_scene 0");
        until(() -> shown(R.id.adc_rl_scene_edit));
        app.play("click sueb_btn_start");
        redrawn(3);
        assertEquals("Day*,夜间,会议", listed());
        // The app and the device must agree on names, order and the current scene.
        assertEquals(listed(), onDevice());
    }

    @Test
    public void savesOverTheCurrentSceneAndAsANewOne() throws Exception {
        openScenes();
        app.play("click fmt_iv_create_one_window");
        // The new window added to Day's three makes four. The plain save then writes them over the
        // current scene, Day.
        until(() -> count(WindowBlockView.class) == 4);
        refreshed("click fmt_iv_wall_save_scene", "click dsvs_btn_save");
        assertEquals(screen.getString(R.string.dlg_scene_save_succeed), toast());
        // the saved Day comes back with the new window
        app.play("doubleitem adc_ptrlv_scene 2");
        redrawn(1);
        app.play("doubleitem adc_ptrlv_scene 0");
        redrawn(4);
        app.play("click fmt_iv_wall_save_scene", "type dsvs_et_name Evening", "click dsvs_btn_save_as");
        // Save as appends Evening at the end and makes it the current scene.
        until(() -> listed().equals("Day,夜间,会议,Evening*"));
        assertEquals(listed(), onDevice());
    }

    @Test
    public void renamesASceneFromTheEditBar() throws Exception {
        openScenes();
        app.play("item adc_ptrlv_scene 2");
        until(() -> shown(R.id.adc_rl_scene_edit));
        app.play("click sueb_btn_eidt", "type dse_et_name Meeting", "click dse_btn_ok");
        until(() -> listed().equals("Day*,夜间,Meeting"));
        assertEquals(listed(), onDevice());
        assertFalse(shown(R.id.adc_rl_scene_edit));
    }

    @Test
    public void deletesOneFromTheEditBarAndSeveralFromTheDeleteBar() throws Exception {
        openScenes();
        app.settle(1100); // past the one-per-second refresh throttle
        app.play("item adc_ptrlv_scene 1");
        until(() -> shown(R.id.adc_rl_scene_edit));
        app.play("click sueb_btn_delete", "click da_btn_ok");
        until(() -> listed().equals("Day*,会议"));
        app.settle(1100);
        // A long press opens the delete bar, and cancelling after select all must leave both the
        // list and the device as they were.
        app.play("longitem adc_ptrlv_scene 0", "click sdeb_btn_select_all", "click sdeb_btn_cancle");
        assertFalse(shown(R.id.adc_rl_scene_delete));
        assertEquals("Day*,会议", onDevice());
        app.play("longitem adc_ptrlv_scene 0", "click sdeb_btn_select_all", "click sdeb_btn_delete", "click da_btn_ok");
        until(() -> listed().isEmpty());
        assertEquals("", onDevice());
        // With every scene deleted, the no-result text takes the list's place.
        assertEquals(screen.getString(R.string.no_result_scene),
                ((TextView) screen.findViewById(R.id.adc_tv_no_result_scene)).getText().toString());
    }

    @Test
    public void theCurrentSceneFollowsTheSwitchThroughASearchAndDecidesWhatSaveOffers() throws Exception {
        openScenes();
        app.play("type adc_et_keywords_scene 会");
        until(() -> listed().equals("会议"));
        // In the filtered list row 0 is 会议, not Day, so the switch has to go by the row's scene
        // and not its position in the full list.
        app.play("doubleitem adc_ptrlv_scene 0");
        redrawn(1);
        app.play("type adc_et_keywords_scene");
        until(() -> listed().equals("Day,夜间,会议*"));
        app.play("click fmt_iv_wall_save_scene");
        // The save dialog names the current scene, so the star set during the search drives what
        // is saved over.
        assertEquals("会议", ((TextView) app.usable("dsvs_tv_current_name")).getText().toString());
        app.play("click dsvs_btn_cancel");
        // with the current scene deleted, only "save as" is offered
        app.settle(1100);
        app.play("item adc_ptrlv_scene 2");
        until(() -> shown(R.id.adc_rl_scene_edit));
        app.play("click sueb_btn_delete", "click da_btn_ok");
        until(() -> listed().equals("Day,夜间"));
        app.play("click fmt_iv_wall_save_scene");
        // Once the current scene is deleted there is none, and the dialog hides the save-over
        // part.
        assertFalse(Start.dialog().findViewById(R.id.dsvs_ll_current).isShown());
    }

    @Test
    public void refusesAnEmptyDeleteSelectionAndEmptyNames() throws Exception {
        openScenes();
        // Delete with nothing selected, save as with no name, and a rename to an empty name each
        // stop at a toast. Cancelling the delete confirmation leaves all three scenes on the
        // device.
        app.play("longitem adc_ptrlv_scene 0", "click sdeb_btn_delete");
        assertEquals(screen.getString(R.string.scene_select_none), toast());
        app.play("click sdeb_btn_cancle", "click fmt_iv_wall_save_scene", "click dsvs_btn_save_as");
        assertEquals(screen.getString(R.string.dlg_scene_name_empty), toast());
        app.play("click dsvs_btn_cancel", "item adc_ptrlv_scene 1");
        until(() -> shown(R.id.adc_rl_scene_edit));
        app.play("click sueb_btn_eidt", "type dse_et_name", "click dse_btn_ok");
        assertEquals(screen.getString(R.string.dlg_scene_name_empty), toast());
        app.play("click dse_btn_cancel", "click sueb_btn_delete", "click da_btn_cancel");
        assertEquals("Day*,夜间,会议", onDevice());
    }

    private void openScenes() throws Exception {
        login(80);
        app.settle(1100); // past the one-per-second refresh throttle
        refreshed("click adc_rl_scene");
        assertEquals("Day*,夜间,会议", listed());
    }

    /**
     * Plays the steps, then waits for the scene list refresh they start to come back (the list then
     * holds new beans): the query after a scene switch made while it still runs finds the scene lock
     * busy and is dropped.
     */
    private void refreshed(String... steps) throws Exception {
        // The list must hold a scene beforehand, or get(0) throws. The wait compares by identity,
        // since a refresh brings new bean objects even when the names are unchanged, and an empty
        // list also ends it.
        Object before = adapter().getVisibleScenes().get(0);
        app.play(steps);
        until(() -> adapter().getVisibleScenes().isEmpty() || adapter().getVisibleScenes().get(0) != before);
    }

    /** Waits for the wall to show n windows and the progress dialog to close. */
    private void redrawn(int n) throws Exception {
        // Both conditions must hold in the same poll: the wall shows n window blocks and no
        // progress dialog is still open.
        until(() -> count(WindowBlockView.class) == n && !busy());
    }

    private static boolean busy() {
        // ShadowDialog also lists dialogs that were dismissed, so only a CustomProgress that is
        // still showing counts as busy.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomProgress && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private boolean shown(int id) {
        return screen.findViewById(id).isShown();
    }

    /** The scene list as shown, the current scene (play icon) marked with *. */
    private String listed() {
        return names(adapter().getVisibleScenes());
    }

    private SceneListAdapter adapter() {
        ListAdapter a = ((PullToRefreshListView) screen.findViewById(R.id.adc_ptrlv_scene)).getRefreshableView().getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter when the pull-to-refresh header is
        // added, so it is unwrapped to reach the SceneListAdapter.
        return (SceneListAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    private static String onDevice() {
        return names(ShadowPlayerWrapper.scenes(80, 1));
    }

    private static String names(List<SceneInfoBean> scenes) {
        StringJoiner s = new StringJoiner(",");
        for (SceneInfoBean b : scenes) {
            // The scene with getIsCurrentScene equal to 1 gets a star, for example "Day*,夜间,会议",
            // and an empty list gives "".
            s.add(b.getSceneName() + (b.getIsCurrentScene() == 1 ? "*" : ""));
        }
        return s.toString();
    }
}
