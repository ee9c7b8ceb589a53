/*
 * Implements point arithmetic on a binary-field curve in lambda-projective form: x holds X, y
 * holds the lambda value L and zs[0] holds Z, except on the point with x zero, whose y is stored
 * plainly. Doubling, general addition and the combined twice-this-plus-other in addMixed each
 * build a new point with a fresh Z, and getAffineY converts back to an ordinary y. Each method
 * handles infinity and the x-zero point first, since lambda is only defined for nonzero x.
 */
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

public class CurvePoint2 extends CurvePoint.AbstractBinaryPoint {
    CurvePoint2(BinaryCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    CurvePoint2(BinaryCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    public CurvePoint halvePoint() {
        if (isInfinity()) {
            return this;
        }
        ECFieldElement x1 = this.x;
        if (x1.isZero()) {
            return this;
        }
        ECFieldElement l1 = this.y;
        ECFieldElement z1 = this.zs[0];
        return new CurvePoint2(this.curve, x1, l1.add(z1), new ECFieldElement[]{z1});
    }

    @Override
    public CurvePoint doublePoint() {
        if (isInfinity()) {
            return this;
        }
        BinaryCurve curve = getCurve();
        ECFieldElement x1 = this.x;
        // A point with x zero has order two, so doubling it gives infinity.
        if (x1.isZero()) {
            return curve.getInfinity();
        }
        ECFieldElement l1 = this.y;
        ECFieldElement z1 = this.zs[0];
        // When Z is one it is reused in place of products and squares, saving field
        // multiplications without changing the result.
        boolean z1IsOne = z1.isOne();
        ECFieldElement l1z1 = z1IsOne ? l1 : l1.multiply(z1);
        ECFieldElement z1Squared = z1IsOne ? z1 : z1.square();
        ECFieldElement a = curve.getA();
        ECFieldElement aZ1Squared = z1IsOne ? a : a.multiply(z1Squared);
        // t is the projective form of L^2 + L + a; zero means the doubled point has x zero, built
        // as (0, sqrt(b)).
        ECFieldElement t = l1.square().add(l1z1).add(aZ1Squared);
        if (t.isZero()) {
            return new CurvePoint2(curve, t, curve.getB().sqrt());
        }
        ECFieldElement x3 = t.square();
        ECFieldElement z3 = z1IsOne ? t : t.multiply(z1Squared);
        ECFieldElement x1z1 = z1IsOne ? x1 : x1.multiply(z1);
        return new CurvePoint2(curve, x3, x1z1.squarePlusProduct(t, l1z1).add(x3).add(z3), new ECFieldElement[]{z3});
    }

    @Override
    public CurvePoint addMixed(CurvePoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return doublePoint();
        }
        BinaryCurve curve = getCurve();
        ECFieldElement x1 = this.x;
        if (x1.isZero()) {
            // This point has order two, so twice it is infinity and the sum is other.
            return other;
        }
        ECFieldElement x2 = other.getRawX();
        ECFieldElement z2 = other.getRawZ(0);
        // The one-pass formula needs other affine (Z = 1) with x nonzero; otherwise a separate
        // doubling and addition are used.
        if (x2.isZero() || !z2.isOne()) {
            return doublePoint().add(other);
        }
        ECFieldElement l1 = this.y;
        ECFieldElement z1 = this.zs[0];
        ECFieldElement l2 = other.getRawY();
        ECFieldElement x1Squared = x1.square();
        ECFieldElement l1Squared = l1.square();
        ECFieldElement z1Squared = z1.square();
        ECFieldElement l1z1 = l1.multiply(z1);
        ECFieldElement t = curve.getA().multiply(z1Squared).add(l1Squared).add(l1z1);
        ECFieldElement l2PlusOne = l2.addOne();
        ECFieldElement a = curve.getA().add(l2PlusOne).multiply(z1Squared).add(l1Squared).multiplyPlusProduct(t, x1Squared, z1Squared);
        ECFieldElement x2z1Squared = x2.multiply(z1Squared);
        ECFieldElement b = x2z1Squared.add(t).square();
        // b zero means twice this has other's x: with a also zero they are equal and other is
        // doubled, otherwise they cancel to infinity.
        if (b.isZero()) {
            if (a.isZero()) {
                return other.doublePoint();
            }
            return curve.getInfinity();
        }
        if (a.isZero()) {
            return new CurvePoint2(curve, a, curve.getB().sqrt());
        }
        ECFieldElement x3 = a.square().multiply(x2z1Squared);
        ECFieldElement z3 = a.multiply(b).multiply(z1Squared);
        return new CurvePoint2(curve, x3, a.add(b).square().multiplyPlusProduct(t, l2PlusOne, z3), new ECFieldElement[]{z3});
    }

    @Override
    public CurvePoint add(CurvePoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        BinaryCurve curve = getCurve();
        ECFieldElement x1 = this.x;
        ECFieldElement x2 = other.getRawX();
        // Two x-zero points are the same order-two point, so their sum is infinity; if only this
        // one has x zero the operands are swapped, so the rest of the method works with x1
        // nonzero.
        if (x1.isZero()) {
            if (x2.isZero()) {
                return curve.getInfinity();
            }
            return other.add(this);
        }
        ECFieldElement l1 = this.y;
        ECFieldElement z1 = this.zs[0];
        ECFieldElement l2 = other.getRawY();
        ECFieldElement z2 = other.getRawZ(0);
        boolean z1IsOne = z1.isOne();
        ECFieldElement l2z1 = z1IsOne ? l2 : l2.multiply(z1);
        ECFieldElement x2z1 = z1IsOne ? x2 : x2.multiply(z1);
        boolean z2IsOne = z2.isOne();
        ECFieldElement l1z2 = z2IsOne ? l1 : l1.multiply(z2);
        ECFieldElement a = l1z2.add(l2z1);
        ECFieldElement x1z2 = z2IsOne ? x1 : x1.multiply(z2);
        ECFieldElement b = x1z2.add(x2z1);
        // Equal x values: with a zero the points match and are doubled, otherwise they are
        // negatives and sum to infinity.
        if (b.isZero()) {
            return a.isZero() ? doublePoint() : curve.getInfinity();
        }
        ECFieldElement x3;
        ECFieldElement l3;
        ECFieldElement z3;
        // Other is the x-zero point, whose y is plain rather than lambda, so this point is
        // normalized and the affine formula is used, giving Z = 1.
        if (x2.isZero()) {
            CurvePoint normalized = normalize();
            ECFieldElement affineX = normalized.getAffineX();
            ECFieldElement affineY = normalized.getAffineY();
            ECFieldElement lambda = affineY.add(l2).divide(affineX);
            x3 = lambda.square().add(lambda).add(affineX).add(curve.getA());
            if (x3.isZero()) {
                return new CurvePoint2(curve, x3, curve.getB().sqrt());
            }
            l3 = lambda.multiply(affineX.add(x3)).add(x3).add(affineY).divide(x3).add(x3);
            z3 = curve.fromBigInteger(ECConstants.ONE);
        } else {
            ECFieldElement bSquared = b.square();
            ECFieldElement ax1 = a.multiply(x1z2);
            ECFieldElement ax2 = a.multiply(x2z1);
            x3 = ax1.multiply(ax2);
            if (x3.isZero()) {
                return new CurvePoint2(curve, x3, curve.getB().sqrt());
            }
            // l3 is formed from z3 carrying only the z2 factor; the z1 factor is multiplied in
            // afterwards.
            z3 = a.multiply(bSquared);
            if (!z2IsOne) {
                z3 = z3.multiply(z2);
            }
            l3 = ax2.add(bSquared).squarePlusProduct(z3, l1.add(z1));
            if (!z1IsOne) {
                z3 = z3.multiply(z1);
            }
        }
        return new CurvePoint2(curve, x3, l3, new ECFieldElement[]{z3});
    }

    @Override
    protected CurvePoint copyPoint() {
        return new CurvePoint2(null, getNormalizedX(), getNormalizedY());
    }

    @Override
    protected boolean isOddParity() {
        ECFieldElement rawX = getRawX();
        // Compares the low bits of raw lambda and x; the x-zero point reports false.
        return !rawX.isZero() && getRawY().testBitZero() != rawX.testBitZero();
    }

    @Override
    public ECFieldElement getAffineY() {
        ECFieldElement x1 = this.x;
        ECFieldElement l1 = this.y;
        if (isInfinity() || x1.isZero()) {
            return l1;
        }
        // the stored y is a lambda value; y = (lambda + x) * x, divided by z when z is not one
        ECFieldElement y1 = l1.add(x1).multiply(x1);
        ECFieldElement z1 = this.zs[0];
        return !z1.isOne() ? y1.divide(z1) : y1;
    }
}
