package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Point on an elliptic curve over a binary field, held as projective
 * coordinates {@code (X, L, Z)} with a single Z coordinate.
 */
public class CurvePoint extends ECPoint.AbstractF2m
{
    /**
     * @param curve the curve
     * @param x     x coordinate
     * @param y     y coordinate
     */
    CurvePoint(ECCurve curve, ECFieldElement x, ECFieldElement y)
    {
        super(curve, x, y);
    }

    /**
     * @param curve   the curve
     * @param x       x coordinate
     * @param y       y coordinate
     * @param zs      z coordinates
     */
    CurvePoint(ECCurve curve, ECFieldElement x, ECFieldElement y,
                       ECFieldElement[] zs)
    {
        super(curve, x, y, zs);
    }

    /**
     * Negate a point.
     * <p>
     * In these coordinates: {@code -(X, L, Z) = (X, L + Z, Z)}
     *
     * @return {@code -this}
     */
    @Override
    public ECPoint negate()
    {
        if (isInfinity())
        {
            return this;
        }

        ECFieldElement x = this.x;
        if (x.isZero())
        {
            // A point with X == 0 is its own negation
            return this;
        }

        ECFieldElement y = this.y, z0 = zs[0];
        // A fresh one-element array holds Z, so the result does not share this point's zs array.
        return new CurvePoint(curve, x, y.add(z0), new ECFieldElement[]{ z0 });
    }

    /**
     * Compute 2P
     * <p>
     * Some multiplications and squarings are skipped when Z is one.
     *
     * @return {@code 2 * this}
     */
    @Override
    public ECPoint twice()
    {
        if (isInfinity())
        {
            return this;
        }

        ECCurve curve = getCurve();

        ECFieldElement X1 = x;
        if (X1.isZero())
        {
            // A point with X == 0 is its own additive inverse
            return curve.getInfinity();
        }

        ECFieldElement Y1 = y, Z1 = zs[0];

        boolean Z1IsOne = Z1.isOne();

        // Z1 squared feeds newZ and Z1^4; when Z1 is one the squaring is skipped, since 1^2 = 1.
        ECFieldElement Z1Squared = Z1IsOne ? Z1 : Z1.square();
    
        // With Z1 = 1, (Y1 + 1) * Y1 = Y1^2 + Y1, so both branches give the same T.
        ECFieldElement T = Z1IsOne ? Y1.square().add(Y1) : Y1.add(Z1).multiply(Y1);

        // T == 0 means the doubled point has X == 0; its L is set to the curve's b coefficient.
        if (T.isZero())
        {
            return new CurvePoint(curve, T, curve.getB());
        }

        ECFieldElement T_Squared = T.square();

        ECFieldElement newZ = Z1IsOne ? T : T.multiply(Z1Squared);
    
        ECFieldElement Y1_Plus_X1_Squared = Y1.add(X1).square();
        // Z1^4, or one when Z1 is one.
        ECFieldElement Z1Fourth = !Z1IsOne ? Z1Squared.square() : Z1;

        ECFieldElement newY = Y1_Plus_X1_Squared.add(T).add(Z1Squared).multiply(Y1_Plus_X1_Squared)
                .add(Z1Fourth)
                .add(T_Squared)
                .add(newZ);

        return new CurvePoint(curve, T_Squared, newY, new ECFieldElement[]{ newZ });
    }

    /**
     * Compute {@code 2 * this + b}.
     *
     * @param b the point to add
     * @return {@code 2 * this + b}
     */
    @Override
    public ECPoint twicePlus(ECPoint b)
    {
        if (isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return twice();
        }

        ECCurve curve = getCurve();

        ECFieldElement X1 = x;
        if (X1.isZero())
        {
            // 2 * this is the point at infinity, so the sum is b
            return b;
        }

        ECFieldElement X2 = b.getRawXCoord(), Z2 = b.getZCoord(0);
        // The direct formula needs b affine (Z2 == 1) with X2 != 0; any other b takes the general
        // path below.
        if (!X2.isZero() && Z2.isOne())
        {
            // b is affine with X != 0: compute the sum directly
            ECFieldElement Y1 = y, Z1 = zs[0];
            ECFieldElement Y2 = b.getRawYCoord();

            ECFieldElement X1Sq = X1.square();
            ECFieldElement Y1Sq = Y1.square();
            ECFieldElement Z1Sq = Z1.square();
            ECFieldElement Y1Z1 = Y1.multiply(Z1);
            ECFieldElement T = Y1Sq.add(Y1Z1);
            // L2 + 1, reused both in lambda and in Y3.
            ECFieldElement Y2Plus1 = Y2.addOne();
            ECFieldElement lambda = Y2Plus1.multiply(Z1Sq).add(Y1Sq).multiplyPlusProduct(T, X1Sq, Z1Sq);

            ECFieldElement gamma = X2.multiply(Z1Sq);
            ECFieldElement delta = gamma.add(T).square();

            // delta == 0 means 2*this and b share an x coordinate. If lambda is also zero they are
            // equal and the sum is 2b; otherwise they are negatives and the sum is infinity.
            if (delta.isZero())
            {
                if (lambda.isZero())
                {
                    return b.twice();
                }

                return curve.getInfinity();
            }

            // lambda == 0 with delta != 0 gives a result with X == 0.
            if (lambda.isZero())
            {
                return new CurvePoint(curve, lambda, curve.getB());
            }

            ECFieldElement X3 = lambda.square().multiply(gamma);
            ECFieldElement Z3 = lambda.multiply(delta).multiply(Z1Sq);
            ECFieldElement Y3 = lambda.add(delta).square()
                    .multiplyPlusProduct(T, Y2Plus1, Z3);

            return new CurvePoint(curve, X3, Y3, new ECFieldElement[]{ Z3 });
        }

        // General case
        return twice().add(b);
    }

    /**
     * Add two elliptic curve points
     * <p>
     * Multiplications by Z1 or Z2 are skipped when that coordinate is one.
     *
     * @param b the other point
     * @return {@code this + b}
     */
    @Override
    public ECPoint add(ECPoint b)
    {
        if (isInfinity())
        {
            return b;
        }

        if (b.isInfinity())
        {
            return this;
        }

        ECCurve curve = getCurve();

        ECFieldElement X1 = x, X2 = b.getRawXCoord();
        if (X1.isZero())
        {
            if (X2.isZero())
            {
                // Both points have X == 0
                return curve.getInfinity();
            }

            // Operands are swapped so that this has X != 0. The point with X == 0 then arrives as
            // b and is handled by the X2 == 0 branch.
            return b.add(this);
        }

        ECFieldElement Y1 = y, Z1 = zs[0];
        ECFieldElement Y2 = b.getRawYCoord(), Z2 = b.getZCoord(0);

        boolean Z1IsOne = Z1.isOne();
        // Cross-multiplying by the other point's Z puts both points over a common denominator
        // without any division.
        ECFieldElement U2 = X2, S2 = Y2;
        if (!Z1IsOne)
        {
            U2 = U2.multiply(Z1);
            S2 = S2.multiply(Z1);
        }

        boolean Z2IsOne = Z2.isOne();
        ECFieldElement U1 = X1, S1 = Y1;
        if (!Z2IsOne)
        {
            U1 = U1.multiply(Z2);
            S1 = S1.multiply(Z2);
        }

        ECFieldElement A = S1.add(S2);
        ECFieldElement B = U1.add(U2);

        // B == 0 means equal x coordinates. A == 0 then means the points are equal, so the sum is
        // a doubling; otherwise they are negatives and the sum is infinity.
        if (B.isZero())
        {
            if (A.isZero())
            {
                return twice();
            }

            return curve.getInfinity();
        }

        ECFieldElement X3, L3, Z3;
        if (X2.isZero())
        {
            // b has X == 0: work from the normalized form of this point
            ECPoint p = normalize();
            ECFieldElement X1Affine = p.getXCoord();
            ECFieldElement Y1Affine = p.getYCoord();

            // With x2 == 0 the slope denominator x1 + x2 reduces to x1, which is nonzero here.
            ECFieldElement L = Y1Affine.add(Y2).divide(X1Affine);

            X3 = L.square().add(L).add(X1Affine);
            if (X3.isZero())
            {
                return new CurvePoint(curve, X3, curve.getB());
            }

            ECFieldElement Y3 = L.multiply(X1Affine.add(X3)).add(X3).add(Y1Affine);
            // Converts the affine y back to L = y/x + x. X3 is nonzero at this point, so the
            // division is defined.
            L3 = Y3.divide(X3).add(X3);
            Z3 = curve.fromBigInteger(ECConstants.ONE);
        }
        else
        {
            ECFieldElement BSquared = B.square();
            ECFieldElement AU1 = A.multiply(U1);
            ECFieldElement AU2 = A.multiply(U2);

            X3 = AU1.multiply(AU2);
            if (X3.isZero())
            {
                return new CurvePoint(curve, X3, curve.getB());
            }

            Z3 = A.multiply(BSquared);
            if (!Z2IsOne)
            {
                Z3 = Z3.multiply(Z2);
            }

            // L3 must use Z3 before the Z1 factor below is applied; swapping these steps changes
            // L3.
            L3 = AU2.add(BSquared).squarePlusProduct(Z3, Y1.add(Z1));

            if (!Z1IsOne)
            {
                Z3 = Z3.multiply(Z1);
            }
        }

        return new CurvePoint(curve, X3, L3, new ECFieldElement[]{ Z3 });
    }

    @Override
    protected ECPoint detach()
    {
        return new CurvePoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    protected boolean getCompressionYTilde()
    {
        ECFieldElement X = getRawXCoord(), Y = getRawYCoord();
        // Compares the low bits of L and X. A point with X == 0 always reports false.
        return X.isZero() ? false : (Y.testBitZero() != X.testBitZero());
    }

    /**
     * Return the Y coordinate {@code (L + X) * X / Z}; for the point at infinity or
     * a point with {@code X == 0} the stored L coordinate is returned as is.
     */
    @Override
    public ECFieldElement getYCoord()
    {
        ECFieldElement x = this.x, y = this.y;
        if (isInfinity() || x.isZero())
        {
            return y;
        }

        // Divide by Z unless Z is one
        ECFieldElement T = y.add(x).multiply(x);
        ECFieldElement Z = zs[0];
        // When Z is one the division is skipped, since T / 1 = T.
        return Z.isOne() ? T : T.divide(Z);
    }
}
