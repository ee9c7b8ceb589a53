/*
 * Models a three-part ASN.1 sequence: an object identifier, a value under explicit tag [0] and an
 * optional set. Instances are built from fields or parsed by getInstance, and getAsn1Object writes
 * them back in the same order, omitting the set when it is null.
 */
package unnamed;

/**
 * ASN.1 sequence of an identifier, an explicitly tagged [0] value and an optional third element.
 */
public class TaggedAlgorithmInfo extends ASN1Object {
    private org.bouncycastle.asn1.ASN1ObjectIdentifier identifier;
    private Asn1Holder algorithm;
    private org.bouncycastle.asn1.ASN1Set parameters;

    public TaggedAlgorithmInfo(org.bouncycastle.asn1.ASN1ObjectIdentifier identifier, Asn1Holder algorithm) {
        this.identifier = identifier;
        this.algorithm = algorithm;
        this.parameters = null;
    }

    public TaggedAlgorithmInfo(org.bouncycastle.asn1.ASN1ObjectIdentifier identifier, Asn1Holder algorithm, org.bouncycastle.asn1.ASN1Set params) {
        this.identifier = identifier;
        this.algorithm = algorithm;
        this.parameters = params;
    }

    private TaggedAlgorithmInfo(org.bouncycastle.asn1.ASN1Sequence seq) {
        identifier = (org.bouncycastle.asn1.ASN1ObjectIdentifier) seq.getObjectAt(0);
        // Element 1 must be a tagged object; its explicit inner value is wrapped by Asn1Holder.of,
        // matching the explicit [0] that getAsn1Object writes.
        algorithm = Asn1Holder.of(((org.bouncycastle.asn1.ASN1TaggedObject) seq.getObjectAt(1)).getExplicitBaseObject());

        // The set is read only when there are exactly three elements; otherwise parameters stays
        // null and any further elements are ignored.
        if (seq.size() == 3) {
            parameters = (org.bouncycastle.asn1.ASN1Set) seq.getObjectAt(2);
        }
    }

    public static TaggedAlgorithmInfo getInstance(Object obj) {
        // An existing instance passes through unchanged, null gives null, and anything else is
        // converted to a sequence and parsed.
        if (obj instanceof TaggedAlgorithmInfo) {
            return (TaggedAlgorithmInfo) obj;
        } else if (obj != null) {
            return new TaggedAlgorithmInfo(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    /**
     * Returns:
     * <pre>
     *  TaggedAlgorithmInfo ::= SEQUENCE {
     *             identifier
     *             algorithm         [0] EXPLICIT
     *             parameters        OPTIONAL
     *         }
     * </pre>
     */
    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(3);

        v.add(identifier);
        // The true argument makes the tag explicit, so the value is nested inside tag [0] instead
        // of having its own tag replaced.
        v.add(new org.bouncycastle.asn1.DLTaggedObject(true, 0, algorithm));

        if (this.parameters != null) {
            v.add(parameters);
        }

        return new org.bouncycastle.asn1.DLSequence(v);
    }

    public org.bouncycastle.asn1.ASN1Set getParameters() {
        return parameters;
    }

    public org.bouncycastle.asn1.ASN1ObjectIdentifier getIdentifier() {
        return identifier;
    }

    public Asn1Holder getAlgorithm() {
        return algorithm;
    }
}
