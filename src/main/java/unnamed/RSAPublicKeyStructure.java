package unnamed;

import java.math.BigInteger;
import java.util.Enumeration;

public class RSAPublicKeyStructure extends ASN1Object {
    org.bouncycastle.asn1.n modulus;
    org.bouncycastle.asn1.n publicExponent;

    public RSAPublicKeyStructure(BigInteger modulus, BigInteger publicExponent) {
        this.modulus = new org.bouncycastle.asn1.n(modulus);
        this.publicExponent = new org.bouncycastle.asn1.n(publicExponent);
    }

    /**
     * Takes the first element as modulus and the second as exponent. Any later elements are
     * ignored, and fewer than two throws NoSuchElementException.
     */
    private RSAPublicKeyStructure(org.bouncycastle.asn1.x seq) {
        Enumeration e = seq.L();
        this.modulus = (org.bouncycastle.asn1.n) e.nextElement();
        this.publicExponent = (org.bouncycastle.asn1.n) e.nextElement();
    }

    /**
     * Returns null for null and passes existing instances through unchanged. Anything else is
     * parsed as a sequence.
     */
    public static RSAPublicKeyStructure getInstance(Object obj) {
        if (obj instanceof RSAPublicKeyStructure) {
            return (RSAPublicKeyStructure) obj;
        }
        if (obj != null) {
            return new RSAPublicKeyStructure(org.bouncycastle.asn1.x.I(obj));
        }

        return null;
    }

    @Override
    public org.bouncycastle.asn1.u getAsn1Object() {
        // Must be written in the same order the private constructor reads: modulus, then exponent.
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(2);

        v.a(this.modulus);
        v.a(this.publicExponent);

        return new org.bouncycastle.asn1.r1(v);
    }

    public BigInteger getPublicExponent() {
        return this.publicExponent.J();
    }

    public BigInteger getModulus() {
        return this.modulus.J();
    }
}
