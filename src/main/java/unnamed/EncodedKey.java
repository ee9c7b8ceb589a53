/*
 * Holds a Picnic key as its encoded bytes and registers it with the superclass as a private key,
 * since the constructor passes true. The bytes go through ByteUtils.clone when stored and again
 * each time getEncoded returns them.
 */
package unnamed;

import org.bouncycastle.pqc.crypto.picnic.PicnicKeyParameters;
import org.bouncycastle.pqc.crypto.picnic.PicnicParameters;

public class EncodedKey
        extends PicnicKeyParameters {

    private final byte[] encodedBytes;

    public EncodedKey(PicnicParameters curve, byte[] encodedBytes) {
        super(true, curve);
        this.encodedBytes = ByteUtils.clone(encodedBytes);
    }

    public byte[] getEncoded() {
        return ByteUtils.clone(encodedBytes);
    }
}
