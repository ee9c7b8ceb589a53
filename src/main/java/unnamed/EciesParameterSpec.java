/*
 * Holds ECIES-style parameters: a curve, a point stored in normalized form, a cofactor, a nonce
 * that defaults to 1 and an optional encoding. Equality and hashing depend only on the curve and
 * the point, so specs that differ only in cofactor, nonce or encoding compare equal.
 */
package unnamed;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class EciesParameterSpec implements AlgorithmParameterSpec {
    private ECCurve domainParams;
    private ECPoint point;
    private BigInteger cofactor;
    private BigInteger nonce;
    private byte[] encoding;

    public EciesParameterSpec(ECCurve domainParams, ECPoint point, BigInteger cofactor) {
        this.domainParams = domainParams;
        // Normalizing on entry lets equals compare points in one form. A null point throws
        // NullPointerException here.
        this.point = point.normalize();
        this.cofactor = cofactor;
        // The three-argument form sets the nonce to one and leaves the encoding null.
        this.nonce = BigInteger.valueOf(1);
        this.encoding = null;
    }

    public EciesParameterSpec(ECCurve domainParams, ECPoint point, BigInteger cofactor, BigInteger nonce) {
        this.domainParams = domainParams;
        this.point = point.normalize();
        this.cofactor = cofactor;
        this.nonce = nonce;
        this.encoding = null;
    }

    public EciesParameterSpec(ECCurve domainParams, ECPoint point, BigInteger cofactor, BigInteger nonce, byte[] encoding) {
        this.domainParams = domainParams;
        this.point = point.normalize();
        this.cofactor = cofactor;
        this.nonce = nonce;
        // The array reference is stored as given, so later changes by the caller show through
        // getEncoding.
        this.encoding = encoding;
    }

    public ECCurve getDomainParams() {
        return this.domainParams;
    }

    public ECPoint getPoint() {
        return this.point;
    }

    public BigInteger getNonce() {
        return this.nonce;
    }

    public BigInteger getCofactor() {
        return this.cofactor;
    }

    public byte[] getEncoding() {
        return this.encoding;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof EciesParameterSpec)) {
            return false;
        } else {
            EciesParameterSpec other = (EciesParameterSpec)o;
            return this.getDomainParams().equals(other.getDomainParams()) && this.getPoint().equals(other.getPoint());
        }
    }

    @Override
    public int hashCode() {
        // XOR of the curve and point hashes matches equals, which ignores cofactor, nonce and
        // encoding.
        return this.getDomainParams().hashCode() ^ this.getPoint().hashCode();
    }
}
