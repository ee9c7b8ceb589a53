/*
 * Point arithmetic for elliptic curves over binary fields, built on Bouncy Castle's F2m point base
 * class. It uses projective coordinates in which x holds X and zs[0] holds Z, while y holds not
 * the affine y but a value from which getYCoord derives it as (y + x)·x, divided by Z when Z is
 * not one. negate, twice, twicePlus and add work on these stored values directly and return new
 * points, leaving the receiver unchanged. Points whose x is zero get their own handling: their y
 * field holds the plain coordinate, such a point is its own negative, and it doubles to infinity.
 */
package unnamed;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class ProjectiveBinaryPoint extends ECPoint.AbstractF2m {
    ProjectiveBinaryPoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    ProjectiveBinaryPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    public ECPoint negate() {
        if (this.isInfinity()) {
            return this;
        } else {
            ECFieldElement X = this.x;
            // A point with x zero is returned as is, since it is its own negative here.
            if (X.isZero()) {
                return this;
            } else {
                ECFieldElement Y = this.y;
                ECFieldElement Z = this.zs[0];
                // Negating adds Z to the stored y, which after division by Z adds 1 to the stored
                // value; x and Z are unchanged.
                return new ProjectiveBinaryPoint(this.curve, X, Y.add(Z), new ECFieldElement[]{Z});
            }
        }
    }

    @Override
    public ECPoint twice() {
        if (this.isInfinity()) {
            return this;
        } else {
            ECCurve curve = this.getCurve();
            ECFieldElement x1 = this.x;
            // Doubling the x-zero point gives infinity.
            if (x1.isZero()) {
                return curve.getInfinity();
            } else {
                ECFieldElement y1 = this.y;
                ECFieldElement z1 = this.zs[0];
                // When Z is one, the products with Z are skipped because they would equal the
                // unscaled values.
                boolean z1IsOne = z1.isOne();
                ECFieldElement y1z1 = z1IsOne ? y1 : y1.multiply(z1);
                ECFieldElement z1Sq = z1IsOne ? z1 : z1.square();
                ECFieldElement a2z1Sq = z1IsOne ? curve.getA() : curve.getA().multiply(z1Sq);
                // T is y² + y·Z + a·Z². The new x is T² and the new Z is T·Z², so T being zero
                // means the doubled point has x zero.
                ECFieldElement T = y1.square().add(y1z1).add(a2z1Sq);
                if (T.isZero()) {
                    // That point is built with x zero and the square root of b as its plain y,
                    // matching the x-zero form that getYCoord relies on.
                    return new ProjectiveBinaryPoint(curve, T, curve.getB().sqrt());
                } else {
                    ECFieldElement t = T.square();

                    ECFieldElement t1 = z1IsOne ? T : T.multiply(z1Sq);

                    ECFieldElement x1Z1 = z1IsOne ? x1 : x1.multiply(z1);

                    // squarePlusProduct gives (X·Z)² + T·(Y·Z); adding T² and T·Z² yields the new
                    // stored y.
                    ECFieldElement t2 = x1Z1.squarePlusProduct(T, y1z1).add(t).add(t1);

                    return new ProjectiveBinaryPoint(curve, t, t2, new ECFieldElement[]{t1});
                }
            }
        }
    }

    @Override
    public ECPoint twicePlus(ECPoint b) {
        if (this.isInfinity()) {
            // Infinity doubled is infinity, so 2·this + b is just b.
            return b;
        } else if (b.isInfinity()) {
            return this.twice();
        } else {
            ECCurve curve = this.getCurve();
            ECFieldElement X1 = this.x;
            // An x-zero receiver doubles to infinity, so the sum is b.
            if (X1.isZero()) {
                return b;
            } else {
                ECFieldElement x2 = b.getRawXCoord();
                ECFieldElement z2 = b.getZCoord(0);
                // Fast path only when the other point is normalized (Z == 1) and not at X == 0
                if (!x2.isZero() && z2.isOne()) {
                    ECFieldElement y1 = this.y;
                    ECFieldElement z1 = this.zs[0];
                    ECFieldElement y2 = b.getRawYCoord();
                    ECFieldElement X1Sq = X1.square();
                    ECFieldElement y1Sq = y1.square();
                    ECFieldElement Z1Sq = z1.square();
                    ECFieldElement y1z1 = y1.multiply(z1);
                    ECFieldElement T = curve.getA().multiply(Z1Sq).add(y1Sq).add(y1z1);
                    ECFieldElement y2Plus1 = y2.addOne();
                    ECFieldElement A = curve.getA().add(y2Plus1).multiply(Z1Sq).add(y1Sq)
                            .multiplyPlusProduct(T, X1Sq, Z1Sq);
                    ECFieldElement x2Z1Sq = x2.multiply(Z1Sq);
                    ECFieldElement B = x2Z1Sq.add(T).square();
                    // B is zero when 2·this and b share an x. If A is also zero the two are equal,
                    // so the result is b doubled; otherwise they are negatives and the sum is
                    // infinity.
                    if (B.isZero()) {
                        if (A.isZero()) {
                            return b.twice();
                        }
                        return curve.getInfinity();
                    }
                    // A zero gives a sum with x zero, built with the square root of b as its plain
                    // y.
                    if (A.isZero()) {
                        return new ProjectiveBinaryPoint(curve, A, curve.getB().sqrt());
                    }
                    ECFieldElement X3 = A.square().multiply(x2Z1Sq);
                    ECFieldElement Z3 = A.multiply(B).multiply(Z1Sq);
                    ECFieldElement Y3 = A.add(B).square().multiplyPlusProduct(T, y2Plus1, Z3);
                    return new ProjectiveBinaryPoint(curve, X3, Y3, new ECFieldElement[]{Z3});
                } else {
                    // Otherwise this is doubled first and then added to b through the general
                    // formula.
                    return this.twice().add(b);
                }
            }
        }
    }

    @Override
    public ECPoint add(ECPoint b) {
        if (this.isInfinity()) {
            return b;
        } else if (b.isInfinity()) {
            return this;
        } else {
            ECCurve curve = this.getCurve();
            ECFieldElement X1 = this.x;
            ECFieldElement x2 = b.getRawXCoord();
            // With this at x zero, the operands are swapped so that the general path below can
            // assume X1 is not zero. Two x-zero points are the same point, and their sum is
            // infinity.
            if (X1.isZero()) {
                if (x2.isZero()) {
                    return curve.getInfinity();
                } else {
                    return b.add(this);
                }
            } else {
                ECFieldElement y1 = this.y;
                ECFieldElement z1 = this.zs[0];
                ECFieldElement y2 = b.getRawYCoord();
                ECFieldElement Z2 = b.getZCoord(0);
                boolean z1IsOne = z1.isOne();
                ECFieldElement u1;
                ECFieldElement v1;
                // Each side's values are scaled by the other point's Z so that both share a common
                // denominator; a Z of one skips the multiply.
                if (z1IsOne) {
                    u1 = x2;
                    v1 = y2;
                } else {
                    u1 = x2.multiply(z1);
                    v1 = y2.multiply(z1);
                }

                boolean Z2IsOne = Z2.isOne();
                ECFieldElement u2;
                ECFieldElement v2;
                if (Z2IsOne) {
                    u2 = X1;
                    v2 = y1;
                } else {
                    u2 = X1.multiply(Z2);
                    v2 = y1.multiply(Z2);
                }

                ECFieldElement u = v2.add(v1);
                ECFieldElement v3 = u2.add(u1);
                // Equal scaled x values mean the points are equal or negatives. If the stored y
                // values also match, the points are equal and the result is a doubling; otherwise
                // the sum is infinity.
                if (v3.isZero()) {
                    if (u.isZero()) {
                        return this.twice();
                    } else {
                        return curve.getInfinity();
                    }
                } else {
                    ECFieldElement x3;
                    ECFieldElement y3;
                    ECFieldElement z3;
                    // When b has x zero, its y field is the plain y rather than the derived value.
                    // This point is therefore normalized and the affine slope formula is used,
                    // giving a result whose Z is one.
                    if (x2.isZero()) {
                        ECPoint p = this.normalize();
                        ECFieldElement pX = p.getXCoord();
                        ECFieldElement pY = p.getYCoord();
                        ECFieldElement L = pY.add(y2).divide(pX);
                        x3 = L.square().add(L).add(pX).add(curve.getA());
                        if (x3.isZero()) {
                            return new ProjectiveBinaryPoint(curve, x3, curve.getB().sqrt());
                        }
                        y3 = L.multiply(pX.add(x3)).add(x3).add(pY).divide(x3).add(x3);
                        z3 = curve.fromBigInteger(ECConstants.ONE);
                    } else {
                        ECFieldElement vSq = v3.square();
                        ECFieldElement uU2 = u.multiply(u2);
                        ECFieldElement uU1 = u.multiply(u1);
                        x3 = uU2.multiply(uU1);
                        // A sum with x zero is built in the x-zero form with the square root of b.
                        if (x3.isZero()) {
                            return new ProjectiveBinaryPoint(curve, x3, curve.getB().sqrt());
                        }
                        z3 = u.multiply(vSq);
                        if (!Z2IsOne) {
                            z3 = z3.multiply(Z2);
                        }
                        y3 = uU1.add(vSq).squarePlusProduct(z3, y1.add(z1));
                        // The Z1 factor is applied only after y3 has used z3, so moving this
                        // multiply earlier would change y3.
                        if (!z1IsOne) {
                            z3 = z3.multiply(z1);
                        }
                    }
                    return new ProjectiveBinaryPoint(curve, x3, y3, new ECFieldElement[]{z3});
                }
            }
        }
    }

    @Override
    protected ECPoint detach() {
        // Built from getXCoord and this class's getYCoord with no curve.
        return new ProjectiveBinaryPoint((ECCurve) null, this.getXCoord(), this.getYCoord());
    }

    @Override
    protected boolean getCompressionYTilde() {
        ECFieldElement x = this.getRawXCoord();
        // An x-zero point reports false; otherwise the result compares the low bits of the stored
        // y and x.
        if (x.isZero()) {
            return false;
        } else {
            ECFieldElement y = this.getRawYCoord();
            return y.testBitZero() != x.testBitZero();
        }
    }

    @Override
    public ECFieldElement getYCoord() {
        ECFieldElement x = this.x;
        ECFieldElement Y = this.y;
        // Infinity and x-zero points return the stored y as is. Otherwise y = (Y + x)·x, divided
        // by Z when Z is not one.
        if (!this.isInfinity() && !x.isZero()) {
            ECFieldElement uv = Y.add(x).multiply(x);
            ECFieldElement z = this.zs[0];
            return !z.isOne() ? uv.divide(z) : uv;
        } else {
            return Y;
        }
    }
}
