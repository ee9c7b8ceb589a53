/*
 * Implements point negation, doubling and addition in Jacobian coordinates (x = X/Z², y = Y/Z³)
 * for a curve whose coordinates are CurveFieldElement values. doubled and add work directly on the
 * limb arrays through CurveField and NatArith, reusing scratch buffers as the output coordinates,
 * so the order of steps decides which values are still live. twice and addOrDouble are built from
 * those two. The arithmetic methods return early for infinity, and both doubled and add skip
 * multiplications when a Z coordinate is one.
 */
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class JacobianPoint extends ECPoint.Base {
    JacobianPoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    @Override
    protected ECPoint createCopy() {
        return new JacobianPoint(null, getAffineXCoord(), getAffineYCoord());
    }

    JacobianPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }

        // Only Y changes sign; X and the Z array are reused, since negating a Jacobian point
        // leaves X and Z unchanged.
        return new JacobianPoint(curve, x, y.negate(), this.zs);
    }

    // computes 2P + P
    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }

        ECFieldElement Y1 = this.y;
        if (Y1.isZero()) {
            return this;
        }

        return doubled().add(this);
    }

    // point doubling in Jacobian coordinates
    @Override
    public ECPoint doubled() {
        if (isInfinity()) {
            return this;
        }

        ECCurve curve = this.getCurve();

        CurveFieldElement Y1 = (CurveFieldElement) this.y;
        if (Y1.isZero()) {
            // A point with Y = 0 has a vertical tangent, so its double is the point at infinity.
            return curve.getInfinity();
        }

        CurveFieldElement X1 = (CurveFieldElement) x;
        CurveFieldElement Z1 = (CurveFieldElement) zs[0];

        int[] T1 = NatArith.create();
        int[] T2 = NatArith.create();
        int[] Y1Sq = NatArith.create();
        CurveField.square(Y1.limbs, Y1Sq);
        int[] Y1Pow4 = NatArith.create();
        CurveField.square(Y1Sq, Y1Pow4);

        // When Z1 is one, Z1² equals Z1, so the square is skipped and Z1's own limbs are read.
        boolean Z1IsOne = Z1.isOne();
        int[] Z1Sq = Z1.limbs;
        if (!Z1IsOne) {
            CurveField.square(Z1Sq, T2);
            Z1Sq = T2;
        }

        int[] M = T2;
        // M = 3(X1 − Z1²)(X1 + Z1²) = 3X1² − 3Z1⁴, the tangent numerator for curve coefficient a =
        // −3; addBothTo adds M twice more into M and reduce32 folds the carry word back into the
        // field.
        CurveField.subtract(X1.limbs, Z1Sq, T1);
        CurveField.add(X1.limbs, Z1Sq, M);
        CurveField.multiply(M, T1, M);
        CurveField.reduce32(NatArith.addBothTo(M, M, M), M);

        int[] S = Y1Sq;
        // S = 4·X1·Y1², reusing the Y1² buffer; the 2-bit shift over five words multiplies by 4
        // and returns the overflow word for reduce32.
        CurveField.multiply(S, X1.limbs, S);
        CurveField.reduce32(NatUtil.shiftUpBits(5, S, 2, 0), S);

        // T1 becomes 8·Y1⁴ by a 3-bit shift; its earlier value X1 − Z1² was already consumed by
        // the multiply into M.
        CurveField.reduce32(NatUtil.shiftUpBitsTo(5, Y1Pow4, 3, 0, T1), T1);

        // X3 = M² − 2S is written into the Y1⁴ buffer, which is free once T1 holds 8·Y1⁴.
        CurveFieldElement X3 = new CurveFieldElement(Y1Pow4);
        CurveField.square(M, X3.limbs);
        int[] X3g = X3.limbs;
        CurveField.subtract(X3g, S, X3g);
        CurveField.subtract(X3g, S, X3g);

        CurveFieldElement Y3 = new CurveFieldElement(S);
        // Y3 = M(S − X3) − 8Y1⁴ takes over the S buffer, so S must not be read after this point.
        CurveField.subtract(S, X3.limbs, Y3.limbs);
        int[] Y3g = Y3.limbs;
        CurveField.multiply(Y3g, M, Y3g);
        CurveField.subtract(Y3g, T1, Y3g);

        CurveFieldElement Z3 = new CurveFieldElement(M);
        // Z3 = 2·Y1·Z1 reuses M's buffer, which works only because Y3 has already consumed M.
        CurveField.twice(Y1.limbs, Z3.limbs);
        if (!Z1IsOne) {
            int[] Z3g = Z3.limbs;
            CurveField.multiply(Z3g, Z1.limbs, Z3g);
        }

        return new JacobianPoint(curve, X3, Y3, new ECFieldElement[]{Z3});
    }

    // computes 2P + Q
    @Override
    public ECPoint addOrDouble(ECPoint b) {
        if (this == b) {
            return twice();
        }
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return doubled();
        }

        ECFieldElement Y1 = this.y;
        if (Y1.isZero()) {
            return b;
        }

        return doubled().add(b);
    }

    // point addition in Jacobian coordinates
    @Override
    public ECPoint add(ECPoint b) {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        if (this == b) {
            return doubled();
        }

        ECCurve curve = this.getCurve();

        CurveFieldElement X1 = (CurveFieldElement) x;
        CurveFieldElement Y1 = (CurveFieldElement) this.y;
        CurveFieldElement b_X2 = (CurveFieldElement) b.getRawXCoord();
        CurveFieldElement b_Y2 = (CurveFieldElement) b.getRawYCoord();
        CurveFieldElement Z1 = (CurveFieldElement) this.zs[0];
        CurveFieldElement Z2 = (CurveFieldElement) b.getZCoord(0);

        int[] TT1 = NatArith.createExt();
        int[] T2 = NatArith.create();
        int[] T3 = NatArith.create();
        int[] T4 = NatArith.create();

        final boolean Z1IsOne = Z1.isOne();

        int[] U2, S2;
        // A Z equal to one lets the other point's coordinates be used unscaled: U2 = X2·Z1², S2 =
        // Y2·Z1³, and symmetrically U1, S1 with Z2.
        if (Z1IsOne) {
            U2 = b_X2.limbs;
            S2 = b_Y2.limbs;
        } else {
            CurveField.square(Z1.limbs, T3);
            CurveField.multiply(T3, b_X2.limbs, T2);
            CurveField.multiply(T3, Z1.limbs, T3);
            CurveField.multiply(T3, b_Y2.limbs, T3);
            U2 = T2;
            S2 = T3;
        }

        final boolean Z2IsOne = Z2.isOne();

        int[] U1, S1;
        if (Z2IsOne) {
            U1 = X1.limbs;
            S1 = Y1.limbs;
        } else {
            CurveField.square(Z2.limbs, T4);
            CurveField.multiply(T4, X1.limbs, TT1);
            CurveField.multiply(T4, Z2.limbs, T4);
            CurveField.multiply(T4, Y1.limbs, T4);
            U1 = TT1;
            S1 = T4;
        }

        int[] H = NatArith.create();
        // H = U1 − U2 and R = S1 − S2; R overwrites T2, which held U2 and has just been read.
        CurveField.subtract(U1, U2, H);
        int[] R = T2;
        CurveField.subtract(S1, S2, R);

        // Equal x with equal y means the same point, so doubling is used; equal x with differing y
        // means P + (−P), the point at infinity.
        if (NatArith.isZero(H)) {
            if (NatArith.isZero(R)) {
                return doubled();
            }
            return curve.getInfinity();
        }

        // T3 holds H^2, then V = H^2 * U1
        CurveField.square(H, T3);
        int[] G = NatArith.create();
        CurveField.multiply(T3, H, G);
        // T3 becomes V = H²·U1 before TT1, which may hold U1, is overwritten with the double-width
        // product S1·(−H³); G then becomes 2V − H³.
        CurveField.multiply(T3, U1, T3);
        CurveField.negate(G, G);
        NatArith.mul(S1, G, TT1);
        CurveField.reduce32(NatArith.addBothTo(T3, T3, G), G);

        // X3 = R² − (2V − H³) lands in T4, whose S1 value was consumed by the multiply into TT1.
        CurveFieldElement X3 = new CurveFieldElement(T4);
        CurveField.square(R, X3.limbs);
        int[] X3g = X3.limbs;
        CurveField.subtract(X3g, G, X3g);

        CurveFieldElement Y3 = new CurveFieldElement(G);
        // Y3 = R(V − X3) − S1·H³ is accumulated in double width and reduced once.
        CurveField.subtract(T3, X3.limbs, Y3.limbs);
        CurveField.multiplyAddToExt(Y3.limbs, R, TT1);
        CurveField.reduce(TT1, Y3.limbs);

        // Z3 = H·Z1·Z2 reuses H's buffer, skipping each factor that equals one.
        CurveFieldElement Z3 = new CurveFieldElement(H);

        if (!Z1IsOne) {
            int[] Z3g = Z3.limbs;
            CurveField.multiply(Z3g, Z1.limbs, Z3g);
        }
        if (!Z2IsOne) {
            int[] Z3g = Z3.limbs;
            CurveField.multiply(Z3g, Z2.limbs, Z3g);
        }
        ECFieldElement[] zsNew = new ECFieldElement[]{ Z3 };

        return new JacobianPoint(curve, X3, Y3, zsNew);
    }
}
