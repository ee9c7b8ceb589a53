package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * A KEM private key as its parameter set, its encoded private part and the encoded public key it
 * belongs to; the public key is kept so that the key can also encapsulate to itself.
 */
public class KemPrivateKeyParams extends AsymmetricKeyParameter {
    private final KemParameters kemParams;

    private final byte[] privateKey;

    private final byte[] publicKey;

    public KemPrivateKeyParams(KemParameters kemParams, byte[] privateKey, byte[] publicKey) {
        super(true);
        this.kemParams = kemParams;
        this.privateKey = ByteUtils.clone(privateKey);
        this.publicKey = ByteUtils.clone(publicKey);
    }

    public KemParameters getKemParams() {
        return kemParams;
    }

    public byte[] getPrivateKey() {
        return ByteUtils.clone(privateKey);
    }

    public byte[] getPublicKey() {
        return ByteUtils.clone(publicKey);
    }
}
