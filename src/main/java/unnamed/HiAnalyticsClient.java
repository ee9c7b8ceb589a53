package unnamed;

import java.util.LinkedHashMap;

/**
 * Where analytics events are sent: operation events and maintenance events, each with its
 * parameters in order.
 */
public interface HiAnalyticsClient {
    void onEvent(String eventId, LinkedHashMap<String, String> params);

    void onEventMaint(String eventId, LinkedHashMap<String, String> params);
}
