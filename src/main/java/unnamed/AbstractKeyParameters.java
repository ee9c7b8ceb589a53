/*
 * Asymmetric key parameter that carries a GostDomainParameters instance set at construction; the
 * private/public flag is passed to the superclass.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class AbstractKeyParameters extends AsymmetricKeyParameter {

    private GostDomainParameters params;


    public AbstractKeyParameters(boolean isPrivateKey, GostDomainParameters params) {
        super(isPrivateKey);
        this.params = params;
    }


    public GostDomainParameters getParams() {
        return params;
    }

}
