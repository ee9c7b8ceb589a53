package unnamed;

/**
 * Receives the events that cards and pages track.
 */
public interface EventTracker {
    void track(Object event);
}
