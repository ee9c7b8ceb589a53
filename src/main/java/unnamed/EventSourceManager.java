package unnamed;

/**
 * The service of the "jmessage" module that keeps the event channels, one per topic.
 */
public interface EventSourceManager {
    /**
     * @param topic the topic of the events
     * @return the channel of the topic
     */
    EventChannel getChannel(String topic);

    /**
     * @param subscriptionId an id that {@link Subscription#getId()} gave
     * @return the channel holding that subscription; null when none does
     */
    EventChannel findChannel(int subscriptionId);
}
