/*
 * Constant names for the "jmessage" channel and its nested "mq" queue.
 */
package unnamed;

public final class ChannelConfig {

    public static final String CHANNEL_NAME = "jmessage";

    public static final class QueueConfig {

        public static final String QUEUE_NAME = "mq";
    }
}
