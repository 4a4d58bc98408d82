package elrevex.view.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import elrevex.AppTest;
import elrevex.view.custom.DrawingPaperView;
import elrevex.view.custom.WallBlockView;
import elrevex.view.custom.WindowBlockView;

public class LoginTest extends AppTest {

    @Test
    public void logsInAndDrawsTheCurrentWall() throws Exception {
        DisplayControlActivity screen = login(80);
        DrawingPaperView paper = screen.findViewById(com.lanvitia.app.smb.phone.elrevex.R.id.adc_dpv_drawing_paper);
        until(() -> count(paper, WindowBlockView.class) == 3);
        assertEquals(4, count(paper, WallBlockView.class));
    }

    private static int count(android.view.ViewGroup g, Class<?> type) {
        int n = 0;
        for (int i = 0; i < g.getChildCount(); i++) {
            android.view.View c = g.getChildAt(i);
            n += type.isInstance(c) ? 1 : c instanceof android.view.ViewGroup ? count((android.view.ViewGroup) c, type) : 0;
        }
        return n;
    }
}
