/*
 * Holds a secret and its encapsulation and hands out copies of both until destroy wipes the
 * arrays. The constructor keeps the caller's arrays without copying them. destroy uses an atomic
 * flag, so the wipe runs once even when it is called repeatedly or from several threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.security.auth.DestroyFailedException;

/**
 * A container for a secret key and the corresponding cipher text.
 */
class DestroyableSecretData
    implements KemSecretKey {
    private final byte[] secret;
    private final byte[] encapsulation;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Base constructor.
     *
     * @param secret        the secret key bytes.
     * @param encapsulation the encapsulation of the secret.
     */
    public DestroyableSecretData(byte[] secret, byte[] encapsulation) {
        this.secret = secret;
        this.encapsulation = encapsulation;
    }

    @Override
    public byte[] getSharedSecret() {
        // The copy is made before the destroyed check, so after destroy the check throws and the
        // copy is never returned.
        byte[] rv = ByteUtils.copy(secret);
        checkNotDestroyed();
        return rv;
    }

    void checkNotDestroyed() {
        if (isDestroyed()) {
            throw new IllegalStateException("data has been destroyed");
        }
    }

    @Override
    public void destroy()
        throws DestroyFailedException {
        if (!destroyed.getAndSet(true)) {
            ByteUtils.clear(secret);
            ByteUtils.clear(encapsulation);
        }
    }

    @Override
    public byte[] getEncapsulation() {
        byte[] rv = ByteUtils.copy(this.encapsulation);
        checkNotDestroyed();
        return rv;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed.get();
    }
}
