package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * Base of the hybrid keys made of a Kyber part and an X25519 part.
 */
public abstract class CompositeBase extends AsymmetricKeyParameter {
    CompositeBase(boolean isPrivate) {
        super(isPrivate);
    }
}
