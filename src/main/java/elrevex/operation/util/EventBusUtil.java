package elrevex.operation.util;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus: the default EventBus, which HttpHandler also posts to directly.
 */
public class EventBusUtil {

    private static final EventBusUtil INSTANCE = new EventBusUtil();

    private final EventBus mEventBus = EventBus.getDefault();

    public static EventBusUtil getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        mEventBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        mEventBus.unregister(subscriber);
    }

    public void post(Object event) {
        mEventBus.post(event);
    }
}
