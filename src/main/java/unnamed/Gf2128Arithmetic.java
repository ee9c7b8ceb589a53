package unnamed;

import org.bouncycastle.math.raw.Interleave;

/**
 * Class containing arithmetic operations in the finite field GF(2)[X]/(X^128+X^7+X^2+X+1).
 * An element is stored as two longs, the low half first.
 */
public class Gf2128Arithmetic {

    /**
     * The value of the field's zero element.
     */
    private static final long ELEMENT_ZERO_LOW = 0L;
    private static final long ELEMENT_ZERO_HIGH = 0L;
    /**
     * The value of the field's one element.
     */
    private static final long ELEMENT_ONE_LOW = 1L;
    private static final long ELEMENT_ONE_HIGH = 0L;
    /**
     * The value of the field's element x.
     */
    public static final int ELEMENT_TWO = 2;
    private static final long ELEMENT_TWO_LOW = 2L;
    private static final long ELEMENT_TWO_HIGH = 0L;

    /**
     * Addition in the field GF(2^128). The addition of two elements of GF(2^128) is their XOR.
     *
     * @param element1 an element {@code e} of {@code GF(2^128)}.
     * @param element2 an element {@code e} of {@code GF(2^128)}.
     * @param result The result.
     */
    public static void add(long[] element1, long[] element2, long[] result) {
        result[0] = element1[0] ^ element2[0];
        result[1] = element1[1] ^ element2[1];
    }

    /**
     * Copies the first element to the second.
     *
     * @param element1 An element {@code e} of {@code GF(2^128)}.
     * @param element2 An element {@code e} of {@code GF(2^128)}.
     */
    public static void copy(long[] element1, long[] element2) {
        element2[0] = element1[0];
        element2[1] = element1[1];
    }

    /**
     * Returns \'true\' if two elements are equal.
     *
     * @param element1 An element {@code e} of {@code GF(2^128)}.
     * @param element2 An element {@code e} of {@code GF(2^128)}.
     * @return \'true\' if the two elements are equal, \'false\' otherwise.
     */
    public static boolean equal(long[] element1, long[] element2) {
        // Differences are OR-ed without an early exit, so the work does not depend on where the
        // elements differ.
        long equal = 0L;
        equal |= element1[0] ^ element2[0];
        equal |= element1[1] ^ element2[1];
        return equal == 0L;
    }

    /**
     * Multiplication in the field {@code GF(2^128)}.
     *
     * @param element1 An element {@code e} of {@code GF(2^128)}.
     * @param element2 An element {@code e} of {@code GF(2^128)}.
     * @param result The result.
     */
    public static void multiply(long[] element1, long[] element2, long[] result) {
        long e1l = element1[0];
        long e1h = element1[1];
        long e2l = element2[0];
        long e2h = element2[1];

        long resl = 0L;
        long resh = 0L;
        long reshl = 0L;
        // Shift-and-add. In step i, e2 holds element2·x^i. Bit i of the low half adds it, and bit
        // 64+i adds it shifted one word up. The result spans three words: resl, reshl, resh.
        for (int i = 0; i < 64; ++i) {
            // Negating 0 or 1 gives an all-zero or all-one mask, so selection happens without a
            // branch.
            long mask = -(e1l & 1L);
            e1l >>>= 1;
            resl ^= e2l & mask;
            long tmp = e2h & mask;
            mask = -(e1h & 1L);
            e1h >>>= 1;
            reshl ^= tmp ^ (e2l & mask);
            resh ^= e2h & mask;
            // If x^127 is set, the shift makes x^128, which folds back as x^7+x^2+x+1, that is
            // 0x87.
            long reduce = -(e2h >>> 63);
            e2h = (e2h << 1) | (e2l >>> 63);
            e2l = (e2l << 1) ^ (reduce & 0x87L);
        }

        // Reduce the high part by the field's modulus x^128 + x^7 + x^2 + x + 1.
        result[0] = resl ^ resh ^ (resh << 1) ^ (resh << 2) ^ (resh << 7);
        result[1] = reshl ^ (resh >>> 63) ^ (resh >>> 62) ^ (resh >>> 57);
    }

    /**
     * Multiplication in the field {@code GF(2^128)} by x.
     *
     * @param element An element {@code e} of {@code GF(2^128)}.
     * @param result The result.
     */
    public static void multiplyX(long[] element, long[] result) {
        long e0 = element[0];
        long e1 = element[1];

        // Reduce by the field's modulus: r(X) = x^128 + x^7 + x^2 + x + 1.
        result[0] = (e0 << 1) ^ ((e1 >> 63) & 0x87L);
        result[1] = (e0 >>> 63) | (e1 << 1);
    }

    /**
     * Multiplication in the field {@code GF(2^128)} by x^8.
     *
     * @param element An element {@code e} of {@code GF(2^128)}.
     * @param result The result.
     */
    public static void multiplyX8(long[] element, long[] result) {
        long e0 = element[0];
        long e1 = element[1];

        // The top 8 bits pass x^127 when shifted by 8 and are folded back times x^7+x^2+x+1. t2<<7
        // fits in 15 bits, so the low word needs no further reduction.
        long t2 = e1 >>> 56;
        result[0] = (e0 << 8) ^ (t2 << 7) ^ t2 ^ (t2 << 1) ^ (t2 << 2);
        result[1] = (e0 >>> 56) | (e1 << 8);
    }

    /**
     * Sets an element of type Gf2128Field to one.
     *
     * @param result The result.
     */
    public static void setOne(long[] result) {
        result[0] = ELEMENT_ONE_LOW;
        result[1] = ELEMENT_ONE_HIGH;
    }

    /**
     * Squaring in the field {@code GF(2^128)}.
     *
     * @param element An element {@code e} of {@code GF(2^128)}.
     * @param result The result.
     */
    public static void square(long[] element, long[] result) {
        long[] tmp = new long[4];
        Interleave.expand64To128(element[0], tmp, 0);
        Interleave.expand64To128(element[1], tmp, 2);
        long t0 = tmp[0];
        long t1 = tmp[1];
        long t2 = tmp[2];
        long t3 = tmp[3];
        // tmp holds the unreduced 256-bit square, lowest word first. The top word is folded first,
        // because its spill lands in word 2, which is then folded into words 0 and 1.
        t2 ^= t3 >>> 63 ^ (t3 >>> 62 ^ t3 >>> 57);
        result[0] = t0 ^ ((t2 << 1) ^ t2 ^ (t2 << 2) ^ (t2 << 7));
        result[1] = t1 ^ ((t3 << 1) ^ t3 ^ (t3 << 2) ^ (t3 << 7)) ^ (t2 >>> 63 ^ (t2 >>> 62 ^ t2 >>> 57));
    }

    /**
     * Sets an element of type Gf2128Field to the value of the generator element x.
     *
     * @param result The result.
     */
    public static void setX(long[] result) {
        result[0] = ELEMENT_TWO_LOW;
        result[1] = ELEMENT_TWO_HIGH;
    }

    /**
     * Sets an element of type Gf2128Field to zero.
     *
     * @param result The result.
     */
    public static void setZero(long[] result) {
        result[0] = ELEMENT_ZERO_LOW;
        result[1] = ELEMENT_ZERO_HIGH;
    }
}
