package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * A key over a group: says whether it is private and carries the group's domain parameters.
 */
public class DomainKeyParams extends AsymmetricKeyParameter {
    private final DomainParams params;

    public DomainKeyParams(boolean isPrivate, DomainParams params) {
        super(isPrivate);
        this.params = params;
    }

    public DomainParams getParameters() {
        return params;
    }
}
