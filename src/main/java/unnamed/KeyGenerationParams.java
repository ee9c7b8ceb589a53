package unnamed;

import java.security.SecureRandom;

public class KeyGenerationParams extends KeyGenParams {
    private final KeyParameters parameters;

    public KeyGenerationParams(SecureRandom random, KeyParameters parameters) {
        // Passes -1 as the superclass's second argument. The parameters are kept separately.
        super(random, -1);
        this.parameters = parameters;
    }

    public KeyParameters getParameters() {
        return parameters;
    }
}
