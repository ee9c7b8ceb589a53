/*
 * A binary elliptic curve of field size 163, built with reduction terms 3, 6 and 7, coefficients a
 * and b both 1, and cofactor 2. Its points are Sect163Point objects over Sect163FieldElement
 * values. createPrecompTable packs the x and y words of the given points into one long array. The
 * returned table rebuilds points from that array either by direct index or by a constant-time
 * scan.
 */
package unnamed;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.PreCompInfo;

public class Sect163K1Curve
    extends ECCurve.BinaryCurve
{
    /**
     * This value is set as the coordinate system and is the only one supportsCoordinate accepts.
     * getK2 also returns it, so getK2 matches the literal 6 passed to super only while this stays
     * 6.
     */
    private static final int COORD_DEGREE = 6;
    /**
     * A one-element z array holding ONE, attached to every point rebuilt from a precomputation
     * table.
     */
    private static final ECFieldElement[] PRESET_POINTS = {
        new Sect163FieldElement(ECConstants.ONE)
    };

    /**
     * Created once per curve with null coordinates; getInfinity returns this same object on each
     * call.
     */
    protected Sect163Point pointInfinity = new Sect163Point(this, null, null);

    public Sect163K1Curve()
    {
        super(163, 3, 6, 7);

        // The chained assignment gives a and b the same field element for 1.
        this.coefficientA = coefficientB = fromBigInteger(BigInteger.valueOf(1));
        // Signum 1 makes the decoded bytes read as a non-negative number.
        order = new BigInteger(1, org.bouncycastle.util.encoders
            .Hex
            .decode("04000000000000000000020108A2E0CC0D99F8A5EF"));
        cofactor = BigInteger.valueOf(2);
        coordinateSystem = COORD_DEGREE;
    }

    @Override
    public boolean supportsCoordinate(int coord)
    {
        return (COORD_DEGREE == coord);
    }

    @Override
    public boolean isAffineCoordinate()
    {
        return true;
    }

    /**
     * getK1, getK2, getK3 and getFieldSize give back the values passed to super.
     */
    public int getK1()
    {
        return 3;
    }

    public int getK2()
    {
        return COORD_DEGREE;
    }

    public int getK3()
    {
        return 7;
    }

    public int getFieldSize()
    {
        return 163;
    }

    public boolean isKoblitz()
    {
        return true;
    }

    @Override
    protected ECCurve cloneCurve()
    {
        return new Sect163K1Curve();
    }

    @Override
    public PreCompInfo createPrecompTable(ECPoint2[] points, int off, int count)
    {
        // each entry holds 3 words of x followed by 3 words of y
        final long[] table = new long[(count * 3) * 2];
        // pos grows by 3 after x and by 3 after y, so point i starts at 6*i.
        int pos = 0;
        for (int i = 0; i < count; ++i)
        {
            ECPoint2 p = points[off + i];
            WordArrays.copy(((Sect163FieldElement) p.getRawXCoord()).value, 0, table, pos);
            pos += 3;
            WordArrays.copy(((Sect163FieldElement) p.getRawYCoord()).value, 0, table, pos);
            pos += 3;
        }

        return new PrecompBuilder()
        {
            @Override
            public int size()
            {
                return count;
            }

            @Override
            public ECPoint2 lookupConstantTime(int index)
            {
                long[] x = WordArrays.create();
                long[] y = WordArrays.create();
                int pos = 0;

                // Every entry is read whatever the index, so the memory access does not depend on
                // it. An index at or above count leaves x and y all zero.
                for (int i = 0; i < count; ++i)
                {
                    // Example: for index 2 and i 2, 0-1 is -1 and shifts to all ones, so that
                    // entry is XORed in. For i 3, 1-1 is 0 and shifts to 0, so that entry is
                    // masked out.
                    long MASK = ((i ^ index) - 1) >> 31;

                    for (int j = 0; j < 3; ++j)
                    {
                        x[j] ^= MASK & table[pos + j];
                        y[j] ^= MASK & table[pos + 3 + j];
                    }
                    pos += 6;
                }

                return createPoint(x, y);
            }

            @Override
            public ECPoint2 lookup(int index)
            {
                long[] x = WordArrays.create();
                long[] y = WordArrays.create();
                // An index outside 0..count-1 makes table access throw
                // ArrayIndexOutOfBoundsException.
                int pos = index * 3 * 2;

                for (int j = 0; j < 3; ++j)
                {
                    x[j] = table[pos + j];
                    y[j] = table[pos + 3 + j];
                }

                return createPoint(x, y);
            }

            private ECPoint2 createPoint(long[] x, long[] y)
            {
                // Goes through createRawPointWithZs so the result is a Sect163Point with
                // PRESET_POINTS as its z.
                return createRawPointWithZs(new Sect163FieldElement(x),
                    new Sect163FieldElement(y), PRESET_POINTS);
            }
        };
    }

    @Override
    protected ECMultiplier createDefaultMultiplier()
    {
        return new DefaultECMultiplier();
    }

    @Override
    protected ECPoint2 createRawPoint(ECFieldElement x, ECFieldElement y)
    {
        return new Sect163Point(this, x, y);
    }

    @Override
    protected ECPoint2 createRawPointWithZs(ECFieldElement x, ECFieldElement y,
                                            ECFieldElement[] zs)
    {
        return new Sect163Point(this, x, y, zs);
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x)
    {
        return new Sect163FieldElement(x);
    }

    @Override
    public int getDimension()
    {
        return 163;
    }

    @Override
    public ECPoint2 getInfinity()
    {
        return pointInfinity;
    }
}
