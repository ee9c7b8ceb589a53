/*
 * Asymmetric key parameter base that carries domain parameters; its package-private constructor
 * limits subclasses to package unnamed.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public abstract class AbstractKeyHolder extends AsymmetricKeyParameter {
    private final KeyDomainParams params;

    AbstractKeyHolder(boolean isPrivateKey, KeyDomainParams params) {
        super(isPrivateKey);
        this.params = params;
    }

    public KeyDomainParams getParams() {
        return this.params;
    }
}
