package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sums call events by type until they are reported. The count threshold is on the total number of
 * calls kept.
 */
public class CallEventStore {
    private static final int DEFAULT_COUNT_THRESHOLD = 1000;

    private final Map<String, CallEvent> events = new LinkedHashMap<>();

    private int countThreshold = DEFAULT_COUNT_THRESHOLD;

    private int totalCount;

    CallEventStore(Context context) {
    }

    synchronized void addEvent(CallEvent event) {
        CallEvent kept = events.get(event.getEventType());
        if (kept == null) {
            events.put(event.getEventType(), new CallEvent(event.getEventType(), event.getCount(), event.getDuration()));
        } else {
            kept.merge(event);
        }
        totalCount += event.getCount();
    }

    synchronized List<CallEvent> getEvents() {
        return new ArrayList<>(events.values());
    }

    synchronized boolean isCountReached() {
        return totalCount >= countThreshold;
    }

    synchronized void clearEvents() {
        events.clear();
        totalCount = 0;
    }

    synchronized void setCountThreshold(int countThreshold) {
        this.countThreshold = countThreshold;
    }
}
