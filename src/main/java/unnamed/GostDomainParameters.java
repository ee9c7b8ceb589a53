package unnamed;

import java.math.BigInteger;

import org.bouncycastle.crypto.CipherParameters;

/**
 * GOST R 34.10-94 domain parameters: the prime modulus p, the prime order q of the subgroup and its
 * generator a.
 */
public class GostDomainParameters implements CipherParameters {
    private final BigInteger p;

    private final BigInteger q;

    private final BigInteger a;

    public GostDomainParameters(BigInteger p, BigInteger q, BigInteger a) {
        this.p = p;
        this.q = q;
        this.a = a;
    }

    public BigInteger getP() {
        return p;
    }

    public BigInteger getModulus() {
        return p;
    }

    public BigInteger getQ() {
        return q;
    }

    /** The generator a of the order-q subgroup. */
    public BigInteger getG() {
        return a;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GostDomainParameters)) {
            return false;
        }
        GostDomainParameters other = (GostDomainParameters) o;
        return p.equals(other.p) && q.equals(other.q) && a.equals(other.a);
    }

    @Override
    public int hashCode() {
        return p.hashCode() ^ q.hashCode() ^ a.hashCode();
    }
}
