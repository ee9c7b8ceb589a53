package unnamed;

import org.bouncycastle.crypto.CipherParameters;

/**
 * A generated key pair: the public and the private key parameters.
 */
public class AsymmetricKeyPair {
    private final CipherParameters publicParam;

    private final CipherParameters privateParam;

    public AsymmetricKeyPair(CipherParameters publicParam, CipherParameters privateParam) {
        this.publicParam = publicParam;
        this.privateParam = privateParam;
    }

    public CipherParameters getPublic() {
        return publicParam;
    }

    public CipherParameters getPrivate() {
        return privateParam;
    }
}
