/*
 * Holds a p, g, q parameter triple with optional DSA validation data, exposed only through
 * getters. Equality and hashing look at p, g and q alone, so two instances that differ only in
 * validation data are equal.
 */
package unnamed;

import java.math.BigInteger;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.DSAValidationParameters;

/**
 * Domain parameters p, g and q with optional validation data.
 */
public class DomainParams
        implements CipherParameters {
    private BigInteger q;
    private BigInteger p;
    private BigInteger g;
    private DSAValidationParameters validation;

    public DomainParams(
            BigInteger p,
            BigInteger g,
            BigInteger q) {
        this.q = q;
        this.p = p;
        this.g = g;
    }

    public DomainParams(
            BigInteger p,
            BigInteger g,
            BigInteger q,
            DSAValidationParameters params) {
        this.q = q;
        this.p = p;
        this.g = g;
        this.validation = params;
    }

    public BigInteger getQ() {
        return q;
    }

    public BigInteger getP() {
        return p;
    }

    public BigInteger getG() {
        return g;
    }

    /** The order of the subgroup the public values must lie in: q. */
    public BigInteger getSubgroupOrder() {
        return q;
    }

    /**
     * Null when the three-argument constructor was used.
     */
    public DSAValidationParameters getValidation() {
        return validation;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DomainParams)) {
            return false;
        }

        DomainParams pm = (DomainParams) obj;

        return pm.getP().equals(p) && pm.getG().equals(g) && pm.getQ().equals(q);
    }

    @Override
    public int hashCode() {
        // XOR of the three component hashes, which stays consistent with equals because both
        // ignore the validation data.
        return getP().hashCode() ^ getG().hashCode() ^ getQ().hashCode();
    }
}
