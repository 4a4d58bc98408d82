package elrevex.operation.util.http;

import java.util.List;

/** A task whose result is a list, handed to update(List) instead of update(). */
public abstract class AbTaskListListener extends AbTaskListener {

    public abstract void update(List<?> result);
}
