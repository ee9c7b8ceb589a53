/*
 * Implements point arithmetic on a binary-field elliptic curve for BouncyCastle's
 * ECPoint.AbstractF2m, keeping x, a y-like coordinate and one z coordinate as F2mFieldElement
 * values backed by long arrays. add, addSimple and twice work on those arrays through
 * F2mArithmetic and LongArrayUtils and divide by z through precomputed inverses; each returns a
 * new point rather than changing this one. getNormalizedY converts the stored y into an affine y.
 * Points with zero x get special handling throughout, and results whose x comes out zero are
 * returned with SQRT_B as y.
 */
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class F2mCurvePoint extends ECPoint.AbstractF2m {
    F2mCurvePoint(ECCurve f2mCurve, ECFieldElement x, ECFieldElement y) {
        super(f2mCurve, x, y);
    }

    F2mCurvePoint(ECCurve f2mCurve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(f2mCurve, x, y, zs);
    }

    @Override
    public ECPoint negate() {
        // Returns this for infinity and for zero x, as such points equal their own negative;
        // otherwise it builds a new point with y + z, leaving this point unchanged.
        if (isInfinity()) {
            return this;
        }
        ECFieldElement x = xCoord;
        if (x.isZero()) {
            return this;
        }
        ECFieldElement y = yCoord;
        ECFieldElement z = zs[0];
        return new F2mCurvePoint(curve, x, y.add(z), new ECFieldElement[]{z});
    }

    @Override
    public ECPoint twice() {
        // Doubling infinity gives infinity, and a zero-x point doubles to infinity, consistent
        // with negate treating it as its own negative.
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        F2mFieldElement x1 = (F2mFieldElement) this.xCoord;
        if (x1.isZero()) {
            return curve.getInfinity();
        }
        F2mFieldElement y1 = (F2mFieldElement) this.yCoord;
        F2mFieldElement z1 = (F2mFieldElement) this.zs[0];
        long[] tmp1 = LongArrayUtils.create();
        long[] tmp2 = LongArrayUtils.create();
        // When z is one no inverse is needed and the raw arrays are used; otherwise y is
        // multiplied by z's inverse into tmp1 and z is squared into tmp2, so the later steps read
        // scratch arrays.
        long[] z1Precomp = z1.isOne() ? null : F2mArithmetic.invert(z1.values);
        long[] y1z1 = y1.values;
        long[] z1Sq;
        if (z1Precomp == null) {
            z1Sq = z1.values;
        } else {
            F2mArithmetic.multiply(y1z1, z1Precomp, tmp1);
            F2mArithmetic.square(z1.values, tmp2);
            y1z1 = tmp1;
            z1Sq = tmp2;
        }
        long[] t = LongArrayUtils.create();
        F2mArithmetic.square(y1.values, t);
        F2mArithmetic.add(y1z1, z1Sq, t);
        // A zero t returns the point with zero x and SQRT_B as y, built without a z coordinate.
        if (LongArrayUtils.isZero(t)) {
            return new F2mCurvePoint(curve, new F2mFieldElement(t), F2mCurveConstants.SQRT_B);
        }
        long[] tt = LongArrayUtils.createDoubleLength();
        F2mArithmetic.multiplyAlt(t, y1z1, tt);
        F2mFieldElement x3 = new F2mFieldElement(tmp1);
        F2mArithmetic.square(t, x3.values);
        F2mFieldElement z3 = new F2mFieldElement(t);
        if (z1Precomp != null) {
            F2mArithmetic.multiplyAcc(z3.values, z1Sq, z3.values);
        }
        long[] x1z1 = x1.values;
        // x is scaled by z's inverse only when z is not one; tmp2 can be reused because z1Sq,
        // which aliases it, is not read after this point.
        if (z1Precomp != null) {
            F2mArithmetic.multiply(x1z1, z1Precomp, tmp2);
            x1z1 = tmp2;
        }
        F2mArithmetic.squareAlt(x1z1, tt);
        F2mArithmetic.sqrt(tt, tmp2);
        F2mArithmetic.add(x3.values, z3.values, tmp2);
        F2mFieldElement y3 = new F2mFieldElement(tmp2);

        return new F2mCurvePoint(curve, x3, y3, new ECFieldElement[]{z3});
    }

    @Override
    public ECPoint addSimple(ECPoint p2) {
        // With this at infinity the result is p2, and with p2 at infinity the result is this point
        // doubled; a zero-x this also returns p2.
        if (isInfinity()) {
            return p2;
        }
        if (p2.isInfinity()) {
            return twice();
        }
        ECCurve curve = getCurve();

        F2mFieldElement x1 = (F2mFieldElement) this.xCoord;
        if (x1.isZero()) {
            return p2;
        }
        F2mFieldElement x2 = (F2mFieldElement) p2.getXCoordinate();
        F2mFieldElement z2 = (F2mFieldElement) p2.getZCoordinate(0);
        // The direct formula needs p2 with z one and nonzero x; any other p2 goes through twice()
        // followed by the general add.
        if (x2.isZero() || !z2.isOne()) {
            return twice().add(p2);
        }
        F2mFieldElement y1 = (F2mFieldElement) this.yCoord;
        F2mFieldElement z1 = (F2mFieldElement) this.zs[0];
        F2mFieldElement y2 = (F2mFieldElement) p2.getYCoordinate();
        long[] t1 = LongArrayUtils.create();
        long[] t2 = LongArrayUtils.create();
        long[] t3 = LongArrayUtils.create();
        long[] t4 = LongArrayUtils.create();
        F2mArithmetic.square(x1.values, t1);
        F2mArithmetic.square(y1.values, t2);
        F2mArithmetic.square(z1.values, t3);
        F2mArithmetic.multiplyAcc(y1.values, z1.values, t4);
        F2mArithmetic.add(t3, t2, t4);
        // The inverse of z squared is computed once and reused to scale y2 and x2, in the
        // precomputed multiply and for z3.
        long[] z1SqPrecomp = F2mArithmetic.invert(t3);
        F2mArithmetic.multiply(y2.values, z1SqPrecomp, t3);
        F2mArithmetic.subtract(t3, t2, t3);
        long[] tt = LongArrayUtils.createDoubleLength();
        F2mArithmetic.multiplyAlt(t3, t4, tt);
        F2mArithmetic.multiplyAltPrecomp(t1, z1SqPrecomp, tt);
        F2mArithmetic.sqrt(tt, t3);
        F2mArithmetic.multiply(x2.values, z1SqPrecomp, t1);
        F2mArithmetic.subtract(t1, t4, t2);
        F2mArithmetic.square(t2, t2);
        // A zero t2 ends the computation: if t3 is also zero the result is p2 doubled, otherwise
        // the point at infinity. A zero t3 alone gives the zero-x point with SQRT_B.
        if (LongArrayUtils.isZero(t2)) {
            if (LongArrayUtils.isZero(t3)) {
                return p2.twice();
            }
            return curve.getInfinity();
        }
        if (LongArrayUtils.isZero(t3)) {
            return new F2mCurvePoint(curve, new F2mFieldElement(t3), F2mCurveConstants.SQRT_B);
        }
        F2mFieldElement x3 = new F2mFieldElement();
        F2mArithmetic.square(t3, x3.values);
        F2mArithmetic.multiplyAcc(x3.values, t1, x3.values);

        F2mFieldElement z3 = new F2mFieldElement(t1);
        F2mArithmetic.multiplyAcc(t3, t2, z3.values);
        F2mArithmetic.multiply(z3.values, z1SqPrecomp, z3.values);
        F2mFieldElement y3 = new F2mFieldElement(t2);
        F2mArithmetic.subtract(t3, t2, y3.values);
        F2mArithmetic.square(y3.values, y3.values);
        BinaryFieldConverter.reduce(18, tt);
        F2mArithmetic.multiplyAlt(y3.values, t4, tt);
        F2mArithmetic.copyTo(y2.values, t4);
        F2mArithmetic.multiplyAlt(t4, z3.values, tt);
        F2mArithmetic.sqrt(tt, y3.values);
        return new F2mCurvePoint(curve, x3, y3, new ECFieldElement[]{z3});
    }

    @Override
    public ECPoint add(ECPoint p2) {
        if (isInfinity()) {
            return p2;
        }
        if (p2.isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        F2mFieldElement x1 = (F2mFieldElement) this.xCoord;
        F2mFieldElement x2 = (F2mFieldElement) p2.getXCoordinate();
        // Two zero-x points sum to infinity; if only this point has zero x, the operands are
        // swapped so that the nonzero-x point drives the computation.
        if (x1.isZero()) {
            if (x2.isZero()) {
                return curve.getInfinity();
            }
            return p2.add(this);
        }
        F2mFieldElement y1 = (F2mFieldElement) this.yCoord;
        F2mFieldElement z1 = (F2mFieldElement) this.zs[0];
        F2mFieldElement y2 = (F2mFieldElement) p2.getYCoordinate();
        F2mFieldElement z2 = (F2mFieldElement) p2.getZCoordinate(0);
        long[] tmp1 = LongArrayUtils.create();
        long[] tmp2 = LongArrayUtils.create();
        long[] tmp3 = LongArrayUtils.create();
        long[] tmp4 = LongArrayUtils.create();
        // Each side is scaled by the other side's inverse z, skipped when that z is one: x2 and y2
        // by z1's inverse into tmp2 and tmp4, and x1 and y1 by z2's inverse into tmp1 and tmp3.
        long[] z1Precomp = z1.isOne() ? null : F2mArithmetic.invert(z1.values);
        long[] u2;
        long[] s2;
        if (z1Precomp == null) {
            u2 = x2.values;
            s2 = y2.values;
        } else {
            F2mArithmetic.multiply(x2.values, z1Precomp, tmp2);
            F2mArithmetic.multiply(y2.values, z1Precomp, tmp4);
            u2 = tmp2;
            s2 = tmp4;
        }
        long[] z2Precomp = z2.isOne() ? null : F2mArithmetic.invert(z2.values);
        long[] u1 = x1.values;
        long[] s1;
        if (z2Precomp == null) {
            s1 = y1.values;
        } else {
            F2mArithmetic.multiply(u1, z2Precomp, tmp1);
            F2mArithmetic.multiply(y1.values, z2Precomp, tmp3);
            u1 = tmp1;
            s1 = tmp3;
        }
        F2mArithmetic.subtract(s1, s2, tmp3);
        F2mArithmetic.subtract(u1, u2, tmp4);
        // Equal scaled x values with equal scaled y values lead to doubling; equal x with
        // different y gives the point at infinity.
        if (LongArrayUtils.isZero(tmp4)) {
            if (LongArrayUtils.isZero(tmp3)) {
                return twice();
            }
            return curve.getInfinity();
        }
        F2mFieldElement x3;
        F2mFieldElement y3;
        F2mFieldElement z3;
        // For zero x2 this branch normalises this point and computes the result with field
        // division: lambda = (y + y2) / x and x3 = lambda² + lambda + x, so the returned point has
        // z one.
        if (x2.isZero()) {
            ECPoint normalized = normalizePoint();
            F2mFieldElement normX = (F2mFieldElement) normalized.getNormalizedX();
            ECFieldElement normY = normalized.getNormalizedY();
            ECFieldElement lambda = normY.add(y2).divide(normX);
            x3 = (F2mFieldElement) lambda.square().add(lambda).add(normX);
            if (x3.isZero()) {
                return new F2mCurvePoint(curve, x3, F2mCurveConstants.SQRT_B);
            }
            y3 = (F2mFieldElement) lambda.multiply(normX.add(x3)).add(x3).add(normY).divide(x3).add(x3);
            z3 = (F2mFieldElement) curve.fromBigInteger(ECConstants.ONE);
        }

        else {
            // tmp4 becomes the squared x difference, and aPrecomp, the inverse of the y difference
            // in tmp3, scales u1 and u2, from which x3 is accumulated.
            F2mArithmetic.square(tmp4, tmp4);
            long[] aPrecomp = F2mArithmetic.invert(tmp3);
            F2mArithmetic.multiply(u1, aPrecomp, tmp1);
            F2mArithmetic.multiply(u2, aPrecomp, tmp2);

            x3 = new F2mFieldElement(tmp1);
            F2mArithmetic.multiplyAcc(tmp1, tmp2, x3.values);
            if (x3.isZero()) {
                return new F2mCurvePoint(curve, x3, F2mCurveConstants.SQRT_B);
            }
            z3 = new F2mFieldElement(tmp3);
            F2mArithmetic.multiply(tmp4, aPrecomp, z3.values);
            // z3 is scaled by z2's inverse here and by z1's inverse at the end, in each case only
            // when that z was not one.
            if (z2Precomp != null) {
                F2mArithmetic.multiply(z3.values, z2Precomp, z3.values);
            }
            long[] tt = LongArrayUtils.createDoubleLength();
            F2mArithmetic.subtract(tmp2, tmp4, tmp4);
            F2mArithmetic.squareAlt(tmp4, tt);
            F2mArithmetic.subtract(y1.values, z1.values, tmp4);
            F2mArithmetic.multiplyAlt(tmp4, z3.values, tt);
            y3 = new F2mFieldElement(tmp4);
            F2mArithmetic.sqrt(tt, y3.values);
            if (z1Precomp != null) {
                F2mArithmetic.multiply(z3.values, z1Precomp, z3.values);
            }
        }
        return new F2mCurvePoint(curve, x3, y3, new ECFieldElement[]{z3});
    }

    @Override
    protected ECPoint clonePoint() {
        // Builds a new point from the raw x and y only, through the two-argument constructor with
        // a null curve.
        return new F2mCurvePoint(null, getRawXCoord(), getRawYCoord());
    }

    @Override
    protected boolean isSpecialCase() {
        // Zero x is never special; otherwise a point is special when the lowest bits of y and x
        // differ, as reported by testBitZero.
        ECFieldElement x = getXCoordinate();
        if (x.isZero()) {
            return false;
        }
        ECFieldElement y = getYCoordinate();
        return y.testBitZero() != x.testBitZero();
    }

    @Override
    public ECFieldElement getNormalizedY() {
        // Affine y is recovered as (y + x)·x, divided by z unless z is one; infinity and zero-x
        // points return the stored y directly.
        ECFieldElement x = this.xCoord;
        ECFieldElement y = this.yCoord;
        if (isInfinity() || x.isZero()) {
            return y;
        }
        ECFieldElement Y2 = y.add(x).multiply(x);
        ECFieldElement Z = this.zs[0];
        return Z.isOne() ? Y2 : Y2.divide(Z);
    }
}
