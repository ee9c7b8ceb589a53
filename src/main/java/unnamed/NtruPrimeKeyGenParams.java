package unnamed;

import java.security.SecureRandom;

/**
 * What {@link NtruPrimeKeyPairGenerator} is started with: the random source and the parameter set.
 */
public class NtruPrimeKeyGenParams extends KeyGenParams {
    private final NtruPrimeKeyParams keyParams;

    public NtruPrimeKeyGenParams(SecureRandom random, NtruPrimeKeyParams keyParams) {
        super(random, 256);
        this.keyParams = keyParams;
    }

    public NtruPrimeKeyParams getKeyParams() {
        return keyParams;
    }
}
