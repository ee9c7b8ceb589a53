package unnamed;

import java.security.SecureRandom;

/**
 * Key generation settings for DSA: the random source and the domain parameters. The key size is
 * one less than the bit length of the prime p.
 */
public class DsaKeyGenParams extends KeyGenParams {
    private final DomainParams params;

    public DsaKeyGenParams(SecureRandom random, DomainParams params) {
        super(random, params.getP().bitLength() - 1);
        this.params = params;
    }

    public DomainParams getParameters() {
        return params;
    }
}
