package unnamed;

/**
 * Two-element ASN.1 sequence holding the algorithm first and the public key second.
 */
public class SignedKeyInfo extends ASN1Object {

    private final DistinguishedName algorithm;

    private final org.bouncycastle.asn1.s publicKey;

    public SignedKeyInfo(DistinguishedName keyAlg, byte[] publicKeyInfo) {
        this.algorithm = keyAlg;
        publicKey = new org.bouncycastle.asn1.n1(ByteUtils.copy(publicKeyInfo));
    }

    private SignedKeyInfo(org.bouncycastle.asn1.x seq) {
        // Element order must match i(): algorithm at 0, key at 1.
        algorithm = DistinguishedName.getInstance(seq.K(0));
        publicKey = org.bouncycastle.asn1.s.H(seq.K(1));
    }

    public static SignedKeyInfo getInstance(Object obj) {
        // An existing instance is returned as is. Any other non-null input is parsed as a
        // sequence, and null returns null.
        if (obj instanceof SignedKeyInfo) {
            return (SignedKeyInfo) obj;
        }

        if (obj != null) {
            return new SignedKeyInfo(org.bouncycastle.asn1.x.I(obj));
        }

        return null;
    }

    @Override
    public org.bouncycastle.asn1.u i() {
        org.bouncycastle.asn1.e value = new org.bouncycastle.asn1.e(2);
        value.a(algorithm);
        value.a(publicKey);
        return new org.bouncycastle.asn1.r1(value);
    }

    public byte[] getPublicKeyBytes() {
        return ByteUtils.copy(publicKey.J());
    }

    public DistinguishedName getAlgorithm() {
        return algorithm;
    }
}
