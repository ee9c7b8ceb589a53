package unnamed;

public class EncodedKey
        extends CurveKeyParameters {

    private final byte[] encodedBytes;

    public EncodedKey(CurveParameters curve, byte[] encodedBytes) {
        super(true, curve);
        this.encodedBytes = ByteUtils.clone(encodedBytes);
    }

    public byte[] getEncoded() {
        return ByteUtils.clone(encodedBytes);
    }
}
