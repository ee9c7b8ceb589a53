/*
 * Holds a Diffie-Hellman public value y with its domain parameters and rejects, at construction,
 * any y that fails the group check. When the parameters are null, y is stored without a check.
 */
package unnamed;

import java.math.BigInteger;

public class DhPublicValue
        extends DomainKeyParams
{
    private static final BigInteger ONE = BigInteger.valueOf(1);
    private static final BigInteger TWO = BigInteger.valueOf(2);

    private BigInteger                      y;

    public DhPublicValue(
            BigInteger     y,
            DomainParams   params)
    {
        super(false, params);

        this.y = validatePublicValue(y, params);
    }

    private BigInteger validatePublicValue(BigInteger y, DomainParams params)
    {
        if (params != null)
        {
            // Accepts y only if it lies in [2, p-2] and y^q mod p is 1. For example, with p=23 and
            // q=11, y=4 passes (4^11 mod 23 = 1) and y=5 fails (5^11 mod 23 = 22).
            if (TWO.compareTo(y) > 0 || params.getP().subtract(TWO).compareTo(y) < 0
                    || !ONE.equals(y.modPow(params.getSubgroupOrder(), params.getP())))
            {
                throw new IllegalArgumentException("y value does not appear to be in correct group");
            }

            return y;
        }

        return y;
    }

    public BigInteger getPublicValue()
    {
        return y;
    }
}
