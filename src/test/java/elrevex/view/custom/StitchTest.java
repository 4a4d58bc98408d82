/*
 * Checks stitch mode on the port-81 device. Tapping screens selects them, trial merges the
 * selection or splits a merged block, and apply, cancel or return decide what reaches the device.
 * It also checks the screen on/off switch. enterStitchMode logs in, opens stitch mode and waits
 * for the blocks to match SEED. tap turns a column and row into a pixel point on the drawing
 * paper. blocks and onDevice both give sorted "name:left,top,right,bottom" strings, so the app and
 * the device compare directly.
 */
package elrevex.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elrevex.AppTest;
import elrevex.model.bean.resource.WindowInfoBean;
import stubs.device.ShadowPlayerWrapper;

/**
 * Stitch mode and the screen switch on the device without window roaming (port 81): a 2x2 wall with
 * window 1 merged over the top row and windows 3 and 4 below.
 */
public class StitchTest extends AppTest {
    /**
     * Each screen is 10080 units wide, so the wall spans 0 to 20160 both ways. Window 1 covers the
     * top row, and 3 and 4 cover the lower cells.
     */
    private static final String SEED = "1:0,0,20160,10080 3:0,10080,10080,20160 4:10080,10080,20160,20160";

    @Test
    public void mergesSplitsAndAppliesToTheDevice() throws Exception {
        enterStitchMode();
        tap(0, 1);
        tap(1, 1);
        app.play("click fmt_iv_splicing_trial");
        // Trial merges the two bottom screens into one block. Tapping the merged top block and
        // cancelling splits it, and in the expected result its halves are named 1 and 2 while the
        // bottom block keeps 3.
        tap(0, 0);
        app.play("click fmt_iv_splicing_cancel");
        String split = "1:0,0,10080,10080 2:10080,0,20160,10080 3:0,10080,20160,20160";
        assertEquals(split, blocks());
        app.play("click fmt_iv_splicing_accept");
        until(() -> count(WindowBlockView.class) == 3);
        assertEquals(split, onDevice());
        // After accept the tool bar is back and no stitch blocks remain, so stitch mode has ended.
        assertTrue(screen.findViewById(R.id.adc_inc_tools).isShown());
        assertEquals("", blocks());
    }

    @Test
    public void switchesTheWallScreensOffAndOn() throws Exception {
        login(81);
        app.play("click fmt_iv_screen_switch", "click dss_iv_screen_switch_off");
        assertEquals(screen.getString(R.string.switch_off_succeed), toast());
        assertFalse(ShadowPlayerWrapper.screensOn(81, 1));
        app.play("click dss_iv_screen_switch_on");
        assertEquals(screen.getString(R.string.switch_on_succeed), toast());
        assertTrue(ShadowPlayerWrapper.screensOn(81, 1));
    }

    @Test
    public void mergesOnlyAWholeRectangleOfSingleScreensAndNamesTheParts() throws Exception {
        enterStitchMode();
        tap(0, 0);
        tap(0, 1);
        app.play("click fmt_iv_splicing_trial");
        // The selection holds part of the merged window 1, so trial is refused. The second tap on
        // (0,1) deselects that screen, and cancel splits window 1 into four single screens.
        assertEquals(screen.getString(R.string.forbit_hastitched), toast());
        tap(0, 1);
        app.play("click fmt_iv_splicing_cancel");
        assertEquals("1:0,0,10080,10080 2:10080,0,20160,10080 3:0,10080,10080,20160 4:10080,10080,20160,20160", blocks());
        tap(0, 0);
        tap(1, 1);
        app.play("click fmt_iv_splicing_trial");
        // The diagonal pair is not a rectangle and is refused. Adding the other two screens
        // selects the whole wall, which trial merges into block 1.
        assertEquals(screen.getString(R.string.forbit_stitch), toast());
        tap(1, 0);
        tap(0, 1);
        app.play("click fmt_iv_splicing_trial");
        assertEquals("1:0,0,20160,20160", blocks());
        // leaving without apply changes nothing
        app.play("click fmt_iv_splicing_return");
        until(() -> count(WindowBlockView.class) == 3);
        assertEquals(SEED, onDevice());
    }

    private void enterStitchMode() throws Exception {
        login(81);
        app.play("click fmt_iv_splicing_screen");
        until(() -> blocks().equals(SEED));
    }

    /** Taps the screen at column c, row r of the 2x2 wall. */
    private void tap(int c, int r) throws Exception {
        // This is the centre of the chosen screen: with a width of 800, c = 1 gives 800 * 3 / 4 =
        // 600. Multiplying before the integer division avoids losing the fraction early.
        app.play("tap adc_dpv_drawing_paper " + paper.getWidth() * (2 * c + 1) / 4 + " " + paper.getHeight() * (2 * r + 1) / 4);
    }

    /** The stitch blocks shown, as "name:area" in device units, by name. */
    private String blocks() {
        List<String> s = new ArrayList<>();
        for (int i = 0; i < paper.getChildCount(); i++) {
            if (paper.getChildAt(i) instanceof StitchBlock) {
                StitchBlock b = (StitchBlock) paper.getChildAt(i);
                s.add(b.getWindowInfoBean().getWindowName() + ":" + b.getRl() + "," + b.getRt() + "," + b.getRr() + "," + b.getRb());
            }
        }
        // Sorting makes the result independent of the order the children were added in.
        Collections.sort(s);
        return String.join(" ", s);
    }

    private static String onDevice() {
        List<String> s = new ArrayList<>();
        for (WindowInfoBean w : ShadowPlayerWrapper.live(81, 1).getWindowInfoList()) {
            s.add(w.getWindowName() + ":" + w.getWindowAreaTopLeftX() + "," + w.getWindowAreaTopLeftY() + ","
                    + w.getWindowAreaBottomRightX() + "," + w.getWindowAreaBottomRightY());
        }
        Collections.sort(s);
        return String.join(" ", s);
    }
}
