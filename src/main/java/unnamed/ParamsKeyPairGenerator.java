/*
 * Key generation parameters built from GOST domain parameters. The base class receives the modulus
 * bit length minus one, and the domain parameters are kept for getParams.
 */
package unnamed;

import java.security.SecureRandom;

public class ParamsKeyPairGenerator extends KeyGenParams {
    private GostDomainParameters params;

    public ParamsKeyPairGenerator(SecureRandom random, GostDomainParameters gostDomainParameters) {
        // For example, a 1024-bit modulus passes 1023.
        super(random, gostDomainParameters.getModulus().bitLength() - 1);
        this.params = gostDomainParameters;
    }

    public GostDomainParameters getParams() {
        return this.params;
    }
}
