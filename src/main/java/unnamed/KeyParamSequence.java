package unnamed;

/**
 * Encoded as a sequence of N, T, the matrix and the extra name, in that order. The parsing
 * constructor reads the same positions 0 to 3.
 */
public class KeyParamSequence extends EncodableObject {

    private final int paramN;

    private final int paramT;

    private final org.bouncycastle.pqc.legacy.math.linearalgebra.a matrix;

    private final DistinguishedName extra;

    public KeyParamSequence(int paramN, int paramT,
                            org.bouncycastle.pqc.legacy.math.linearalgebra.a matrix, DistinguishedName extra) {
        this.paramN = paramN;
        this.paramT = paramT;
        // Builds a new matrix from matrix.b() instead of keeping the given instance.
        this.matrix = new org.bouncycastle.pqc.legacy.math.linearalgebra.a(matrix.b());
        this.extra = extra;
    }

    private KeyParamSequence(org.bouncycastle.asn1.x seq) {
        this.paramN = ((org.bouncycastle.asn1.n) seq.K(0)).Q();
        this.paramT = ((org.bouncycastle.asn1.n) seq.K(1)).Q();
        this.matrix = new org.bouncycastle.pqc.legacy.math.linearalgebra.a(((org.bouncycastle.asn1.s) seq.K(2)).J());
        this.extra = DistinguishedName.getInstance(seq.K(3));
    }

    /**
     * Returns an existing instance unchanged and null for null input. Any other object is parsed
     * as a sequence.
     */
    public static KeyParamSequence getInstance(Object obj) {
        if (obj instanceof KeyParamSequence) {
            return (KeyParamSequence) obj;
        } else if (obj != null) {
            return new KeyParamSequence(org.bouncycastle.asn1.x.I(obj));
        }

        return null;
    }

    public int getParamN() {
        return paramN;
    }

    public int getParamT() {
        return paramT;
    }

    @Override
    public org.bouncycastle.asn1.u i() {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e();
        v.a(new org.bouncycastle.asn1.n(paramN));
        v.a(new org.bouncycastle.asn1.n(paramT));
        v.a(new org.bouncycastle.asn1.n1(matrix.b()));
        v.a(extra);

        return new org.bouncycastle.asn1.r1(v);
    }

    public DistinguishedName getExtra() {
        return extra;
    }

    public org.bouncycastle.pqc.legacy.math.linearalgebra.a getMatrix() {
        return matrix;
    }

}
