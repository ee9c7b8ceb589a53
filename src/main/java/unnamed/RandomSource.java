/*
 * Key-generation parameters carrying a parameter set; a null SecureRandom falls back to
 * ProviderRegistry's instance, and 256 is fixed as the superclass's second argument.
 */
package unnamed;

import java.security.SecureRandom;

public class RandomSource extends KeyGenParams {
    private final ParameterSet params;

    public RandomSource(SecureRandom random, ParameterSet params) {
        super(random == null ? ProviderRegistry.getSecureRandom() : random, 256);
        this.params = params;
    }

    public ParameterSet getParams() {
        return params;
    }
}
