package unnamed;

/**
 * Wraps a sequence. Key parameters are parsed once from element 0, while the algorithm id and key
 * data are read from elements 1 and 2 on each call.
 */
public class AlgorithmParamsWrapper extends Asn1Structure {
    private final KeyParameters keyParams;
    private final org.bouncycastle.asn1.x sequence;

    /**
     * The size is not checked, so missing elements fail only when accessed.
     */
    private AlgorithmParamsWrapper(org.bouncycastle.asn1.x sequence) {
        this.sequence = sequence;
        this.keyParams = KeyParameters.getInstance(sequence.K(0));
    }

    public static AlgorithmParamsWrapper getInstance(Object o) {
        if (o instanceof AlgorithmParamsWrapper) {
            return (AlgorithmParamsWrapper) o;
        }
        if (o != null) {
            return new AlgorithmParamsWrapper(org.bouncycastle.asn1.x.I(o));
        }
        return null;
    }

    public DistinguishedName getAlgorithmId() {
        return DistinguishedName.getInstance(this.sequence.K(1));
    }

    @Override
    public org.bouncycastle.asn1.u getAsn1Object() {
        // Returns the stored sequence unchanged.
        return this.sequence;
    }

    public KeyParameters getKeyParams() {
        return this.keyParams;
    }

    public org.bouncycastle.asn1.c getKeyData() {
        return org.bouncycastle.asn1.c.J(this.sequence.K(2));
    }
}
