package elrevex.view.diaglog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that waits its turn in LoginActivity's dialog queue. The queue shows it only while
 * context is the top activity, and drops a second dialog with the same tag.
 */
public class QueueDialog extends Dialog {

    public Context context;

    public String dialogTag = getClass().getSimpleName();

    public QueueDialog(Context context) {
        super(context);
        this.context = context;
    }

    public String getDialogTag() {
        return dialogTag;
    }
}
