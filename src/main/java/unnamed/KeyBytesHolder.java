package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * Holds an AsymmetricKeyParameter with its key bytes, passed through ArrayUtils.clone on the way in and
 * out.
 */
public class KeyBytesHolder {
    private final AsymmetricKeyParameter key;

    private final byte[] keyBytes;

    public KeyBytesHolder(AsymmetricKeyParameter key, byte[] keyBytes) {
        this.key = key;
        this.keyBytes = ArrayUtils.clone(keyBytes);
    }

    public AsymmetricKeyParameter getKey() {
        return this.key;
    }

    public byte[] getKeyBytes() {
        return ArrayUtils.clone(this.keyBytes);
    }
}
