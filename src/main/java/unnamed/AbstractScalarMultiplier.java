package unnamed;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECMultiplier;

public abstract class AbstractScalarMultiplier implements ECMultiplier
{
    @Override
    public ECPoint2 multiply(ECPoint2 p, BigInteger k)
    {
        int sign = k.signum();
        // A zero scalar or the point at infinity returns the curve's infinity without calling
        // multiplyAbs.
        if (sign == 0 || p.isInfinity())
        {
            return p.getCurve().getInfinity();
        }

        // multiplyAbs only ever sees a positive scalar, because a negative k negates |k|·P.
        ECPoint2 positive = multiplyAbs(p, k.abs());
        ECPoint2 result = sign > 0 ? positive : positive.negate();
        return normalize(result);
    }

    protected abstract ECPoint2 multiplyAbs(ECPoint2 p, BigInteger k);

    protected ECPoint2 normalize(ECPoint2 p)
    {
        return GroupUtil.checkResult(p);
    }
}
