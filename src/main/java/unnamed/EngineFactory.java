package unnamed;

/**
 * Makes a new block engine each time it is asked.
 */
public interface EngineFactory {
    KeyedBlockEngine createEngine();
}
