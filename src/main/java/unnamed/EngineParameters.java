package unnamed;

/**
 * Names the engine that a {@link BlockCipherAdapter} runs.
 */
public class EngineParameters {
    private final EngineFactory engineFactory;

    public EngineParameters(EngineFactory engineFactory) {
        this.engineFactory = engineFactory;
    }

    public EngineFactory getEngineFactory() {
        return engineFactory;
    }
}
