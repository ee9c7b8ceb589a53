/*
 * Curve configuration whose field elements are stored as six 32-bit ints. The constructor sets
 * coefficients a = 0 and b = 3, the group order, cofactor 1, coordinate system 2 and a point at
 * infinity. The other methods create random field elements and points, and build a lookup table
 * over precomputed points that offers both a constant-time lookup and a direct lookup.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.raw.Nat192;

public class Sect233k1Curve extends ECCurve.Config {
    /**
     * This same value is passed to the superclass and used for `getFieldSize`, while `groupOrder`
     * is set separately in the constructor.
     */
    public static final BigInteger ORDER = CurveFieldElement.PRIME;
    private static final int DEFAULT_COORDS = 2;
    /**
     * This single element ONE serves as the Z coordinate of every point rebuilt from the lookup
     * table. It is shared by all of those points.
     */
    private static final ECFieldElement[] PRECOMPUTED_B = {
            new CurveFieldElement(ECConstants.ONE) };

    protected CurvePoint infinity;

    public Sect233k1Curve() {
        super(ORDER);
        // The infinity point has null x and y coordinates.
        this.infinity = new CurvePoint(this, null, null);

        this.coefficientA = fromBigInteger(ECConstants.ZERO);
        this.coefficientB = fromBigInteger(BigInteger.valueOf(3));
        // The returned bytes are read as an unsigned value, because the sign argument is 1.
        this.groupOrder = new BigInteger(1, org.bouncycastle.util.encoders.c.d(
                "FFFFFFFFFFFFFFFFFFFFFFFE26F2FC170F69466A74DEFD8D"));
        this.cofactor = BigInteger.valueOf(1);
        this.coordinateSystem = DEFAULT_COORDS;
    }

    @Override
    public ECFieldElement randomFieldElement(SecureRandom secureRandom) {
        int[] x = Nat192.create();
        CurveField.random(secureRandom, x);
        return new CurveFieldElement(x);
    }

    @Override
    public ECFieldElement randomFieldElementMult(SecureRandom secureRandom) {
        int[] x = Nat192.create();
        CurveField.randomMult(secureRandom, x);
        return new CurveFieldElement(x);
    }

    @Override
    public boolean supportsCoordinateSystem(int coordinateSystem) {
        // Only the default coordinate system 2 is accepted.
        return coordinateSystem == 2;
    }

    public BigInteger getOrder() {
        return ORDER;
    }

    @Override
    protected ECCurve cloneCurve() {
        return new Sect233k1Curve();
    }

    @Override
    public PointLookupTable createCacheSafeLookupTable(ECPoint2[] points, int off, final int len) {
        // Six ints per field element, matching the size that `Nat192.create` gives.
        final int FE_INTS = 6;

        // x and y coordinates of each point, stored one after the other
        final int[] table = new int[len * FE_INTS * 2];
        {
            int pos = 0;
            for (int i = 0; i < len; ++i) {
                ECPoint2 p = points[off + i];
                Nat192.copy(((CurveFieldElement)p.getRawXCoord()).x, 0, table, pos); pos += FE_INTS;
                Nat192.copy(((CurveFieldElement)p.getRawYCoord()).x, 0, table, pos); pos += FE_INTS;
            }
        }

        return new PrecompBuilder() {

            private ECPoint2 makePoint(int[] x, int[] y) {
                return Sect233k1Curve.this.createRawPointWithZs(new CurveFieldElement(x),
                        new CurveFieldElement(y), PRECOMPUTED_B);
            }

            @Override
            public int getSize() {
                return len;
            }

            @Override
            public ECPoint2 lookup(int index) {
                int[] x = Nat192.create(), y = Nat192.create();

                // constant-time scan over every entry, keeping only the one at index
                int pos = 0;
                for (int i = 0; i < len; ++i) {
                    // When i equals `index`, (0 - 1) >> 31 gives -1, so every bit is set.
                    // Otherwise `i ^ index` is positive, and subtracting 1 stays non-negative,
                    // giving 0. Every entry is read whatever `index` is, and an index outside
                    // 0..len-1 yields all zeros.
                    int MASK = ((i ^ index) - 1) >> 31;

                    for (int j = 0; j < FE_INTS; ++j) {
                        x[j] ^= table[pos + j] & MASK;
                        y[j] ^= table[pos + FE_INTS + j] & MASK;
                    }

                    pos += (FE_INTS * 2);
                }

                return makePoint(x, y);
            }

            @Override
            public ECPoint2 lookupVar(int index) {
                int[] x = Nat192.create(), y = Nat192.create();

                // This version reads only the requested entry, so which memory it touches depends
                // on `index`. It has no range check beyond the array bounds.
                int pos = index * FE_INTS * 2;
                for (int j = 0; j < FE_INTS; ++j) {
                    x[j] = table[pos + j];
                    y[j] = table[pos + FE_INTS + j];
                }

                return makePoint(x, y);
            }
        };
    }

    @Override
    protected ECPoint2 createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new CurvePoint(this, x, y);
    }

    @Override
    protected ECPoint2 createRawPointWithZs(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new CurvePoint(this, x, y, zs);
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new CurveFieldElement(x);
    }

    @Override
    public int getFieldSize() {
        // The bit length of `ORDER` is reported as the field size.
        return ORDER.bitLength();
    }

    @Override
    public ECPoint2 getInfinity() {
        return infinity;
    }
}
