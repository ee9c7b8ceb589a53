package unnamed;

import org.bouncycastle.pqc.crypto.sphincsplus.SPHINCSPlusParameters;

/**
 * A named parameter set of the stateless hash-based signature scheme whose key pairs
 * {@link NtruPrimeKeyPairGenerator} makes: n = 16 bytes at the 128-bit level.
 */
public class NtruPrimeKeyParams {
    public static final NtruPrimeKeyParams SHA2_128F = new NtruPrimeKeyParams(SPHINCSPlusParameters.sha2_128f, 16);

    public static final NtruPrimeKeyParams SHA2_128S = new NtruPrimeKeyParams(SPHINCSPlusParameters.sha2_128s, 16);

    public static final NtruPrimeKeyParams SHAKE_128F = new NtruPrimeKeyParams(SPHINCSPlusParameters.shake_128f, 16);

    public static final NtruPrimeKeyParams HARAKA_128F =
        new NtruPrimeKeyParams(SPHINCSPlusParameters.haraka_128f_simple, 16);

    private final SPHINCSPlusParameters parameters;

    private final int seedLength;

    private NtruPrimeKeyParams(SPHINCSPlusParameters parameters, int seedLength) {
        this.parameters = parameters;
        this.seedLength = seedLength;
    }

    public String getName() {
        return parameters.getName();
    }

    SPHINCSPlusParameters getSchemeParameters() {
        return parameters;
    }

    /**
     * A new working parameter object for one key generation; the Haraka sets give the packed form,
     * which draws all of its seeds at once.
     */
    public NtruPrimeParams getParameters() {
        if (parameters.getName().startsWith("haraka")) {
            return new NtruPrimeParams.Packed(this, seedLength);
        }
        return new NtruPrimeParams(this, seedLength);
    }
}
