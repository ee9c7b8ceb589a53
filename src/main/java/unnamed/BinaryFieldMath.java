/*
 * Implements arithmetic on 113-bit binary polynomials held in two longs, where addition is XOR.
 * Products and squares are first formed unreduced in four longs by multiplyRaw and squareRaw, then
 * folded back to 113 bits by reduce. multiply, square and squareN combine the two steps, and the
 * AndAdd variants accumulate unreduced results so that one reduce can follow. invert chains
 * squarings and products into a single exponentiation.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.raw.Interleave;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat128;

public class BinaryFieldMath {
    /**
     * Keeps 49 bits of the upper word, so two words hold 64 + 49 = 113 bits.
     */
    private static final long MASK_HIGH = (1L << 49) - 1;
    /**
     * Splits an operand into a 57-bit low half and a 56-bit high half for multiplication.
     */
    private static final long MASK_LOW = (1L << 57) - 1;

    public static void addTwo(long[] a, long[] b, long[] c) {
        c[0] = a[0] ^ b[0];
        c[1] = a[1] ^ b[1];
    }


    public static void addFour(long[] a, long[] b, long[] c) {
        c[0] = a[0] ^ b[0];
        c[1] = a[1] ^ b[1];
        c[2] = a[2] ^ b[2];
        c[3] = a[3] ^ b[3];
    }


    /**
     * Adding the constant 1 only flips bit 0.
     */
    public static void addOne(long[] a, long[] c) {
        c[0] = a[0] ^ 1L;
        c[1] = a[1];
    }


    private static void addInPlace(long[] x, long[] z) {
        z[0] ^= x[0];
        z[1] ^= x[1];
    }


    public static long[] fromBigInteger(BigInteger x) {
        return Nat.fromBigInteger64(113, x);
    }


    /**
     * Starts from z = x and repeats z = z^4 + x 56 times (i = 1, 3, ..., 111), ending with x + x^4
     * + x^16 + ... (57 terms). x and z must be distinct arrays, because x is added back after z is
     * overwritten.
     */
    public static void sqrtRoot(long[] x, long[] z) {
        long[] e = Nat128.createExt64();
        Nat128.copy64(x, z);
        for (int i = 1; i < 113; i += 2) {
            squareRaw(z, e);
            reduce(e, z);
            squareRaw(z, e);
            reduce(e, z);
            addInPlace(x, z);
        }
    }


    /**
     * w needs at least 8 entries, because entries 1..7 serve as the multiplyTable scratch table.
     * Words 0..3 receive the unreduced product, and words 4..7 keep leftover table values.
     */
    protected static void multiplyRaw(long[] x, long[] y, long[] w) {
        long x0 = x[0], x1 = (x[1] << 7) ^ (x0 >>> 57);
        x1 &= MASK_LOW;
        x0 &= MASK_LOW;
        long y0 = y[0], y1 = (y[1] << 7) ^ (y0 >>> 57);
        y1 &= MASK_LOW;
        y0 &= MASK_LOW;
        long[] u = new long[3 << 1];
        // Karatsuba over two 57-bit halves; w doubles as the lookup table for multiplyTable
        multiplyTable(w, x0, y0, u, 0);
        multiplyTable(w, x1, y1, u, 2);
        multiplyTable(w, x0 ^ x1, y0 ^ y1, u, 4);
        // In base 2^57 the limbs are z0 = u0, z1 = u4 ^ u0 ^ u1 ^ u2, z2 = u5 ^ u1 ^ u2 ^ u3 and
        // z3 = u3, where r is the shared u1 ^ u2.
        long r = u[1] ^ u[2];
        long z0 = u[0], z3 = u[3];
        long z1 = u[4] ^ z0 ^ r;
        long z2 = u[5] ^ z3 ^ r;
        // Repacks the limbs, which sit at bit offsets 0, 57, 114 and 171, into 64-bit words.
        w[0] = z0 ^ (z1 << 57);
        w[1] = (z1 >>> 7) ^ (z2 << 50);
        w[2] = (z2 >>> 14) ^ (z3 << 43);
        w[3] = z3 >>> 21;
    }


    /**
     * Carry-less product of 57-bit w and t: the first window covers bits 0..2, and each pass of
     * the loop handles 9 bits of w as three 3-bit lookups, at n = 48, 39, ..., 3.
     */
    protected static void multiplyTable(long[] s, long w, long t, long[] u, int i) {
        // s[k] holds t times the 3-bit polynomial k
        s[1] = t;
        s[2] = t << 1;
        s[3] = s[2] ^ t;
        s[4] = s[2] << 1;
        s[5] = s[4] ^ t;
        s[6] = s[3] << 1;
        s[7] = s[6] ^ t;
        long a = s[(int) w & 7], b = 0L;
        int n = 48;
        do {
            int j = (int) (w >>> n);
            long v = s[j & 7] ^ (s[(j >>> 3) & 7] << 3) ^ (s[(j >>> 6) & 7] << 6);
            a ^= v << n;
            // Java uses only the low six bits of a shift count, so >>> -n shifts by 64 - n and
            // keeps the bits that v << n pushed out of the word.
            b ^= v >>> -n;
            n -= 9;
        } while (n > 0);
        b ^= ((w & 0x100804020100800L) & (t << 7 >> 63)) >>> 8;
        // The split into a 57-bit low part and the rest matches the limb layout that multiplyRaw
        // recombines.
        u[i    ] = a & MASK_LOW;
        u[i + 1] = (b << 7) ^ (a >>> 57);
    }


    /**
     * Squaring over GF(2) moves each bit i to bit 2i, so spreading the bits with zeros gives the
     * four-word unreduced square.
     */
    protected static void squareRaw(long[] x, long[] zz) {
        Interleave.expand64To128(x, 0, 2, zz, 0);
    }


    public static void invert(long[] x, long[] z) {
        // Zero has no inverse.
        if (Nat128.isZero64(x)) {
            throw new IllegalStateException();
        }
        // itoh-tsujii inversion
        long[] t0 = Nat128.create64();
        long[] t1 = Nat128.create64();
        // Builds x^(2^k - 1) for k = 2, 3, 6, 7, 14, 28, 56, 112, and the final square gives
        // x^(2^113 - 2), which is the inverse.
        square(x, t0);
        multiply(t0, x, t0);
        square(t0, t0);
        multiply(t0, x, t0);
        squareN(t0, 3, t1);
        multiply(t1, t0, t1);
        square(t1, t1);
        multiply(t1, x, t1);
        squareN(t1, 7, t0);
        multiply(t0, t1, t0);
        squareN(t0, 14, t1);
        multiply(t1, t0, t1);
        squareN(t1, 28, t0);
        multiply(t0, t1, t0);
        squareN(t0, 56, t1);
        multiply(t1, t0, t1);
        square(t1, z);
    }


    public static void multiply(long[] x, long[] y, long[] z) {
        // Eight words, because multiplyRaw uses its output array as the lookup table.
        long[] tt = new long[8];
        multiplyRaw(x, y, tt);
        reduce(tt, z);
    }


    /**
     * p holds four words and stays unreduced, so several products can be summed before one reduce.
     */
    public static void multiplyAndAdd(long[] x, long[] y, long[] p) {
        long[] tt = new long[8];
        multiplyRaw(x, y, tt);
        addFour(p, tt, p);
    }


    /**
     * Every input word is read into locals before z is written, so z may be the same array as xx.
     */
    public static void reduce(long[] xx, long[] z) {
        long x0 = xx[0], x1 = xx[1], x2 = xx[2], x3 = xx[3];
        // NOTE: Two-round partial reduction modulo f(x)
        x2 ^= (x3 >>> 40) ^ (x3 >>> 49);
        x1 ^= (x3 << 15) ^ (x3 << 24) ^ (x2 >>> 40) ^ (x2 >>> 49);
        long m = x1 >>> 49;
        z[0] = x0 ^ (x2 << 15) ^ (x2 << 24) ^ m ^ (m << 9);
        z[1] = x1 & MASK_HIGH;
    }


    /**
     * Folds only bits 113..127 of the upper word back into the lower word, for values already
     * narrower than 128 bits.
     */
    public static void reduceWord(long[] z, int zOff) {
        long x2 = z[zOff + 1], m = x2 >>> 49;
        z[zOff] ^= m ^ (m << 9);
        z[zOff + 1] = x2 & MASK_HIGH;
    }


    public static void transpose(long[] x, long[] z) {
        long x0 = Interleave.unshuffle(x[0]);
        long x1 = Interleave.unshuffle(x[1]);
        long x10 = (x0 >>> 32) | (x1 & ~0xFFFFFFFFL);
        z[0] = ((x0 & 0xFFFFFFFFL) | (x1 << 32)) ^ (x10 << 57) ^ (x10 << 5);
        z[1] = (x10 >>> 7) ^ (x10 >>> 59);
    }


    public static void square(long[] x, long[] z) {
        long[] tt = Nat128.createExt64();
        squareRaw(x, tt);
        reduce(tt, z);
    }


    public static void squareAndAdd(long[] x, long[] z) {
        long[] tt = Nat128.createExt64();
        squareRaw(x, tt);
        addFour(z, tt, z);
    }


    /**
     * Squares n times and reduces after each square; when n is below 1 it still squares once.
     */
    public static void squareN(long[] x, int n, long[] z) {
        long[] tt = Nat128.createExt64();
        squareRaw(x, tt);
        for (;;) {
            reduce(tt, z);
            if (--n <= 0) {
                break;
            }
            squareRaw(z, tt);
        }
    }


    /**
     * Returns the polynomial's constant term.
     */
    public static int getBit0(long[] x) {
        return (int)x[0] & 1;
    }
}
