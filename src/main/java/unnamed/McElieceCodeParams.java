/*
 * Holds the parameters of a McEliece code (its length, its error capacity and its GF2 generator
 * matrix) and converts them to and from ASN.1. The encoding is a DER sequence of two integers
 * followed by an octet string that holds the matrix encoding. getInstance decodes input in that
 * same positional order. Both the public constructor and the matrix getter build a new GF2Matrix
 * rather than handing out the stored one.
 */
package unnamed;

public class McElieceCodeParams
        extends ASN1Object {
    // the length of the code
    private final int codeLength;
    // the error correction capacity of the code
    private final int errorCapacity;
    // the generator matrix
    private final org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix generatorMatrix;

    public McElieceCodeParams(int codeLength, int errorCapacity,
                              org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix generatorMatrix) {
        this.codeLength = codeLength;
        this.errorCapacity = errorCapacity;
        // A new matrix is built from the argument, so later changes to the caller's matrix are not
        // seen here.
        this.generatorMatrix = new org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix(generatorMatrix);
    }

    private McElieceCodeParams(org.bouncycastle.asn1.ASN1Sequence codeParams) {
        // Fields are read by position (0, 1, 2), which must stay in step with the order written in
        // getAsn1Object; intValueExact rejects integers outside the int range.
        codeLength = ((org.bouncycastle.asn1.ASN1Integer) codeParams.getObjectAt(0)).intValueExact();
        errorCapacity = ((org.bouncycastle.asn1.ASN1Integer) codeParams.getObjectAt(1)).intValueExact();
        org.bouncycastle.asn1.ASN1OctetString gmStr = (org.bouncycastle.asn1.ASN1OctetString) codeParams.getObjectAt(2);
        generatorMatrix = new org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix(gmStr.getOctets());
    }

    public static McElieceCodeParams getInstance(Object o) {
        if (o instanceof McElieceCodeParams) {
            return (McElieceCodeParams) o;
        } else if (o != null) {
            return new McElieceCodeParams(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }

        // Null input yields null instead of an exception.
        return null;
    }

    public int getErrorCapacity() {
        return errorCapacity;
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector();
        v.add(new org.bouncycastle.asn1.ASN1Integer(codeLength));
        v.add(new org.bouncycastle.asn1.ASN1Integer(errorCapacity));
        v.add(new org.bouncycastle.asn1.DEROctetString(generatorMatrix.getEncoded()));
        return new org.bouncycastle.asn1.DERSequence(v);
    }

    public org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix getGeneratorMatrix() {
        return new org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix(generatorMatrix);
    }

    public int getCodeLength() {
        return codeLength;
    }
}
