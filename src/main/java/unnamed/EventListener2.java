package unnamed;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface EventListener2 {
    void eventProcess(EventData event);
}
