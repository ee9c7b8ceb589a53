package unnamed;

import java.security.SecureRandom;

public class SecureKeyGenerator extends KeyGenParams {
    private final NestedConfig parameters;

    public SecureKeyGenerator(SecureRandom random, NestedConfig parameters) {
        // The second super argument is always 256, whatever parameters holds.
        super(random, 256);
        this.parameters = parameters;
    }

    public NestedConfig getParameters() {
        return this.parameters;
    }
}
