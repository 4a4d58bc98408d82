package elrevex.operation.util.http;

/**
 * A job for AbTaskPool: its listener, and the result that AbTaskPool hands to the listener's
 * update.
 */
public class AbTaskItem {

    public AbTaskListener listener;

    private Object result;

    public AbTaskListener getListener() {
        return listener;
    }

    public Object getResult() {
        return result;
    }
}
