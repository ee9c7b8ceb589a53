package unnamed;

/**
 * Pairs the private-key flag with domain parameters, which are stored as given.
 */
public abstract class AbstractKeyHolder extends AlgorithmParams2 {
    private final KeyDomainParams params;

    AbstractKeyHolder(boolean isPrivateKey, KeyDomainParams params) {
        super(isPrivateKey);
        this.params = params;
    }

    public KeyDomainParams getParams() {
        return this.params;
    }
}
