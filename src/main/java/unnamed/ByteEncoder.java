package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * Interface for simple encoders for byte level data.
 */
public interface ByteEncoder {
    /**
     * Encode the given parameters.
     *
     * @return the encoded data as a byte array.
     */
    byte[] encode(AsymmetricKeyParameter params);
}
