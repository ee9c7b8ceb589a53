/*
 * Key-generation parameters that pair a random source with a Picnic parameter set, passing -1 as
 * the superclass's second argument.
 */
package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.pqc.crypto.picnic.PicnicParameters;

public class KeyGenerationParams extends KeyGenParams {
    private final PicnicParameters parameters;

    public KeyGenerationParams(SecureRandom random, PicnicParameters parameters) {
        super(random, -1);
        this.parameters = parameters;
    }

    public PicnicParameters getParameters() {
        return parameters;
    }
}
