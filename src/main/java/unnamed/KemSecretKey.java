/*
 * Destroyable key holding a shared secret and its encapsulation, each returned as a byte array.
 */
package unnamed;

import javax.security.auth.Destroyable;

public interface KemSecretKey extends Destroyable {
    byte[] getSharedSecret();

    byte[] getEncapsulation();
}
