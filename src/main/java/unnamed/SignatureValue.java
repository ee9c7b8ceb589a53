package unnamed;

public class SignatureValue
        extends ASN1Object {
    private final org.bouncycastle.asn1.r rValue;
    private final org.bouncycastle.asn1.s sValue;

    public SignatureValue(org.bouncycastle.asn1.r rValue, byte[] sValue) {
        this.rValue = rValue;
        this.sValue = new org.bouncycastle.asn1.n1(ByteUtils.clone(sValue));
    }

    private SignatureValue(org.bouncycastle.asn1.x seq)
    {
        // Element 0 is r and element 1 is s, which matches the order written by getAsn1Object.
        this.rValue = org.bouncycastle.asn1.r.M(seq.K(0));
        this.sValue = org.bouncycastle.asn1.s.H(seq.K(1));
    }

    /**
     * An existing SignatureValue is returned as is, any other non-null object is parsed, and null
     * gives null.
     */
    public static SignatureValue getInstance(Object o)
    {
        if (o instanceof SignatureValue)
        {
            return (SignatureValue)o;
        }
        else if (o != null)
        {
            return new SignatureValue(org.bouncycastle.asn1.x.I(o));
        }

        return null;
    }

    @Override
    public org.bouncycastle.asn1.u getAsn1Object() {
        // The two elements are written r first, then s. Parsing depends on this order.
        org.bouncycastle.asn1.e vector = new org.bouncycastle.asn1.e(2);
        vector.a(this.rValue);
        vector.a(this.sValue);
        return new org.bouncycastle.asn1.r1(vector);
    }

    public org.bouncycastle.asn1.r getR() {
        return this.rValue;
    }

    public byte[] getSOctets() {
        return ByteUtils.clone(sValue.J());
    }
}
