/*
 * Carries a parameter set that the parent marks as private through its first constructor argument,
 * and stores six more values next to the modulus and exponent kept by the parent: p, q, dp, dq,
 * qinv and a public exponent. The getters hand these values back exactly as they were passed in.
 */
package unnamed;

import java.math.BigInteger;
import org.bouncycastle.crypto.params.RSAKeyParameters;

public class BigIntegerParameters extends RSAKeyParameters {
    private BigInteger dp;
    private BigInteger dq;
    private BigInteger p;
    private BigInteger publicExponent;
    private BigInteger q;
    private BigInteger qinv;

    public BigIntegerParameters(BigInteger modulus, BigInteger p, BigInteger exponent, BigInteger q, BigInteger dp, BigInteger dq, BigInteger qinv, BigInteger publicExponent) {
        // Delegates to the nine-argument constructor and passes false as the last flag.
        this(modulus, p, exponent, q, dp, dq, qinv, publicExponent, false);
    }

    public BigIntegerParameters(BigInteger modulus, BigInteger p, BigInteger exponent, BigInteger q, BigInteger dp, BigInteger dq, BigInteger qinv, BigInteger publicExponent, boolean flag) {
        // Passes true as the parent's private flag, and forwards flag unchanged as the parent's
        // fourth argument.
        super(true, modulus, exponent, flag);
        this.p = p;
        this.q = q;
        this.dp = dp;
        this.dq = dq;
        this.qinv = qinv;
        this.publicExponent = publicExponent;
    }

    public BigInteger getDQ() {
        return this.dq;
    }

    public BigInteger getQInv() {
        return this.qinv;
    }

    public BigInteger getQ() {
        return this.q;
    }

    public BigInteger getP() {
        return this.p;
    }

    public BigInteger getDP() {
        return this.dp;
    }

    public BigInteger getPublicExponent() {
        return this.publicExponent;
    }
}
