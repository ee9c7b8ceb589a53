package unnamed;

/**
 * Pairs a private-key flag with GOST domain parameters, stored as given.
 */
public class AbstractKeyParameters extends AlgorithmParams2 {

    private GostDomainParameters params;


    public AbstractKeyParameters(boolean isPrivateKey, GostDomainParameters params) {
        super(isPrivateKey);
        this.params = params;
    }


    public GostDomainParameters getParams() {
        return params;
    }

}
