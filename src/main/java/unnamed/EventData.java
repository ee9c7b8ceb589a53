package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An analytics event of the engine: its id and its named values.
 */
public final class EventData {
    private final String eventId;
    private final Map<String, Object> values;

    private EventData(String eventId, Map<String, Object> values) {
        this.eventId = eventId;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, Object> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return eventId + values;
    }

    /**
     * Collects the values of an event.
     */
    public static final class Params {
        private final String eventId;
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Params(String eventId) {
            this.eventId = eventId;
        }

        public Params putNumber(String key, Number value) {
            values.put(key, value);
            return this;
        }

        public Params putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Params putBoolean(String key, boolean value) {
            values.put(key, value);
            return this;
        }

        /**
         * The event with the values put so far.
         */
        public EventData build() {
            return new EventData(eventId, values);
        }
    }
}
