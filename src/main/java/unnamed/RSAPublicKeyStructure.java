/*
 * Holds an RSA public key as two Bouncy Castle ASN1Integer values and converts between that form
 * and a DER SEQUENCE of modulus then public exponent. getInstance parses, getAsn1Object encodes,
 * and the getters unwrap the BigIntegers.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Enumeration;

public class RSAPublicKeyStructure extends ASN1Object {
    org.bouncycastle.asn1.ASN1Integer modulus;
    org.bouncycastle.asn1.ASN1Integer publicExponent;

    public RSAPublicKeyStructure(BigInteger modulus, BigInteger publicExponent) {
        this.modulus = new org.bouncycastle.asn1.ASN1Integer(modulus);
        this.publicExponent = new org.bouncycastle.asn1.ASN1Integer(publicExponent);
    }

    /**
     * Takes the first two sequence elements in order, modulus then exponent. Extra elements are
     * ignored, and a non-integer element fails the cast.
     */
    private RSAPublicKeyStructure(org.bouncycastle.asn1.ASN1Sequence seq) {
        Enumeration e = seq.getObjects();
        this.modulus = (org.bouncycastle.asn1.ASN1Integer) e.nextElement();
        this.publicExponent = (org.bouncycastle.asn1.ASN1Integer) e.nextElement();
    }

    /**
     * Returns the same object when it already has this type, null for null, and otherwise parses
     * it via ASN1Sequence.getInstance.
     */
    public static RSAPublicKeyStructure getInstance(Object obj) {
        if (obj instanceof RSAPublicKeyStructure) {
            return (RSAPublicKeyStructure) obj;
        }
        if (obj != null) {
            return new RSAPublicKeyStructure(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);

        v.add(this.modulus);
        v.add(this.publicExponent);

        return new org.bouncycastle.asn1.DERSequence(v);
    }

    public BigInteger getPublicExponent() {
        return this.publicExponent.getValue();
    }

    public BigInteger getModulus() {
        return this.modulus.getValue();
    }
}
