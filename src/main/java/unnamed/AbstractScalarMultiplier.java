/*
 * Multiplies an elliptic-curve point by a signed scalar. A zero scalar or the point at infinity
 * returns the curve's infinity; otherwise subclasses compute multiplyAbs for the magnitude, a
 * negative sign negates that, and the result goes through normalize.
 */
package unnamed;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.ECPoint;

public abstract class AbstractScalarMultiplier implements ECMultiplier
{
    @Override
    public ECPoint multiply(ECPoint p, BigInteger k)
    {
        int sign = k.signum();
        if (sign == 0 || p.isInfinity())
        {
            return p.getCurve().getInfinity();
        }

        ECPoint positive = multiplyAbs(p, k.abs());
        ECPoint result = sign > 0 ? positive : positive.negate();
        return normalize(result);
    }

    protected abstract ECPoint multiplyAbs(ECPoint p, BigInteger k);

    protected ECPoint normalize(ECPoint p)
    {
        return GroupUtil.checkResult(p);
    }
}
