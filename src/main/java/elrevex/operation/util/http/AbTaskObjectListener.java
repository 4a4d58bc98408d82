package elrevex.operation.util.http;

/** A task whose result is an object, handed to update(Object) instead of update(). */
public abstract class AbTaskObjectListener extends AbTaskListener {

    public abstract void update(Object result);
}
