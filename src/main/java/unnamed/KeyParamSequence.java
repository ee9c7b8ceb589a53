/*
 * Holds four key parameters and converts them to and from an ASN.1 sequence: two integers, a
 * binary matrix encoded as an octet string, and an algorithm identifier. `getInstance` parses any
 * object that `ASN1Sequence.getInstance` accepts, using fixed positions 0 to 3, and
 * `getAsn1Object` writes the fields back in the same order. The two methods must keep this
 * positional layout in step.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class KeyParamSequence extends ASN1Object {

    private final int paramN;

    private final int paramT;

    private final org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix matrix;

    private final AlgorithmIdentifier extra;

    public KeyParamSequence(int paramN, int paramT,
                            org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix matrix, AlgorithmIdentifier extra) {
        this.paramN = paramN;
        this.paramT = paramT;
        // Builds a new matrix from matrix.getEncoded() instead of keeping the given instance.
        this.matrix = new org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix(matrix.getEncoded());
        this.extra = extra;
    }

    private KeyParamSequence(org.bouncycastle.asn1.ASN1Sequence seq) {
        // `intValueExact` throws if the encoded integer does not fit in an int; a sequence with
        // fewer than four elements, or with different element types, also fails here.
        this.paramN = ((org.bouncycastle.asn1.ASN1Integer) seq.getObjectAt(0)).intValueExact();
        this.paramT = ((org.bouncycastle.asn1.ASN1Integer) seq.getObjectAt(1)).intValueExact();
        this.matrix = new org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix(((org.bouncycastle.asn1.ASN1OctetString) seq.getObjectAt(2)).getOctets());
        this.extra = AlgorithmIdentifier.getInstance(seq.getObjectAt(3));
    }

    /**
     * Returns an existing instance unchanged, parses anything else, and returns null for null
     * input.
     */
    public static KeyParamSequence getInstance(Object obj) {
        if (obj instanceof KeyParamSequence) {
            return (KeyParamSequence) obj;
        } else if (obj != null) {
            return new KeyParamSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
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
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector();
        v.add(new org.bouncycastle.asn1.ASN1Integer(paramN));
        v.add(new org.bouncycastle.asn1.ASN1Integer(paramT));
        v.add(new org.bouncycastle.asn1.DEROctetString(matrix.getEncoded()));
        v.add(extra);

        // Elements are encoded in the order the private constructor reads them: n, t, matrix
        // bytes, identifier.
        return new org.bouncycastle.asn1.DERSequence(v);
    }

    public AlgorithmIdentifier getExtra() {
        return extra;
    }

    /**
     * Returns the stored matrix itself, so a caller who modifies it also changes what
     * `getAsn1Object` encodes.
     */
    public org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix getMatrix() {
        return matrix;
    }

}
