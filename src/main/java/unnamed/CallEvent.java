package unnamed;

/**
 * One kind of call with how often it ran and how long it took in total.
 */
public class CallEvent {
    private final String eventType;
    private int count;
    private long duration;

    public CallEvent(String eventType, int count, long duration) {
        this.eventType = eventType;
        this.count = count;
        this.duration = duration;
    }

    public String getEventType() {
        return eventType;
    }

    public int getCount() {
        return count;
    }

    public long getDuration() {
        return duration;
    }

    void merge(CallEvent other) {
        this.count += other.count;
        this.duration += other.duration;
    }
}
