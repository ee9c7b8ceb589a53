/*
 * Pairs a private BigInteger with its domain parameters, and passes true to the base class along
 * with those parameters.
 */
package unnamed;

import java.math.BigInteger;

public class DsaPrivateKey
    extends AbstractKeyParameters
{

    private BigInteger privateValue;

    public DsaPrivateKey(
        BigInteger      privateValue,
        GostDomainParameters      domainParameters)
    {
        super(true, domainParameters);
        this.privateValue = privateValue;
    }

    public BigInteger getPrivateValue()
    {
        return privateValue;
    }
}
