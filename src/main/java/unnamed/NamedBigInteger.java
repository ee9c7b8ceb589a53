/*
 * Immutable pairing of a name with a BigInteger value; neither argument is checked, so either may
 * be null.
 */
package unnamed;

import java.math.BigInteger;

public class NamedBigInteger
{
    private final String name;
    private final BigInteger value;

    public NamedBigInteger(String name, BigInteger value)
    {
        this.name = name;
        this.value = value;
    }

    public BigInteger getValue()
    {
        return value;
    }

    public String getName()
    {
        return name;
    }
}
