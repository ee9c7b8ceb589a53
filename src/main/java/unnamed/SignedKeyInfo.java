/*
 * ASN.1 structure pairing an AlgorithmIdentifier with public key bytes held as an OCTET STRING,
 * encoded as a two-element DER SEQUENCE. getInstance either returns an existing instance or parses
 * a sequence, and getAsn1Object writes the fields back in the same order.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class SignedKeyInfo extends ASN1Object {

    private final AlgorithmIdentifier algorithm;

    private final org.bouncycastle.asn1.ASN1OctetString publicKey;

    public SignedKeyInfo(AlgorithmIdentifier keyAlg, byte[] publicKeyInfo) {
        this.algorithm = keyAlg;
        publicKey = new org.bouncycastle.asn1.DEROctetString(ByteUtils.copy(publicKeyInfo));
    }

    /**
     * Reads element 0 as the algorithm and element 1 as the key, matching the order getAsn1Object
     * writes; any further elements are ignored.
     */
    private SignedKeyInfo(org.bouncycastle.asn1.ASN1Sequence seq) {
        algorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
        publicKey = org.bouncycastle.asn1.ASN1OctetString.getInstance(seq.getObjectAt(1));
    }

    public static SignedKeyInfo getInstance(Object obj) {
        if (obj instanceof SignedKeyInfo) {
            return (SignedKeyInfo) obj;
        }

        if (obj != null) {
            return new SignedKeyInfo(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        // Null input yields null rather than an exception.
        return null;
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        // Capacity 2 matches the two fields. The order must stay algorithm then key for the
        // sequence constructor to read it back.
        org.bouncycastle.asn1.ASN1EncodableVector value = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        value.add(algorithm);
        value.add(publicKey);
        return new org.bouncycastle.asn1.DERSequence(value);
    }

    public byte[] getPublicKeyBytes() {
        return ByteUtils.copy(publicKey.getOctets());
    }

    public AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }
}
