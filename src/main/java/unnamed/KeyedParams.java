package unnamed;

/**
 * The engine of a {@link StreamCipherEngine} with the key it runs under.
 */
public class KeyedParams implements CipherKey {
    private final StreamEngineFactory cipherParams;

    private final byte[] key;

    public KeyedParams(StreamEngineFactory cipherParams, byte[] key) {
        this.cipherParams = cipherParams;
        this.key = ByteUtils.clone(key);
    }

    public StreamEngineFactory getCipherParams() {
        return cipherParams;
    }

    @Override
    public byte[] getKey() {
        return ByteUtils.clone(key);
    }
}
