/*
 * Arithmetic in the binary field GF(2^239). Each element is held as four longs forming a
 * little-endian 256-bit value, where bit i is the coefficient of x^i and word 3 uses only its low
 * 47 bits. Addition is XOR. multiplyWide and copyWords build an eight-word unreduced product or
 * square, and reduce folds that back into four words using x^239 = x^158 + 1. invert,
 * squareRepeated and invertViaExponent are built from these square, multiply and reduce steps.
 * Each method allocates its own scratch arrays, so calls share no state.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.raw.Interleave;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat256;

public class BinaryField239
{
    /**
     * 2^47 - 1: the bits of word 3 that lie below bit 239, since 192 + 47 = 239.
     */
    private static final long LOW_47_MASK = 140737488355327L;
    /**
     * 2^60 - 1: one 60-bit limb, as produced by splitWords and combMultiplyStep.
     */
    private static final long LOW_60_MASK = 1152921504606846975L;
    
    public static void xorFour(final long[] base, final long[] mask, final long[] dest) {
        dest[0] = (base[0] ^ mask[0]);
        dest[1] = (base[1] ^ mask[1]);
        dest[2] = (base[2] ^ mask[2]);
        dest[3] = (base[3] ^ mask[3]);
    }
    
    public static void xorEight(final long[] base, final long[] mask, final long[] dest) {
        dest[0] = (base[0] ^ mask[0]);
        dest[1] = (base[1] ^ mask[1]);
        dest[2] = (base[2] ^ mask[2]);
        dest[3] = (base[3] ^ mask[3]);
        dest[4] = (base[4] ^ mask[4]);
        dest[5] = (base[5] ^ mask[5]);
        dest[6] = (base[6] ^ mask[6]);
        dest[7] = (base[7] ^ mask[7]);
    }
    
    /**
     * Adds the constant 1 by flipping bit 0 and copying the other words, so mask and dest may be
     * the same array.
     */
    public static void xorOneInto(final long[] mask, final long[] dest) {
        dest[0] = (mask[0] ^ 0x1L);
        dest[1] = mask[1];
        dest[2] = mask[2];
        dest[3] = mask[3];
    }
    
    private static void xorInto(final long[] source, final long[] dest) {
        dest[0] ^= source[0];
        dest[1] ^= source[1];
        dest[2] ^= source[2];
        dest[3] ^= source[3];
    }
    
    public static long[] fromBigInteger(final BigInteger bigInteger) {
        return Nat.fromBigInteger64(239, bigInteger);
    }
    
    /**
     * Computes z = x + x^4 + x^16 + ... + x^(4^119): each of the 119 rounds (i = 1, 3, ..., 237)
     * squares z twice and adds x back. z is overwritten before x is read again, so z must not be
     * the same array as x.
     */
    public static void invertViaExponent(final long[] x, final long[] z) {
        final long[] tt = Nat256.createExt64();
        Nat256.copy64(x, z);
        for (int i = 1; i < 239; i += 2) {
            copyWords(z, tt);
            reduce(tt, z);
            copyWords(z, tt);
            reduce(tt, z);
            xorInto(x, z);
        }
    }
    
    /**
     * Packs the eight 60-bit limbs left by multiplyWide into full 64-bit words. Limb k starts at
     * bit 60k, so word k is limb k shifted right by 4k, joined with limb k+1 shifted left by 60 -
     * 4k.
     */
    protected static void reduceWide(final long[] zz) {
        final long z0 = zz[0];
        final long z1 = zz[1];
        final long z2 = zz[2];
        final long z3 = zz[3];
        final long z4 = zz[4];
        final long z5 = zz[5];
        final long z6 = zz[6];
        final long z7 = zz[7];
        zz[0] = (z0 ^ z1 << 60);
        zz[1] = (z1 >>> 4 ^ z2 << 56);
        zz[2] = (z2 >>> 8 ^ z3 << 52);
        zz[3] = (z3 >>> 12 ^ z4 << 48);
        zz[4] = (z4 >>> 16 ^ z5 << 44);
        zz[5] = (z5 >>> 20 ^ z6 << 40);
        zz[6] = (z6 >>> 24 ^ z7 << 36);
        zz[7] = z7 >>> 28;
    }
    
    /**
     * Splits a 239-bit value into limbs starting at bits 0, 60, 120 and 180; the last limb is not
     * masked because only 59 bits remain for it.
     */
    protected static void splitWords(final long[] x, final long[] z) {
        final long x0 = x[0];
        final long x1 = x[1];
        final long x2 = x[2];
        final long x3 = x[3];
        z[0] = (x0 & 0xFFFFFFFFFFFFFFFL);
        z[1] = ((x0 >>> 60 ^ x1 << 4) & 0xFFFFFFFFFFFFFFFL);
        z[2] = ((x1 >>> 56 ^ x2 << 8) & 0xFFFFFFFFFFFFFFFL);
        z[3] = (x2 >>> 52 ^ x3 << 12);
    }
    
    /**
     * Karatsuba-style carry-less product over the four limbs: first the four diagonal products,
     * then products of XORed limb pairs folded in by the XOR sweeps, with the x02/x13 terms
     * passing through the small mid buffer. zz must start zeroed, because combMultiplyStep XORs
     * into it; the result stays in 60-bit limbs until reduceWide packs it.
     */
    protected static void multiplyWide(final long[] x, final long[] y, final long[] zz) {
        final long[] xWords = new long[4];
        final long[] yWords = new long[4];
        splitWords(x, xWords);
        splitWords(y, yWords);
        // Entry 0 is never written and stays zero, which is the right product for a zero window;
        // each step below reuses the same array.
        final long[] table = new long[8];
        combMultiplyStep(table, xWords[0], yWords[0], zz, 0);
        combMultiplyStep(table, xWords[1], yWords[1], zz, 1);
        combMultiplyStep(table, xWords[2], yWords[2], zz, 2);
        combMultiplyStep(table, xWords[3], yWords[3], zz, 3);
        for (int i = 5; i > 0; --i) {
            zz[i] ^= zz[i - 1];
        }
        combMultiplyStep(table, xWords[0] ^ xWords[1], yWords[0] ^ yWords[1], zz, 1);
        combMultiplyStep(table, xWords[2] ^ xWords[3], yWords[2] ^ yWords[3], zz, 3);
        for (int j = 7; j > 1; --j) {
            zz[j] ^= zz[j - 2];
        }
        final long x02 = xWords[0] ^ xWords[2];
        final long x13 = xWords[1] ^ xWords[3];
        final long y02 = yWords[0] ^ yWords[2];
        final long y13 = yWords[1] ^ yWords[3];
        combMultiplyStep(table, x02 ^ x13, y02 ^ y13, zz, 3);
        final long[] mid = new long[3];
        combMultiplyStep(table, x02, y02, mid, 0);
        combMultiplyStep(table, x13, y13, mid, 1);
        final long m0 = mid[0];
        final long m1 = mid[1];
        final long m2 = mid[2];
        zz[2] ^= m0;
        zz[3] = m0 ^ m1 ^ zz[3];
        zz[4] ^= (m2 ^ m1);
        zz[5] = m2 ^ zz[5];
        reduceWide(zz);
    }
    
    /**
     * Multiplies two 60-bit limbs carry-lessly and XORs the result into z[zOff] (low 60 bits) and
     * z[zOff+1] (the rest). table[k] holds y times the 3-bit polynomial k, and x is read 6 bits
     * per window as two lookups: the first window goes straight to lo, then shifts 54 down to 6
     * add nine more, 60 bits in all.
     */
    protected static void combMultiplyStep(final long[] table, final long x, final long y, final long[] z, final int zOff) {
        table[1] = y;
        table[2] = (table[1] << 1);
        table[3] = (table[2] ^ table[1]);
        table[4] = (table[2] << 1);
        table[5] = (table[4] ^ table[1]);
        table[6] = (table[3] << 1);
        table[7] = (table[6] ^ table[1]);
        final int bits = (int)x;
        long lo = table[bits & 0x7];
        lo ^= table[bits >>> 3 & 0x7] << 3;
        long hi = 0L;
        int shift = 54;
        do {
            final int index = (int)(x >>> shift);
            final long entry = table[index & 0x7] ^ table[index >>> 3 & 0x7] << 3;
            lo ^= entry << shift;
            // entry >>> -shift equals entry >>> (64 - shift): the bits pushed past bit 63 of lo.
            hi ^= entry >>> -shift;
            shift -= 6;
        } while (shift > 0);
        z[zOff] ^= (0xFFFFFFFFFFFFFFFL & lo);
        // hi is moved up 4 bits so that it starts at bit 60 of the product, and lo's bits above 59
        // join it. The masked term is a correction applied only when bit 59 of y is set, since (y
        // << 4 >> 63) is then all ones and otherwise zero.
        z[zOff + 1] = ((hi ^ ((x & 0x820820820820820L) & (y << 4 >> 63)) >>> 5) << 4 ^ lo >>> 60 ^ z[zOff + 1]);
    }
    
    /**
     * Squares without reduction: in GF(2), squaring only moves bit i to bit 2i, which
     * expand64To128 does across eight words.
     */
    protected static void copyWords(final long[] x, final long[] zz) {
        Interleave.expand64To128(x, 0, 4, zz, 0);
    }
    
    /**
     * Computes x^(2^239 - 2), which is x^-1 by Fermat, with an addition chain. The running
     * exponent is all one-bits, with counts 2, 3, 6, 7, 14, 28, 29, 58, 59, 118, 119 and 238; each
     * squareRepeated(t, n) plus multiply doubles the count. The final square turns 2^238 - 1 into
     * 2^239 - 2. Zero has no inverse and is rejected.
     */
    public static void invert(final long[] x, final long[] z) {
        if (Nat256.isZero64(x)) {
            throw new IllegalStateException();
        }
        final long[] t0 = Nat256.create64();
        final long[] t1 = Nat256.create64();
        squareReduced(x, t0);
        multiply(t0, x, t0);
        squareReduced(t0, t0);
        multiply(t0, x, t0);
        squareRepeated(t0, 3, t1);
        multiply(t1, t0, t1);
        squareReduced(t1, t1);
        multiply(t1, x, t1);
        squareRepeated(t1, 7, t0);
        multiply(t0, t1, t0);
        squareRepeated(t0, 14, t1);
        multiply(t1, t0, t1);
        squareReduced(t1, t1);
        multiply(t1, x, t1);
        squareRepeated(t1, 29, t0);
        multiply(t0, t1, t0);
        squareReduced(t0, t0);
        multiply(t0, x, t0);
        squareRepeated(t0, 59, t1);
        multiply(t1, t0, t1);
        squareReduced(t1, t1);
        multiply(t1, x, t1);
        squareRepeated(t1, 119, t0);
        multiply(t0, t1, t0);
        squareReduced(t0, z);
    }
    
    public static void multiply(final long[] x, final long[] y, final long[] z) {
        final long[] tt = Nat256.createExt64();
        multiplyWide(x, y, tt);
        reduce(tt, z);
    }
    
    /**
     * Adds the unreduced eight-word product into zz, so that several products can be summed before
     * a single reduce.
     */
    public static void multiplyXor(final long[] x, final long[] y, final long[] zz) {
        final long[] tt = Nat256.createExt64();
        multiplyWide(x, y, tt);
        xorEight(zz, tt, zz);
    }
    
    /**
     * Folds eight words into 239 bits: a set bit at position p ≥ 239 is cleared and added at p -
     * 239 and p - 81. Words 7 down to 4 are folded first into u6..u3. The bits of u3 above 47 then
     * form carry, which lands at bit 0 and at bit 158 (bit 30 of word 2).
     */
    public static void reduce(final long[] xx, final long[] z) {
        final long x0 = xx[0];
        final long x1 = xx[1];
        final long x2 = xx[2];
        final long x3 = xx[3];
        final long x4 = xx[4];
        final long x5 = xx[5];
        final long x6 = xx[6];
        final long x7 = xx[7];
        final long u6 = x6 ^ x7 >>> 17;
        final long u5 = x5 ^ x7 << 47 ^ u6 >>> 17;
        final long u4 = x4 ^ x7 >>> 47 ^ u6 << 47 ^ u5 >>> 17;
        final long u3 = x3 ^ x7 << 17 ^ u6 >>> 47 ^ u5 << 47 ^ u4 >>> 17;
        final long carry = u3 >>> 47;
        z[0] = (x0 ^ u4 << 17 ^ carry);
        z[1] = (x1 ^ u5 << 17 ^ u4 >>> 47);
        z[2] = carry << 30 ^ (x2 ^ u6 << 17 ^ u5 >>> 47 ^ u4 << 47);
        z[3] = (0x7FFFFFFFFFFFL & u3);
    }
    
    /**
     * Same final fold for a four-word value at offset: bits of word 3 above 47, standing for 239 +
     * k, move to k and 158 + k.
     */
    public static void reduceTopWord(final long[] z, final int offset) {
        final long top = z[offset + 3];
        final long carry = top >>> 47;
        z[offset] ^= carry;
        z[offset + 2] = carry << 30 ^ z[offset + 2];
        z[offset + 3] = (top & 0x7FFFFFFFFFFFL);
    }
    
    /**
     * unshuffle gathers even-indexed bits into the low 32 and odd-indexed bits into the high 32 of
     * each word, giving even0/even1 and odd0/odd1. The odd half, widened to odd·(1 + x^79) as
     * odd0, w1, w2, w3, is shifted by 39 and by 120, XORed into tt and reduced. The even half fits
     * in two words and is added after the reduce.
     */
    public static void expandAndReduce(final long[] x, final long[] z) {
        final long u0 = Interleave.unshuffle(x[0]);
        final long u1 = Interleave.unshuffle(x[1]);
        final long even0 = u0 & 0xFFFFFFFFL | u1 << 32;
        final long odd0 = u0 >>> 32 | u1 & 0xFFFFFFFF00000000L;
        final long u2 = Interleave.unshuffle(x[2]);
        final long u3 = Interleave.unshuffle(x[3]);
        final long even1 = u2 & 0xFFFFFFFFL | u3 << 32;
        final long odd1 = u3 & 0xFFFFFFFF00000000L | u2 >>> 32;
        final long w3 = odd1 >>> 49;
        final long w2 = odd0 >>> 49 | odd1 << 15;
        final long w1 = odd1 ^ odd0 << 15;
        final long[] tt = Nat256.createExt64();
        final int[] shifts = { 39, 120 };
        for (int i = 0; i < shifts.length; ++i) {
            final int shift = shifts[i];
            final int word = shift >>> 6;
            // bit is 39 or 56 here, never 0; with 0, the >>> -bit terms would shift by 0 instead
            // of 64.
            final int bit = shift & 0x3F;
            tt[word] ^= odd0 << bit;
            tt[word + 1] ^= (w1 << bit | odd0 >>> -bit);
            tt[word + 2] ^= (w2 << bit | w1 >>> -bit);
            tt[word + 3] ^= (w3 << bit | w2 >>> -bit);
            tt[word + 4] ^= w3 >>> -bit;
        }
        reduce(tt, z);
        z[0] ^= even0;
        z[1] ^= even1;
    }
    
    public static void squareReduced(final long[] x, final long[] z) {
        final long[] tt = Nat256.createExt64();
        copyWords(x, tt);
        reduce(tt, z);
    }
    
    public static void xorSquareInto(final long[] x, final long[] zz) {
        final long[] tt = Nat256.createExt64();
        copyWords(x, tt);
        xorEight(zz, tt, zz);
    }
    
    /**
     * Squares count times, reducing after each square; the count check comes after the first
     * square, so count 0 or less still squares once.
     */
    public static void squareRepeated(final long[] x, int count, final long[] z) {
        final long[] tt = Nat256.createExt64();
        copyWords(x, tt);
        while (true) {
            reduce(tt, z);
            if (--count <= 0) {
                break;
            }
            copyWords(z, tt);
        }
    }
    
    /**
     * Returns bit 0 XOR bit 81 (64 + 17) XOR bit 162 (128 + 34) of x as 0 or 1, the field trace.
     */
    public static int traceBit(final long[] x) {
        return (int)(x[0] ^ x[1] >>> 17 ^ x[2] >>> 34) & 0x1;
    }
}
