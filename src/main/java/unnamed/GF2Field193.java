/*
 * Arithmetic in the binary field GF(2^193) modulo y^193 + y^15 + 1. Each element is four longs,
 * least significant word first, with only bit 0 of word 3 used. Addition is XOR. Multiplication
 * splits operands into 49-bit limbs, combines the limb products into an unreduced 7-word product,
 * and reduce folds that product back to four words. Squaring interleaves zero bits, and inversion
 * is built from square and multiply.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.raw.Interleave;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat256;

public class GF2Field193
{
    private static final long ONE = 1L;

    /**
     * Mask for one 49-bit limb; four such limbs cover the 193 bits, since 4 × 49 = 196.
     */
    private static final long LOW_49_BITS = 0x0001FFFFFFFFFFFFL;

    public static void xorLow4(long[] x, long[] y, long[] z)
    {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
    }

    public static void xorLow7(long[] x, long[] y, long[] z)
    {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
        z[4] = x[4] ^ y[4];
        z[5] = x[5] ^ y[5];
        z[6] = x[6] ^ y[6];
    }

    public static void addOne(long[] x, long[] z)
    {
        z[0] = x[0] ^ ONE;
        z[1] = x[1];
        z[2] = x[2];
        z[3] = x[3];
    }

    private static void xorAssign4(long[] x, long[] z)
    {
        z[0] ^= x[0];
        z[1] ^= x[1];
        z[2] ^= x[2];
        z[3] ^= x[3];
    }

    public static long[] fromBigInteger(BigInteger x)
    {
        return Nat.fromBigInteger64(193, x);
    }

    /**
     * Starts with z = x and repeats z = z^4 + x for i = 1, 3, ..., 191, which is 96 times, giving
     * x + x^4 + ... + x^(4^96). Each z^4 is two expand-and-reduce squarings.
     */
    public static void squareRoot(long[] x, long[] z)
    {
        long[] tt = Nat256.createExt64();
        Nat256.copy64(x, z);
        for (int i = 1; i < 193; i += 2)
        {
            expandWords(z, tt);
            reduce(tt, z);
            expandWords(z, tt);
            reduce(tt, z);
            xorAssign4(x, z);
        }
    }

    /**
     * Repacks eight limb sums, with limb i starting at bit 49·i, into 64-bit words. For example,
     * limb 4 starts at bit 196 = 192 + 4, so it lands as t4 << 4 in word 3 and t4 >>> 60 in word
     * 4.
     */
    protected static void reduceShift(long[] t)
    {
        long t0 = t[0], t1 = t[1], t2 = t[2], t3 = t[3], t4 = t[4], t5 = t[5], t6 = t[6], t7 = t[7];

        t[0] = t0 ^ (t1 << 49);
        t[1] = (t1 >>> 15 ^ t2 << 34);
        t[2] = (t2 >>> 30 ^ t3 << 19);
        t[3] = (t3 >>> 45 ^ t4 << 4 ^ t5 << 53);
        t[4] = (t4 >>> 60 ^ t6 << 38 ^ t5 >>> 11);
        t[5] = (t6 >>> 26 ^ t7 << 23);
        t[6] = (t7 >>> 41);
        t[7] = 0L;
    }

    protected static void splitLow(long[] t, long[] z)
    {
        long t0 = t[0], t1 = t[1], t2 = t[2], t3 = t[3];

        z[0] = t0 & LOW_49_BITS;
        z[1] = (t0 >>> 49 ^ t1 << 15) & LOW_49_BITS;
        z[2] = (t1 >>> 34 ^ t2 << 30) & LOW_49_BITS;
        z[3] = (t2 >>> 19 ^ t3 << 45);
    }

    protected static void multiplyWords(long[] x, long[] y, long[] t)
    {
        long[] xs = new long[4], ys = new long[4];

        splitLow(x, xs);
        splitLow(y, ys);

        long[] ti = new long[8];
        multiplyHalf(ti, xs[0], ys[0], t, 0);
        multiplyHalf(ti, xs[1], ys[1], t, 1);
        multiplyHalf(ti, xs[2], ys[2], t, 2);
        multiplyHalf(ti, xs[3], ys[3], t, 3);
        for (int i = 5; i > 0; --i)
        {
            t[i] ^= t[i - 1];
        }
        multiplyHalf(ti, xs[0] ^ xs[1], ys[0] ^ ys[1], t, 1);
        multiplyHalf(ti, xs[2] ^ xs[3], ys[2] ^ ys[3], t, 3);
        for (int i = 7; i > 1; --i)
        {
            t[i] ^= t[i - 2];
        }
        long c0 = xs[0] ^ xs[2], c1 = xs[1] ^ xs[3], c2 = ys[0] ^ ys[2], c3 = ys[1] ^ ys[3];
        multiplyHalf(ti, c0 ^ c1, c2 ^ c3, t, 3);

        long[] z0 = new long[3];
        multiplyHalf(ti, c0, c2, z0, 0);
        multiplyHalf(ti, c1, c3, z0, 1);
        long z00 = z0[0], z01 = z0[1], z02 = z0[2];
        t[2] ^= z00;
        t[3] ^= z00 ^ z01;
        t[4] ^= z01 ^ z02;
        t[5] ^= z02;

        reduceShift(t);
    }

    /**
     * Carry-less product of x and y, built from a table of y times every 3-bit value. The low 49
     * bits of the product are XORed into t[tOff] and the rest into t[tOff + 1].
     */
    protected static void multiplyHalf(long[] ti, long x, long y, long[] t, int tOff)
    {
        ti[1] = y;
        ti[2] = y << 1;
        ti[3] = ti[2] ^ y;
        ti[4] = ti[2] << 1;
        ti[5] = ti[4] ^ y;
        ti[6] = ti[3] << 1;
        ti[7] = ti[6] ^ y;

        int j = (int)x;
        long g = ti[j & 7];
        g ^= ti[(j >>> 3) & 7] << 3;

        // The low 6 bits of x were handled above; the loop covers bits 6 to 50 in 15-bit windows
        // at k = 36, 21 and 6.
        long u = 0, v = g;
        int k = 36;
        do
        {
            j = (int)(x >>> k);
            g = ti[j & 7] ^ (ti[(j >>> 3) & 7] << 3) ^ (ti[(j >>> 6) & 7] << 6) ^ (ti[(j >>> 9) & 7] << 9)
                    ^ (ti[(j >>> 12) & 7] << 12);
            v ^= (g << k);
            // A negative int shift uses only its low six bits, so g >>> -36 is g >>> 28, which
            // catches the bits that g << 36 pushed past bit 63.
            u ^= (g >>> -k);
            k -= 15;
        }
        while (k > 0);

        t[tOff] ^= (v & LOW_49_BITS);
        t[tOff + 1] ^= (v >>> 49 ^ u << 15);
    }

    protected static void expandWords(long[] x, long[] z)
    {
        Interleave.expand64To128(x, 0, 3, z, 0);
        // Over GF(2), squaring moves each bit i to bit 2i. Words 0–2 become words 0–5, and bit 192
        // of word 3 becomes bit 384, which is bit 0 of word 6.
        z[6] = x[3] & ONE;
    }

    public static void invert(long[] x, long[] z)
    {
        if (Nat256.isZero64(x))
        {
            throw new IllegalStateException();
        }

        // Itoh-Tsujii inversion

        long[] t0 = Nat256.create64();
        long[] t1 = Nat256.create64();


        // After each multiply, t0 holds x^(2^k − 2): x^6, x^14, x^126 and so on up to x^(2^193 −
        // 2). That last power equals x^-1, since the multiplicative group has order 2^193 − 1.
        square(x, t0);
        squareTimes(t0, 1, t1);

        multiply(t0, t1, t0);
        squareTimes(t1, 1, t1);
        multiply(t0, t1, t0);
        squareTimes(t0, 3, t1);
        multiply(t0, t1, t0);
        squareTimes(t0, 6, t1);
        multiply(t0, t1, t0);

        squareTimes(t0, 12, t1);
        multiply(t0, t1, t0);

        squareTimes(t0, 24, t1);
        multiply(t0, t1, t0);

        squareTimes(t0, 48, t1);
        multiply(t0, t1, t0);

        squareTimes(t0, 96, t1);
        multiply(t0, t1, z);
    }

    public static void multiply(long[] x, long[] y, long[] z)
    {
        long[] tt = Nat256.createExt64();
        multiplyWords(x, y, tt);
        reduce(tt, z);
    }

    /**
     * Leaves the product unreduced and accumulates it into a 7-word z, so several products can be
     * summed before a single reduce.
     */
    public static void multiplyAndAdd(long[] x, long[] y, long[] z)
    {
        long[] tt = Nat256.createExt64();
        multiplyWords(x, y, tt);
        xorLow7(z, tt, z);
    }

    public static void reduce(long[] x, long[] z)
    {
        // Formula is y^193 + y^15 + 1

        long x0 = x[0], x1 = x[1], x2 = x[2], x3 = x[3], x4 = x[4], x5 = x[5], x6 = x[6];

        // Words 6, 5 and 4 are each folded down using y^193 = y^15 + 1. For example, bit 0 of word
        // 6 is y^384 = y^191 + y^206, which gives x6 << 63 into word 2 and x6 << 14 into word 3.
        x2 ^= x6 << 63;
        x3 ^= (x6 >>> 1 ^ x6 << 14);
        x4 ^= x6 >>> 50;
        x1 ^= x5 << 63;
        x2 ^= (x5 >>> 1 ^ x5 << 14);
        x3 ^= x5 >>> 50;
        x0 ^= x4 << 63;
        x1 ^= (x4 >>> 1 ^ x4 << 14);
        x2 ^= x4 >>> 50;

        // Bits 193 to 255 still sit in word 3 above bit 0. Shifting by 1 moves them down to y^0,
        // and t << 15 adds their y^15 copy.
        long t = x3 >>> 1;
        z[0] = x0 ^ t ^ t << 15;
        z[1] = x1 ^ t >>> 49;
        z[2] = x2;
        z[3] = x3 & ONE;
    }

    /**
     * Reduces in place only the bits above 192 in word n + 3, using the same fold as the end of
     * reduce.
     */
    public static void addShifted(long[] x, int n)
    {
        long x3 = x[n + 3], t = x3 >>> 1;
        x[n] ^= (t << 15 ^ t);
        x[n + 1] ^= t >>> 49;
        x[n + 3] = x3 & ONE;
    }

    /**
     * Square root: unshuffle separates the even and odd bits. The even half is the root of the
     * even part, and the odd half c is multiplied by sqrt(y) = y^8 + y^97, because (y^8 + y^97)^2
     * = y^16 + y^194 = y. This gives the terms c << 8 and c << 33, since 97 = 64 + 33.
     */
    public static void shuffleCombine(long[] x, long[] z)
    {
        long t0 = Interleave.unshuffle(x[0]), t1 = Interleave.unshuffle(x[1]);
        long c0 = (t0 >>> 32) | (t1 & 0xFFFFFFFF00000000L);

        long t2 = Interleave.unshuffle(x[2]);
        long e1 = (t2 & 0xFFFFFFFFL) ^ (x[3] << 32);
        long c1 = t2 >>> 32;

        z[0] = ((t0 & 0xFFFFFFFFL) | (t1 << 32)) ^ (c0 << 8);

        z[1] = e1 ^ (c1 << 8) ^ (c0 >>> 56) ^ (c0 << 33);

        z[2] = (c0 >>> 31) ^ ((c1 >>> 56) ^ (c1 << 33));

        z[3] = (c1 >>> 31);
    }

    public static void square(long[] x, long[] z)
    {
        long[] tt = Nat256.createExt64();
        expandWords(x, tt);
        reduce(tt, z);
    }

    /**
     * XORs the unreduced square of x into the 7-word accumulator z; reduction is left to the
     * caller.
     */
    public static void squareAndMultiply(long[] x, long[] z)
    {
        long[] tt = Nat256.createExt64();
        expandWords(x, tt);
        xorLow7(z, tt, z);
    }

    /**
     * Squares k times, so z = x^(2^k). A k of 0 or less still performs one squaring, because the
     * check comes after the first reduce.
     */
    public static void squareTimes(long[] x, int k, long[] z)
    {
        long[] tt = Nat256.createExt64();
        expandWords(x, tt);
        for (;;)
        {
            reduce(tt, z);
            if (--k <= 0)
            {
                break;
            }
            expandWords(z, tt);
        }
    }

    public static int lowBit(long[] x)
    {
        return ((int)x[0]) & 1;
    }
}
