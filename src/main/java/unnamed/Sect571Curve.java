/*
 * Describes a Koblitz binary curve with a 571-bit field: a is 0, b is 1, the cofactor is 4 and the
 * order is fixed. It supplies F2mFieldElement values, Sect571Point points and a KoblitzMultiplier
 * to the EllipticCurve.BinaryCurve base. createLookupTable flattens precomputed points into one
 * long array and returns a PrecompBuilder that rebuilds points from it, either by scanning all
 * entries under a mask or by indexing directly.
 */
package unnamed;

import java.math.BigInteger;

public class Sect571Curve extends EllipticCurve.BinaryCurve
{
    /**
     * The single Z coordinate of one, shared by every point the lookup table creates, so its
     * contents must stay unchanged.
     */
    private static final FieldElement[] ONE_ARRAY = new FieldElement[] { new F2mFieldElement(ECConstants.ONE) };

    /**
     * The only coordinate system this curve accepts; it is set in the constructor and checked by
     * supportsCoordinateSystem.
     */
    private static final int FIELD_K = 6;

    /**
     * The point at infinity is built once with null coordinates and returned by getInfinity.
     */
    protected Sect571Point infinity;

    public Sect571Curve()
    {
        // Field degree 571 and the exponents 2, 5 and 10, the same values the getters below
        // report; isTrinomial returns false for this three-exponent form.
        super(571, 2, 5, 10);

        this.infinity = new Sect571Point(this, null, null);

        this.coefficientA = fromBigInteger(BigInteger.valueOf(0));
        this.coefficientB = fromBigInteger(BigInteger.valueOf(1));
        this.order = new BigInteger(1, org.bouncycastle.util.encoders.c.d(
            "020000000000000000000000000000000000000000000000000000000000000000000000131850E1F19A63E4B391A8DB917F4138B630D84BE5D639381E91DEB45CFE778F637C1001"));
        this.cofactor = BigInteger.valueOf(4);
        this.coordinateSystem = FIELD_K;
    }

    @Override
    public boolean supportsCoordinateSystem(int k)
    {
        return k == FIELD_K;
    }

    @Override
    public boolean isKoblitz()
    {
        return true;
    }

    public int getK1()
    {
        return 2;
    }

    public int getK2()
    {
        return 5;
    }

    public int getK3()
    {
        return 10;
    }

    public int getM()
    {
        return 571;
    }

    public boolean isTrinomial()
    {
        return false;
    }

    @Override
    protected EllipticCurve cloneCurve()
    {
        return new Sect571Curve();
    }

    @Override
    public LookupTable createLookupTable(ECPoint2[] points, int off, final int len)
    {
        // Number of longs holding one coordinate's field element.
        final int FE_LONGS = 9;

        // Each point takes 18 longs, X then Y. For len 4 the array holds 72 longs, and entry 2
        // starts at 36.
        final long[] table = new long[len * FE_LONGS * 2];
        {
            int pos = 0;
            for (int i = 0; i < len; ++i)
            {
                ECPoint2 p = points[off + i];
                LongArrayUtils.copy(((F2mFieldElement)p.getRawX()).value, 0, table, pos);
                pos += FE_LONGS;
                LongArrayUtils.copy(((F2mFieldElement)p.getRawY()).value, 0, table, pos);
                pos += FE_LONGS;
            }
        }

        return new PrecompBuilder()
        {
            @Override
            public int getSize()
            {
                return len;
            }

            // Constant-time lookup: every entry is read and masked in
            @Override
            public ECPoint2 lookup(int index)
            {
                long[] x = LongArrayUtils.create();
                long[] y = LongArrayUtils.create();

                int pos = 0;

                for (int i = 0; i < len; ++i)
                {
                    // Mask is all ones only when i equals index. For index 3: at i 3, (0 - 1) >>
                    // 31 is -1; at i 2, (1 - 1) >> 31 is 0. The int then widens to a long of all
                    // ones or zero.
                    long cond = ((i ^ index) - 1) >> 31;

                    for (int j = 0; j < FE_LONGS; ++j)
                    {
                        x[j] ^= table[pos + j] & cond;
                        y[j] ^= table[pos + FE_LONGS + j] & cond;
                    }

                    pos += (FE_LONGS * 2);
                }

                return create(x, y);
            }

            @Override
            public ECPoint2 lookupVar(int index)
            {
                long[] x = LongArrayUtils.create(), y = LongArrayUtils.create();
                // Goes straight to one entry's offset, index times 18, reading only that entry.
                int pos = index * FE_LONGS * 2;

                for (int j = 0; j < FE_LONGS; ++j)
                {
                    x[j] = table[pos + j];
                    y[j] = table[pos + FE_LONGS + j];
                }

                return create(x, y);
            }

            // Points are rebuilt with ONE_ARRAY as Z, so each looks like a point in the curve's
            // coordinate system with Z equal to one.
            private ECPoint2 create(long[] x, long[] y)
            {
                return Sect571Curve.this.createRawPointWithZ(new F2mFieldElement(x), new F2mFieldElement(y), ONE_ARRAY);
            }
        };
    }

    @Override
    protected PointMultiplier createDefaultMultiplier()
    {
        return new KoblitzMultiplier();
    }

    @Override
    protected ECPoint2 createRawPoint(FieldElement x, FieldElement y)
    {
        return new Sect571Point(this, x, y);
    }

    @Override
    protected ECPoint2 createRawPointWithZ(FieldElement x, FieldElement y, FieldElement[] zs)
    {
        return new Sect571Point(this, x, y, zs);
    }

    @Override
    public FieldElement fromBigInteger(BigInteger x)
    {
        return new F2mFieldElement(x);
    }

    @Override
    public int getFieldSize()
    {
        return 571;
    }

    @Override
    public ECPoint2 getInfinity()
    {
        return infinity;
    }
}
