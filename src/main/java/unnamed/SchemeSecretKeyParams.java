package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * The secret key of a seed-based key scheme: its parameter set and the secret seed expanded from the
 * key seed.
 */
public class SchemeSecretKeyParams extends AsymmetricKeyParameter {
    private final SchemeParameterSet parameterSet;

    private final byte[] seed;

    public SchemeSecretKeyParams(SchemeParameterSet parameterSet, byte[] seed) {
        super(true);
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
