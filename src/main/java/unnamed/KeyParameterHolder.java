/*
 * Asymmetric key parameter that carries a KeyDomainParams alongside the private or public flag
 * passed to its superclass, and returns that stored reference unchanged.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class KeyParameterHolder
    extends AsymmetricKeyParameter
{
    private KeyDomainParams parameters;

    public KeyParameterHolder(boolean isPrivate, KeyDomainParams parameters)
    {
        super(isPrivate);

        this.parameters = parameters;
    }

    public KeyDomainParams getParameters()
    {
        return parameters;
    }
}
