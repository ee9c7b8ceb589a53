package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * The public key of a seed-based key scheme: its parameter set and the public seed expanded from the
 * key seed.
 */
public class SchemePublicKeyParams extends AsymmetricKeyParameter {
    private final SchemeParameterSet parameterSet;

    private final byte[] seed;

    public SchemePublicKeyParams(SchemeParameterSet parameterSet, byte[] seed) {
        super(false);
        this.parameterSet = parameterSet;
        this.seed = ByteUtils.clone(seed);
    }

    public SchemeParameterSet getParameterSet() {
        return parameterSet;
    }

    public byte[] getEncoded() {
        return ByteUtils.clone(seed);
    }
}
