package unnamed;

/**
 * Makes a new stream engine each time it is asked.
 */
public interface StreamEngineFactory {
    KeyedStreamEngine createEngine();
}
