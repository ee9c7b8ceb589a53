package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscriptions of one topic. An event fired on the channel reaches every subscription whose
 * filter it matches, in the order they were added.
 */
public class EventChannel {
    private static final String TAG = "EventChannel";

    private final String topic;

    private final EventHub hub;

    private final List<Subscription> subscriptions = new ArrayList<>();

    EventChannel(String topic, EventHub hub) {
        this.topic = topic;
        this.hub = hub;
    }

    public String getTopic() {
        return topic;
    }

    /**
     * @return false when the subscription has no listener or is already on the channel
     */
    public synchronized boolean addSubscription(Subscription subscription) {
        if (subscription == null || subscription.getListener() == null
                || subscriptions.contains(subscription)) {
            return false;
        }
        subscriptions.add(subscription);
        return true;
    }

    public synchronized void removeSubscription(int id) {
        subscriptions.removeIf(subscription -> subscription.getId() == id);
    }

    synchronized boolean hasSubscription(int id) {
        for (Subscription subscription : subscriptions) {
            if (subscription.getId() == id) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isEmpty() {
        return subscriptions.isEmpty();
    }

    /**
     * Drops the channel from the hub; a later getChannel of the topic makes a new one.
     */
    public void release() {
        hub.remove(this);
    }

    /**
     * Hands the data to the matching subscriptions; a listener that throws does not keep the
     * others from hearing of the event.
     */
    public void fire(JsonMap data) {
        List<Subscription> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscriptions);
        }
        for (Subscription subscription : targets) {
            if (!subscription.matches(data)) {
                continue;
            }
            try {
                subscription.getListener().onEvent(new EventQueue.Message(topic, data));
            } catch (RuntimeException e) {
                HiLog.error(TAG, "listener of " + topic + " failed: " + e.getMessage());
            }
        }
    }
}
