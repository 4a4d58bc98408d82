package elrevex.operation.util.http;

/**
 * A task for AbTaskPool: get() runs on a pool thread, update() afterwards on the main thread.
 */
public abstract class AbTaskListener {

    public abstract void get();

    public void update() {
    }
}
