package unnamed;

public class McElieceCodeParams
        extends ASN1Object {
    // the length of the code
    private final int codeLength;
    // the error correction capacity of the code
    private final int errorCapacity;
    // the generator matrix
    private final org.bouncycastle.pqc.legacy.math.linearalgebra.a generatorMatrix;

    public McElieceCodeParams(int codeLength, int errorCapacity,
                              org.bouncycastle.pqc.legacy.math.linearalgebra.a generatorMatrix) {
        this.codeLength = codeLength;
        this.errorCapacity = errorCapacity;
        this.generatorMatrix = new org.bouncycastle.pqc.legacy.math.linearalgebra.a(generatorMatrix);
    }

    private McElieceCodeParams(org.bouncycastle.asn1.x codeParams) {
        // Elements are read at indices 0, 1 and 2 in the order getAsn1Object writes them.
        codeLength = ((org.bouncycastle.asn1.n) codeParams.K(0)).Q();
        errorCapacity = ((org.bouncycastle.asn1.n) codeParams.K(1)).Q();
        org.bouncycastle.asn1.s gmStr = (org.bouncycastle.asn1.s) codeParams.K(2);
        generatorMatrix = new org.bouncycastle.pqc.legacy.math.linearalgebra.a(gmStr.J());
    }

    /**
     * Returns the same object if it is already this type and null for null; anything else is
     * parsed.
     */
    public static McElieceCodeParams getInstance(Object o) {
        if (o instanceof McElieceCodeParams) {
            return (McElieceCodeParams) o;
        } else if (o != null) {
            return new McElieceCodeParams(org.bouncycastle.asn1.x.I(o));
        }

        return null;
    }

    public int getErrorCapacity() {
        return errorCapacity;
    }

    @Override
    public org.bouncycastle.asn1.u getAsn1Object() {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e();
        // The write order codeLength, errorCapacity, then generator matrix must match the indices
        // read above.
        v.a(new org.bouncycastle.asn1.n(codeLength));
        v.a(new org.bouncycastle.asn1.n(errorCapacity));
        v.a(new org.bouncycastle.asn1.n1(generatorMatrix.b()));
        return new org.bouncycastle.asn1.r1(v);
    }

    public org.bouncycastle.pqc.legacy.math.linearalgebra.a getGeneratorMatrix() {
        return new org.bouncycastle.pqc.legacy.math.linearalgebra.a(generatorMatrix);
    }

    public int getCodeLength() {
        return codeLength;
    }
}
