package unnamed;

/**
 * Holds an AlgorithmParams2 with its key bytes, passed through ArrayUtils.clone on the way in and
 * out.
 */
public class KeyBytesHolder {
    private final AlgorithmParams2 key;

    private final byte[] keyBytes;

    public KeyBytesHolder(AlgorithmParams2 key, byte[] keyBytes) {
        this.key = key;
        this.keyBytes = ArrayUtils.clone(keyBytes);
    }

    public AlgorithmParams2 getKey() {
        return this.key;
    }

    public byte[] getKeyBytes() {
        return ArrayUtils.clone(this.keyBytes);
    }
}
