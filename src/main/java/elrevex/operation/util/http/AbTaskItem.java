package elrevex.operation.util.http;

/**
 * A job for AbTaskPool: its listener, and the result that the listener's get() stores with
 * setResult for its update.
 */
public class AbTaskItem {

    public AbTaskListener listener;

    private Object result;

    public AbTaskItem(AbTaskListener listener) {
        this.listener = listener;
    }

    public AbTaskListener getListener() {
        return listener;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
