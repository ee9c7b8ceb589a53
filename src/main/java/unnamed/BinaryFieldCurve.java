/*
 * Configures an elliptic curve over a seven-word field. The constructor fixes every parameter, so
 * clones are fresh instances. Factory methods wrap coordinates in CurvePoint and
 * CurveFieldElement. The cache-safe lookup table flattens the affine x and y of precomputed points
 * into one int array. On each read it scans every entry with a mask, so the entries it touches do
 * not depend on the index asked for.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECLookupTable;

/**
 * Curve whose field elements are held in seven 32-bit words.
 *
 */
public class BinaryFieldCurve extends ECCurve.Config {
    public static final BigInteger ORDER =
            CurveFieldElement.MODULUS;

    protected CurvePoint infinity;

    private static final ECFieldElement[] DEFAULT_Z = { new CurveFieldElement(ECConstants.ONE) };
    private static final int COORDINATE_SYSTEM = 2;

    /**
     * Create the curve with its fixed parameters.
     */
    public BinaryFieldCurve() {
        super(ORDER);
        // Null x and y coordinates mark the point at infinity that getInfinity returns.
        this.infinity = new CurvePoint(this, null, null);
        this.coefficientB = fromBigInteger(ECConstants.ZERO);
        this.coefficientC = fromBigInteger(BigInteger.valueOf(5L));
        // The non-negative BigInteger is built (signum 1) from the bytes the decoding call returns
        // for this hex text.
        this.cofactorOrder = new BigInteger(1,
                org.bouncycastle.util.encoders.c.d("010000000000000000000000000001DCE8D2EC6184CAF0A971769FB1F7"));
        this.cofactor = BigInteger.valueOf(1L);
        // Only system 2 is supported; supportsCoordinateSystem accepts no other value.
        this.coordinateSystem = COORDINATE_SYSTEM;
    }

    /**
     * Clone the currently used Curve.
     *
     * @return The cloned curve.
     */
    @Override
    protected ECCurve cloneCurve() {
        // All parameters come from the constructor, so a new instance equals a clone.
        return new BinaryFieldCurve();
    }

    @Override
    public boolean supportsCoordinateSystem(int coordinateSystem) {
        return coordinateSystem == COORDINATE_SYSTEM;
    }

    @Override
    protected ECPoint2 createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new CurvePoint(this, x, y);
    }

    @Override
    protected ECPoint2 createRawPointWithZ(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new CurvePoint(this, x, y, zs);
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x)
    {
        return new CurveFieldElement(x);
    }

    /**
     * Generate a Random Field Element and returns it.
     *
     * @param  r Source of Randomness.
     * @return {@link ECFieldElement} The Element Generated.
     */
    @Override
    public ECFieldElement randomFieldElement(SecureRandom r) {
        // Fresh words are filled by CurveFieldOps and then wrapped as a field element.
        int[] x = IntWords.create();
        CurveFieldOps.random(r, x);
        return new CurveFieldElement(x);
    }

    /**
     * Generate a Random Field Element with {@link CurveFieldOps#randomMult} and returns it.
     *
     * @param  r Source of Randomness.
     * @return {@link ECFieldElement} The Element Generated.
     */
    @Override
    public ECFieldElement randomFieldElementMult(SecureRandom r) {
        int[] x = IntWords.create();
        CurveFieldOps.randomMult(r, x);
        return new CurveFieldElement(x);
    }

    @Override
    public int getFieldSize() {
        // The field size is the bit length of ORDER, which is the element modulus.
        return ORDER.bitLength();
    }

    @Override
    public ECPoint2 getInfinity() {
        return infinity;
    }

    /**
     * Get Order as {@link BigInteger}.
     *
     * @return {@link BigInteger} .
     */
    public BigInteger getOrder() {
        return ORDER;
    }

    @Override
    public ECLookupTable createCacheSafeLookupTable(final ECPoint2[] points, final int off, final int len) {
        final int FE_INTS = 7;

        // Each point takes 14 ints: x in the first seven, then y. With len 4 the array holds 56
        // ints, and point i starts at 14*i.
        final int[] table = new int[len * FE_INTS * 2];
        {
            int pos = 0;
            for (int i = 0; i < len; ++i) {
                ECPoint2 p = points[off + i];
                IntWords.copy(((CurveFieldElement)p.getXCoord()).words, 0, table, pos);
                pos += FE_INTS;
                IntWords.copy(((CurveFieldElement)p.getYCoord()).words, 0, table, pos);
                pos += FE_INTS;
            }
        }

        return new PrecompBuilder()
        {
            @Override
            public int getSize()
            {
                return len;
            }

            @Override
            public ECPoint2 get(int index) {
                int[] x = IntWords.create(), y = IntWords.create();

                int pos = 0;

                for (int i = 0; i < len; ++i) {
                    // For i == index, i^index is 0, and 0 - 1 = -1 shifts to an all-ones mask. For
                    // any other i with index in 0..len-1, the XOR is positive, the subtraction
                    // stays at or above zero and the shift gives 0. Only the matching entry is
                    // XORed into the zeroed x and y, yet every entry is read.
                    int MASK = ((i ^ index) - 1) >> 31;

                    for (int j = 0; j < FE_INTS; ++j) {
                        x[j] ^= table[pos + j] & MASK;
                        y[j] ^= table[pos + FE_INTS + j] & MASK;
                    }

                    pos += (FE_INTS * 2);
                }

                // The point is rebuilt with the shared DEFAULT_Z array as its Z, whose one element
                // is ONE.
                return createRawPointWithZ(new CurveFieldElement(x), new CurveFieldElement(y), DEFAULT_Z);
            }

            @Override
            public ECPoint2 getConstantTime(int index) {
                int[] x = IntWords.create(), y = IntWords.create();

                int pos = 0;

                // Uses the same masked full scan as get, so both return identical points for the
                // same index.
                for (int i = 0; i < len; ++i) {
                    int MASK = ((i ^ index) - 1) >> 31;

                    for (int j = 0; j < FE_INTS; ++j) {
                        x[j] ^= table[pos + j] & MASK;
                        y[j] ^= table[pos + FE_INTS + j] & MASK;
                    }

                    pos += (FE_INTS * 2);
                }
                return createRawPointWithZ(new CurveFieldElement(x), new CurveFieldElement(y), DEFAULT_Z);
            }
        };
    }

}
