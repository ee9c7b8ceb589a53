/*
 * Represents an ASN.1 SEQUENCE of an object identifier followed by an octet string. getAsn1Object
 * encodes it, and getInstance decodes it in the same order, element 0 then element 1. The public
 * constructor wraps raw bytes passed through ByteUtils.clone, and getSOctets returns them through
 * ByteUtils.clone again.
 */
package unnamed;

public class SignatureValue
        extends ASN1Object {
    private final org.bouncycastle.asn1.ASN1ObjectIdentifier rValue;
    private final org.bouncycastle.asn1.ASN1OctetString sValue;

    public SignatureValue(org.bouncycastle.asn1.ASN1ObjectIdentifier rValue, byte[] sValue) {
        this.rValue = rValue;
        this.sValue = new org.bouncycastle.asn1.DEROctetString(ByteUtils.clone(sValue));
    }

    private SignatureValue(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        // A sequence with fewer than two elements fails here, and elements of the wrong type are
        // rejected by the getInstance calls.
        this.rValue = org.bouncycastle.asn1.ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
        this.sValue = org.bouncycastle.asn1.ASN1OctetString.getInstance(seq.getObjectAt(1));
    }

    /**
     * Returns an existing SignatureValue as is and maps null to null. Anything else must parse as
     * an ASN1Sequence, or ASN1Sequence.getInstance throws.
     */
    public static SignatureValue getInstance(Object o)
    {
        if (o instanceof SignatureValue)
        {
            return (SignatureValue)o;
        }
        else if (o != null)
        {
            return new SignatureValue(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }

        return null;
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        org.bouncycastle.asn1.ASN1EncodableVector vector = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        vector.add(this.rValue);
        vector.add(this.sValue);
        return new org.bouncycastle.asn1.DERSequence(vector);
    }

    public org.bouncycastle.asn1.ASN1ObjectIdentifier getR() {
        return this.rValue;
    }

    public byte[] getSOctets() {
        return ByteUtils.clone(sValue.getOctets());
    }
}
