/*
 * Holds a KEM shared secret and its encapsulation until destroy wipes both; the getters hand out
 * copies and throw IllegalStateException once the secret is destroyed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.security.auth.DestroyFailedException;

public class DestroyableSecret implements KemSecretKey {

    private final byte[] encapsulation;

    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private final byte[] sharedSecret;

    /**
     * Keeps the given arrays themselves, so destroy wipes the caller's arrays as well.
     */
    public DestroyableSecret(byte[] secret, byte[] encapsulation) {
        this.sharedSecret = secret;
        this.encapsulation = encapsulation;
    }

    @Override
    public byte[] getSharedSecret() {
        // The copy is made before the check, so after destroy it is made and then dropped by the
        // throw.
        byte[] copy = ByteUtils.copy(this.sharedSecret);
        this.checkNotDestroyed();
        return copy;
    }

    void checkNotDestroyed() {
        if (this.isDestroyed()) {
            throw new IllegalStateException("data has been destroyed");
        }
    }

    @Override
    public void destroy() throws DestroyFailedException {
        // getAndSet lets only the first of repeated or concurrent calls wipe the arrays.
        if (!this.destroyed.getAndSet(true)) {
            ByteUtils.wipe(this.sharedSecret);
            ByteUtils.wipe(this.encapsulation);
        }

    }

    @Override
    public byte[] getEncapsulation() {
        byte[] copy = ByteUtils.copy(this.encapsulation);
        this.checkNotDestroyed();
        return copy;
    }

    @Override
    public boolean isDestroyed() {
        return this.destroyed.get();
    }

}
