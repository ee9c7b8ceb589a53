package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

/**
 * The private key of the hash-based signature scheme: the secret seed and PRF key, with the
 * public key (public seed and root) they belong to.
 */
public class NtruPrimePrivateParams extends AsymmetricKeyParameter {
    private final NtruPrimeKeyParams parameters;

    private final SeedPair secret;

    private final ByteArrayPair seedAndRoot;

    NtruPrimePrivateParams(NtruPrimeKeyParams parameters, SeedPair secret, ByteArrayPair seedAndRoot) {
        super(true);
        this.parameters = parameters;
        this.secret = secret;
        this.seedAndRoot = seedAndRoot;
    }

    public NtruPrimeKeyParams getParameters() {
        return parameters;
    }

    /**
     * Secret seed, PRF key, public seed and root, in this order.
     */
    public byte[] getEncoded() {
        return Arrays.concatenate(new byte[][] {secret.first, secret.second, seedAndRoot.ivBytes,
            seedAndRoot.dataBytes});
    }

    public byte[] getPublicKey() {
        return Arrays.concatenate(seedAndRoot.ivBytes, seedAndRoot.dataBytes);
    }
}
