package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;

/**
 * Key parameters together with the random source the operation should draw from.
 */
public class ParametersWrapper implements CipherParameters {
    private final CipherParameters parameters;

    private final SecureRandom random;

    public ParametersWrapper(CipherParameters parameters, SecureRandom random) {
        this.parameters = parameters;
        this.random = random;
    }

    public ParametersWrapper(CipherParameters parameters) {
        this(parameters, new SecureRandom());
    }

    public CipherParameters getParameters() {
        return parameters;
    }

    public CipherParameters unwrap() {
        return parameters;
    }

    public SecureRandom getRandom() {
        return random;
    }
}
