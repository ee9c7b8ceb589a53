package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * Holds a private copy of the given bytes.
 *
 */
public class NewHopePublicKeyParameters extends AsymmetricKeyParameter {

    /**
     * Never handed out by this class as is; getBytes returns ByteUtils.clone of it instead.
     */
    final byte[] bytes;

    /**
     * Constructor with the bytes.
     *
     * @param bytes the bytes, copied
     */
    public NewHopePublicKeyParameters(byte[] bytes) {
        super(false);
        this.bytes = ByteUtils.clone(bytes);
    }

    /**
     * Returns a copy of the held bytes.
     *
     * @return a copy of this.bytes
     */
    public byte[] getBytes() {
        return ByteUtils.clone(bytes);
    }
}
