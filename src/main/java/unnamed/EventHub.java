package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the event channels of the app by topic. A topic's channel is made when first asked for,
 * and dropped again when it is released.
 */
@RuntimeTypeMarker
public class EventHub implements EventSourceManager {
    private static final EventHub INSTANCE = new EventHub();

    private final Map<String, EventChannel> channels = new LinkedHashMap<>();

    public static EventHub getInstance() {
        return INSTANCE;
    }

    /**
     * The module framework makes its own instance; all of them share the same channels.
     */
    public EventHub() {
    }

    @Override
    public EventChannel getChannel(String topic) {
        if (topic == null || topic.isEmpty()) {
            return null;
        }
        synchronized (INSTANCE.channels) {
            EventChannel channel = INSTANCE.channels.get(topic);
            if (channel == null) {
                channel = new EventChannel(topic, INSTANCE);
                INSTANCE.channels.put(topic, channel);
            }
            return channel;
        }
    }

    @Override
    public EventChannel findChannel(int subscriptionId) {
        synchronized (INSTANCE.channels) {
            for (EventChannel channel : INSTANCE.channels.values()) {
                if (channel.hasSubscription(subscriptionId)) {
                    return channel;
                }
            }
        }
        return null;
    }

    void remove(EventChannel channel) {
        synchronized (INSTANCE.channels) {
            if (INSTANCE.channels.get(channel.getTopic()) == channel) {
                INSTANCE.channels.remove(channel.getTopic());
            }
        }
    }
}
