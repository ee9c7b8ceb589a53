/*
 * Key generation settings for Dilithium that hold the random source and the parameter set, and
 * pass the fixed value 256 to the base class.
 */
package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumParameters;

public class SecureKeyGenerator extends KeyGenParams {
    private final DilithiumParameters parameters;

    public SecureKeyGenerator(SecureRandom random, DilithiumParameters parameters) {
        super(random, 256);
        this.parameters = parameters;
    }

    public DilithiumParameters getParameters() {
        return this.parameters;
    }
}
