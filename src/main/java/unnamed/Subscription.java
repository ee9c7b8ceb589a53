package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A listener on a topic, with an optional filter: an event reaches it only when each key of the
 * filter has the same value in the event.
 */
public class Subscription {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id;

    private final String topic;

    private final JsonMap filter;

    private final EventQueue.EventListener listener;

    public Subscription(String topic, JsonMap filter, EventQueue.EventListener listener) {
        this.id = NEXT_ID.getAndIncrement();
        this.topic = topic;
        this.filter = filter;
        this.listener = listener;
    }

    /**
     * @return the id, never 0
     */
    public int getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    EventQueue.EventListener getListener() {
        return listener;
    }

    boolean matches(JsonMap data) {
        if (filter == null || filter.isEmpty()) {
            return true;
        }
        if (data == null) {
            return false;
        }
        for (String key : filter.keys()) {
            if (!Objects.equals(String.valueOf(filter.get(key)), String.valueOf(data.get(key)))) {
                return false;
            }
        }
        return true;
    }
}
