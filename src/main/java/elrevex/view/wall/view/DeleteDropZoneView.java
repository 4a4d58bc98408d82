/*
 * A plain view whose only behavior is a fixed solid background color set at construction.
 */
package elrevex.view.wall.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * 拖放删除区域
 */
public class DeleteDropZoneView extends View {

    public DeleteDropZoneView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xC0, 0x39, 0x2B));
    }
}
