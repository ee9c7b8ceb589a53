/*
 * Key parameters that pair a single BigInteger value with domain parameters, passing false to the
 * base constructor.
 */
package unnamed;

import java.math.BigInteger;

public class BigIntegerKeyParams
    extends AbstractKeyParameters
{
    private BigInteger value;

    public BigIntegerKeyParams(BigInteger value, GostDomainParameters parameters)
    {
        super(false, parameters);

        this.value = value;
    }

    public BigInteger getValue()
    {
        return value;
    }
}
