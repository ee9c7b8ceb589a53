package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * An NTRU LPRime key with its parameter set.
 */
public class SmaKeyParameters extends AsymmetricKeyParameter {
    private final SmaParameters parameters;

    public SmaKeyParameters(boolean isPrivate, SmaParameters parameters) {
        super(isPrivate);
        this.parameters = parameters;
    }

    public SmaParameters getParameters() {
        return parameters;
    }
}
