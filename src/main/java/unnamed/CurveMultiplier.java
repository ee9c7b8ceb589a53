package unnamed;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.endo.EndoUtil;
import org.bouncycastle.math.ec.endo.GLVEndomorphism;

/** Scalar multiplier that splits the scalar into two parts using {@link GLVEndomorphism}. */
public class CurveMultiplier
    extends AbstractScalarMultiplier
{
    protected final ECCurve curve;
    protected final GLVEndomorphism tnafParams;

    /**
     * Create a new instance of {@link CurveMultiplier}.
     * @param curve the {@link ECCurve} the multiplication will run over.
     * @param tnafParams the parameters used to split the scalar.
     */
    public CurveMultiplier(ECCurve curve, GLVEndomorphism tnafParams)
    {
        // The group order is required because every scalar is reduced modulo it.
        if (curve == null || curve.getOrder() == null)
        {
            throw new IllegalArgumentException("Need curve with known group order");
        }
        this.curve = curve;
        this.tnafParams = tnafParams;
    }

    @Override
    protected ECPoint multiplyAbs(ECPoint point, BigInteger k)
    {
        // Rejects points whose curve this multiplier's curve does not contain.
        if (!curve.equals(point.getCurve()))
        {
            throw new IllegalStateException();
        }

        BigInteger order = point.getCurve().getOrder();

        // Reducing k first keeps the split inputs below the order. k·P equals (k mod n)·P when n
        // is the group order.
        BigInteger k1 = k.mod(order);

        BigInteger[] u = tnafParams.decomposeScalar(k1);

        BigInteger u1 = u[0], u2 = u[1];

        ECPoint q;
        // The two split kinds need different combinations; the other form uses the negated point.
        if (tnafParams.hasEfficientPointMap())
        {
            q = GroupUtil.combine(tnafParams, point, u1, u2);
        }
        else
        {
            q = GroupUtil.combineAlt(point, u1, EndoUtil.mapPoint(tnafParams, point), u2);
        }
        return q;
    }
}
