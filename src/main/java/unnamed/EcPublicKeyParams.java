package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

/**
 * The public key of the hash-based signature scheme: the public seed and the hypertree root.
 */
public class EcPublicKeyParams extends AsymmetricKeyParameter {
    private final NtruPrimeKeyParams parameters;

    private final ByteArrayPair seedAndRoot;

    EcPublicKeyParams(NtruPrimeKeyParams parameters, ByteArrayPair seedAndRoot) {
        super(false);
        this.parameters = parameters;
        this.seedAndRoot = seedAndRoot;
    }

    public NtruPrimeKeyParams getParameters() {
        return parameters;
    }

    public byte[] getSeed() {
        return Arrays.clone(seedAndRoot.ivBytes);
    }

    public byte[] getRoot() {
        return Arrays.clone(seedAndRoot.dataBytes);
    }

    /**
     * The seed followed by the root.
     */
    public byte[] getEncoded() {
        return Arrays.concatenate(seedAndRoot.ivBytes, seedAndRoot.dataBytes);
    }
}
