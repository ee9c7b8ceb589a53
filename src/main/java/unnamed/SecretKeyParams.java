package unnamed;

import java.security.SecureRandom;
import org.bouncycastle.crypto.params.DHParameters;

/**
 * Key generation parameters whose size in bits is taken from the given DH parameter set.
 */
public class SecretKeyParams extends KeyGenParams
{
    private DHParameters params;

    public SecretKeyParams(SecureRandom random, DHParameters params)
    {
        super(random, keySizeBits(params));
        this.params = params;
    }

    // Uses the configured length if set, otherwise the bit length of the prime
    static int keySizeBits(DHParameters parameters)
    {
        // Prime of 2048 bits with length 0 gives 2048; a private value length of 256 gives 256
        // whatever the prime.
        return parameters.getL() != 0 ? parameters.getL() : parameters.getP().bitLength();
    }

    public DHParameters getParams()
    {
        return params;
    }
}
