/*
 * Receives each EventData that should be processed.
 */
package unnamed;

public interface EventDataListener {
    void eventProcess(EventData event);
}
