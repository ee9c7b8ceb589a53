package unnamed;

/**
 * Topic-based publish and subscribe. subscribe returns an int handle, which unsubscribe takes
 * back.
 */
public interface EventQueue{
    int subscribe(String str,EventListener eventListener);
    int subscribe(String str,Object obj,EventListener eventListener);
    void unsubscribe(int i);
    void publish(String str,Object obj);
    void publish(String str,Object obj,Object obj2);

    /**
     * Told of each event of a topic it subscribed to.
     */
    interface EventListener {
        void onEvent(Message message);
    }

    /**
     * One event: its topic and its data.
     */
    final class Message {
        private final String topic;

        private final JsonMap data;

        public Message(String topic, JsonMap data) {
            this.topic = topic;
            this.data = data;
        }

        public String getTopic() {
            return topic;
        }

        public JsonMap getData() {
            return data;
        }

        /**
         * The data as the given type: the map itself, or a message channel message read from it;
         * null when the data cannot be read as that type.
         */
        public <T> T getPayload(Class<T> type) {
            if (data == null) {
                return null;
            }
            if (type.isInstance(data)) {
                return type.cast(data);
            }
            if (type == MessageChannelData.Builder2.class) {
                return type.cast(MessageChannelData.Builder2.fromMap(data));
            }
            return null;
        }
    }
}
