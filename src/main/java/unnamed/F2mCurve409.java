/*
 * Defines a Koblitz elliptic curve for Bouncy Castle's ECCurve framework over the binary field of
 * 2^409 elements, reduced by the trinomial x^409 + x^87 + 1, with a = 0, b = 1, cofactor 4 and a
 * fixed group order. Field elements are F2mFieldElement values held in seven 64-bit words, points
 * are F2mPoint, and multiplication defaults to TauNafMultiplier. createCacheSafeLookupTable
 * flattens precomputed affine points into one long array, which can be read either by direct index
 * or in constant time.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECMultiplier;

public class F2mCurve409 extends ECCurve.AbstractF2m {
    /**
     * In Bouncy Castle the value 6 is ECCurve.COORD_LAMBDA_PROJECTIVE, and
     * supportsCoordinateSystem accepts no other system.
     */
    private static final int PROJECTIVE_COORD_TYPE = 6;
    /**
     * Z coordinate of one, used for every point rebuilt from the lookup table, since the table
     * stores only affine x and y.
     */
    private static final ECFieldElement[] PRECOMPUTED_BASES =
            new ECFieldElement[] {new F2mFieldElement(ECConstants.ONE)};

    protected F2mPoint infinity;

    public F2mCurve409() {
        super(409, 87, 0, 0);

        // The point at infinity has null x and y and needs only the curve reference, so it can be
        // built before a and b are set.
        this.infinity = new F2mPoint(this, null, null);

        this.a = fromBigInteger(BigInteger.valueOf(0));
        this.b = fromBigInteger(BigInteger.valueOf(1));
        this.order = new BigInteger(1,
                Hex.d("7FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE5F83B2D4EA20400EC4557D5ED3E3E7CA5B4B5C83B8E01E5FCF"));
        this.cofactor = BigInteger.valueOf(4);
        this.coord = PROJECTIVE_COORD_TYPE;
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        switch (coord) {
            case PROJECTIVE_COORD_TYPE:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isKoblitz() {
        return true;
    }

    public int getK1() {
        return 87;
    }

    public int getK2() {
        return 0;
    }

    public int getK3() {
        return 0;
    }

    public int getM() {
        return 409;
    }

    public boolean isTrinomial() {
        return true;
    }

    @Override
    protected ECCurve cloneCurve() {
        // Returns a fresh instance, since every constant of this curve is fixed in the
        // constructor.
        return new F2mCurve409();
    }

    @Override
    public PointLookupTable createCacheSafeLookupTable(ECPoint2[] table, int off, final int len) {
        // Each entry takes 14 longs, 7 for x and then 7 for y; for example, len 4 gives a 56-long
        // array in which entry 2 starts at offset 28.
        final long[] table2 = new long[len * 7 * 2];
        int pos = 0;

        for (int i = 0; i < len; ++i) {
            ECPoint2 bas = table[off + i];
            Field448.copyOffset(((F2mFieldElement) bas.getAffineXCoord()).values, 0, table2, pos);
            pos += 7;

            Field448.copyOffset(((F2mFieldElement) bas.getAffineYCoord()).values, 0, table2, pos);
            pos += 7;
        }

        return new PrecompBuilder() {
            private ECPoint2 createPoint(long[] xs, long[] ys) {
                return F2mCurve409.this.createRawPoint(new F2mFieldElement(xs),
                        new F2mFieldElement(ys), PRECOMPUTED_BASES);
            }

            @Override
            public int size() {
                return len;
            }

            @Override
            public ECPoint2 lookupCT(int index) {
                long[] x = Field448.create();
                long[] y = Field448.create();
                int extraoff = 0;

                // visits every entry and keeps only the one at index via the mask
                for (int i = 0; i < len; ++i) {
                    // (i ^ index) - 1 is -1 only when i equals index, and the shift spreads its
                    // sign into an all-ones mask: for i = index, -1 >> 31 gives -1, while for i =
                    // 3 and index = 1, 2 - 1 = 1 and 1 >> 31 gives 0. An index outside 0..len-1
                    // matches nothing and yields zero coordinates.
                    long MASK = (((i ^ index) - 1) >> 31);

                    for (int j = 0; j < 7; ++j) {
                        x[j] ^= table2[extraoff + j] & MASK;
                        y[j] ^= table2[extraoff + 7 + j] & MASK;
                    }

                    extraoff += (7 * 2);
                }

                return createPoint(x, y);
            }

            @Override
            public ECPoint2 lookup(int index) {
                long[] x = Field448.create();
                long[] y = Field448.create();
                int extraoff = (index * 7 * 2);

                for (int i = 0; i < 7; ++i) {
                    x[i] = table2[extraoff + i];
                    y[i] = table2[extraoff + 7 + i];
                }

                return createPoint(x, y);
            }
        };
    }

    @Override
    protected ECMultiplier createDefaultMultiplier() {
        return new TauNafMultiplier();
    }

    @Override
    protected ECPoint2 createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new F2mPoint(this, x, y);
    }

    @Override
    protected ECPoint2 createRawPoint(ECFieldElement x, ECFieldElement y,
                                      ECFieldElement[] zs) {
        return new F2mPoint(this, x, y, zs);
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new F2mFieldElement(x);
    }

    @Override
    public int getFieldSize() {
        return 409;
    }

    @Override
    public ECPoint2 getInfinity() {
        return infinity;
    }
}
