/*
 * Key generation parameters with the size fixed at 448 and caller-supplied randomness.
 */
package unnamed;

import java.security.SecureRandom;

public class Key448Generator extends KeyGenParams {
    public Key448Generator(SecureRandom random) {
        super(random, 448);
    }
}
