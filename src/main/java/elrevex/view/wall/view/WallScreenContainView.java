/*
 * The AndroidAnnotations subclass fills in the layout and fields; create the cell through
 * WallScreenContainView_.build so that tvName is bound first.
 */
package elrevex.view.wall.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitia.app.smb.phone.elrevex.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 电视墙预览网格中的一个输出屏，显示其输出通道号。
 */
@EViewGroup(R.layout.wall_screen_contain_view)
public class WallScreenContainView extends RelativeLayout {

    /**
     * Index of this cell in the grid.
     */
    public int viewId;

    @ViewById(R.id.playview_win_border_frame)
    public RelativeLayout _PlayViewBorderContainer;
    @ViewById(R.id.wscv_tv_name)
    TextView tvName;

    public WallScreenContainView(Context context) {
        super(context);
    }

    public void showVideoOutID(int videoOutID) {
        // tvName is null until binding, so this throws if called on an unbound instance.
        tvName.setText(String.valueOf(videoOutID));
    }
}
