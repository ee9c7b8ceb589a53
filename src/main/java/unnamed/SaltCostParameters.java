/*
 * Models an ASN.1 SEQUENCE of a salt OCTET STRING and an optional INTEGER cost that defaults to
 * 12. getInstance parses an encoded sequence through the private constructor and getAsn1Object
 * writes one back, leaving out a cost of 12, so a one-element sequence and a cost of 12 map onto
 * each other.
 */
package unnamed;

public class SaltCostParameters extends ASN1Object {
    private byte[] salt;
    private int cost;

    public SaltCostParameters(byte[] salt, int cost) {
        this.salt = ByteUtils.copyOf(salt);
        this.cost = cost;
    }

    private SaltCostParameters(org.bouncycastle.asn1.ASN1Sequence sequence) {
        this.salt = org.bouncycastle.asn1.ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets();
        // Any size other than 2 falls back to 12, e.g. SEQUENCE { salt } decodes as cost 12;
        // intValueExact throws ArithmeticException for a cost outside the int range.
        this.cost = sequence.size() == 2 ? org.bouncycastle.asn1.ASN1Integer.getInstance(sequence.getObjectAt(1)).intValueExact() : 12;
    }

    /**
     * Returns an existing instance as is, parses anything else as a sequence, and maps null to
     * null.
     */
    public static SaltCostParameters getInstance(Object obj) {
        if (obj instanceof SaltCostParameters) {
            return (SaltCostParameters) obj;
        }
        if (obj != null) {
            return new SaltCostParameters(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        // Capacity 2 covers the salt plus the optional cost.
        org.bouncycastle.asn1.ASN1EncodableVector vector = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        vector.add(new org.bouncycastle.asn1.DEROctetString(this.salt));
        // the cost is only encoded when it differs from the default of 12
        if (this.cost != 12) {
            vector.add(new org.bouncycastle.asn1.ASN1Integer(this.cost));
        }
        return new org.bouncycastle.asn1.DERSequence(vector);
    }

    public int getCost() {
        return this.cost;
    }

    public byte[] getSalt() {
        return ByteUtils.copyOf(this.salt);
    }
}
