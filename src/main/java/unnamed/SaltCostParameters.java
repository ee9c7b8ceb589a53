package unnamed;

public class SaltCostParameters extends ASN1Object {
    private byte[] salt;
    private int cost;

    public SaltCostParameters(byte[] salt, int cost) {
        this.salt = ByteUtils.copyOf(salt);
        this.cost = cost;
    }

    private SaltCostParameters(org.bouncycastle.asn1.x sequence) {
        this.salt = org.bouncycastle.asn1.s.H(sequence.K(0)).J();
        // If the second element is missing, the cost is 12. This matches getAsn1Object, which
        // leaves the cost out when it is 12, so encoding then decoding gives the same value back.
        this.cost = sequence.size() == 2 ? org.bouncycastle.asn1.n.H(sequence.K(1)).Q() : 12;
    }

    /**
     * An existing instance is returned as is, null gives null, and anything else is parsed as a
     * sequence.
     */
    public static SaltCostParameters getInstance(Object obj) {
        if (obj instanceof SaltCostParameters) {
            return (SaltCostParameters) obj;
        }
        if (obj != null) {
            return new SaltCostParameters(org.bouncycastle.asn1.x.I(obj));
        }
        return null;
    }

    @Override
    public org.bouncycastle.asn1.u getAsn1Object() {
        org.bouncycastle.asn1.e vector = new org.bouncycastle.asn1.e(2);
        vector.a(new org.bouncycastle.asn1.n1(this.salt));
        // the cost is only encoded when it differs from the default of 12
        if (this.cost != 12) {
            vector.a(new org.bouncycastle.asn1.n(this.cost));
        }
        return new org.bouncycastle.asn1.r1(vector);
    }

    public int getCost() {
        return this.cost;
    }

    public byte[] getSalt() {
        return ByteUtils.copyOf(this.salt);
    }
}
