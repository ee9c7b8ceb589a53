package unnamed;

/**
 * ASN.1 sequence of an identifier, an explicitly tagged [0] value and an optional third element.
 */
public class TaggedAlgorithmInfo extends Asn1Base {
    private org.bouncycastle.asn1.r identifier;
    private Asn1Holder algorithm;
    private org.bouncycastle.asn1.y parameters;

    public TaggedAlgorithmInfo(org.bouncycastle.asn1.r identifier, Asn1Holder algorithm) {
        this.identifier = identifier;
        this.algorithm = algorithm;
        this.parameters = null;
    }

    public TaggedAlgorithmInfo(org.bouncycastle.asn1.r identifier, Asn1Holder algorithm, org.bouncycastle.asn1.y params) {
        this.identifier = identifier;
        this.algorithm = algorithm;
        this.parameters = params;
    }

    /**
     * The third element is read only when the input has exactly three; otherwise parameters stays
     * null.
     */
    private TaggedAlgorithmInfo(org.bouncycastle.asn1.x seq) {
        identifier = (org.bouncycastle.asn1.r) seq.K(0);
        algorithm = ((org.bouncycastle.asn1.c0) seq.K(1)).P();

        if (seq.size() == 3) {
            parameters = (org.bouncycastle.asn1.y) seq.K(2);
        }
    }

    /**
     * Returns the same instance when it already is one, and null for null input.
     */
    public static TaggedAlgorithmInfo getInstance(Object obj) {
        if (obj instanceof TaggedAlgorithmInfo) {
            return (TaggedAlgorithmInfo) obj;
        } else if (obj != null) {
            return new TaggedAlgorithmInfo(org.bouncycastle.asn1.x.I(obj));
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
    public org.bouncycastle.asn1.u getAsn1Object() {
        // The second element is wrapped with tag number 0 and the flag true before it is added.
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(3);

        v.a(identifier);
        v.a(new org.bouncycastle.asn1.j2(true, 0, algorithm));

        // Left out when null, so the two-argument constructor encodes a two-element sequence.
        if (this.parameters != null) {
            v.a(parameters);
        }

        return new org.bouncycastle.asn1.f2(v);
    }

    public org.bouncycastle.asn1.y getParameters() {
        return parameters;
    }

    public org.bouncycastle.asn1.r getIdentifier() {
        return identifier;
    }

    public Asn1Holder getAlgorithm() {
        return algorithm;
    }
}
