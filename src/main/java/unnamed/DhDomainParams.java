/*
 * Extends the JCE DHParameterSpec with a subgroup order q, a cofactor j, an exponent size m and,
 * when built from a Bouncy Castle DHParameters, its validation parameters, so one object can serve
 * both JCE and Bouncy Castle code. Every constructor ends in the six-argument one, and
 * toGroupParams rebuilds a DHParameters from the stored values.
 */
package unnamed;

import java.math.BigInteger;

import javax.crypto.spec.DHParameterSpec;
import org.bouncycastle.crypto.params.DHParameters;
import org.bouncycastle.crypto.params.DHValidationParameters;

public class DhDomainParams
    extends DHParameterSpec
{
    /**
     * Stays null unless built from a DHParameters.
     */
    private DHValidationParameters validation;
    private final BigInteger subgroupOrder;
    private final BigInteger cofactor;
    private final int exponentSize;

    public DhDomainParams(DHParameters params)
    {
        this(params.getP(), params.getQ(), params.getG(), params.getJ(), params.getM(), params.getL());

        // Assigned after the this(...) call, because that call must come first in a constructor;
        // toGroupParams passes it back unchanged.
        this.validation = params.getValidationParameters();
    }

    public DhDomainParams(
        BigInteger p,
        BigInteger q,
        BigInteger g)
    {
        // Gives no cofactor and a private-value length of 0; the exponent size becomes 0 through
        // the five-argument constructor.
        this(p, q, g, null, 0);
    }

    public DhDomainParams(
            BigInteger p,
            BigInteger q,
            BigInteger g,
            int l)
    {
        this(p, q, g, null, l);
    }

    public DhDomainParams(
        BigInteger p,
        BigInteger q,
        BigInteger g,
        BigInteger j,
        int l)
    {
        this(p, q, g, j, 0, l);
    }

    public DhDomainParams(
        BigInteger p,
        BigInteger q,
        BigInteger g,
        BigInteger j,
        int m,
        int l)
    {
        // p, g and l are held by DHParameterSpec and read back through getP, getG and getL.
        super(p, g, l);

        this.subgroupOrder = q;
        this.cofactor = j;
        this.exponentSize = m;
    }

    public DHParameters toGroupParams()
    {
        // DHParameters takes its arguments in a different order from this class's constructor: p,
        // g, q, m, l, j, then validation.
        return new DHParameters(getP(), getG(), subgroupOrder, exponentSize, getL(), cofactor, validation);
    }

    public BigInteger getCofactor()
    {
        return cofactor;
    }

    public int getExponentSize()
    {
        return this.exponentSize;
    }

    public BigInteger getSubgroupOrder()
    {
        return subgroupOrder;
    }
}
