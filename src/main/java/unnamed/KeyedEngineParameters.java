package unnamed;

/**
 * The engine of a {@link BlockCipherAdapter} with the key it runs under.
 */
public class KeyedEngineParameters extends EngineParameters {
    private final byte[] key;

    public KeyedEngineParameters(EngineFactory engineFactory, byte[] key) {
        super(engineFactory);
        this.key = ByteUtils.clone(key);
    }

    public byte[] getKey() {
        return ByteUtils.clone(key);
    }
}
