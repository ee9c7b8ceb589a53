/*
 * Helpers for 448-bit numbers stored as seven 64-bit words or fourteen 32-bit words, least
 * significant word first. The long-array methods create, copy, test and convert values. multiply
 * and square build a 28-word result from 14-word operands by one Karatsuba step over 7-word
 * halves, using Nat224 for the half-size arithmetic.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat224;

public abstract class Field448
{
    public static void copyOffset(long[] src, int srcOff, long[] dst, int dstOff)
    {
        dst[dstOff + 0] = src[srcOff + 0];
        dst[dstOff + 1] = src[srcOff + 1];
        dst[dstOff + 2] = src[srcOff + 2];
        dst[dstOff + 3] = src[srcOff + 3];
        dst[dstOff + 4] = src[srcOff + 4];
        dst[dstOff + 5] = src[srcOff + 5];
        dst[dstOff + 6] = src[srcOff + 6];
    }

    public static void copy(long[] src, long[] dst)
    {
        dst[0] = src[0];
        dst[1] = src[1];
        dst[2] = src[2];
        dst[3] = src[3];
        dst[4] = src[4];
        dst[5] = src[5];
        dst[6] = src[6];
    }

    public static long[] create()
    {
        return new long[7];
    }

    public static long[] createExt()
    {
        return new long[14];
    }

    public static boolean areEqual(long[] x, long[] y)
    {
        for (int i = 6; i >= 0; --i)
        {
            if (x[i] != y[i])
            {
                return false;
            }
        }
        return true;
    }

    public static long[] fromBigInteger(BigInteger x)
    {
        // Rejects negative values and anything over 448 bits; each pass takes the low 64 bits and
        // shifts them away, so word 0 is the least significant.
        if (x.signum() < 0 || x.bitLength() > 448)
        {
            throw new IllegalArgumentException();
        }
        long[] z = create();
        for (int i = 0; i < 7; ++i)
        {
            z[i] = x.longValue();
            x = x.shiftRight(64);
        }
        return z;
    }

    public static boolean isOne(long[] x)
    {
        if (x[0] != 1L)
        {
            return false;
        }
        for (int i = 1; i < 7; ++i)
        {
            if (x[i] != 0L)
            {
                return false;
            }
        }
        return true;
    }

    public static boolean isZero(long[] x)
    {
        for (int i = 0; i < 7; ++i)
        {
            if (x[i] != 0L)
            {
                return false;
            }
        }
        return true;
    }

    public static void multiply(int[] x, int[] y, int[] zz)
    {
        Nat224.mul(x, y, zz);
        // The low halves' product lands in zz[0..14) and the high halves' product in zz[14..28);
        // the next two lines add both into the middle at word offset 7 and gather the carry in c.
        Nat224.mul(x, 7, y, 7, zz, 14);
        int c = Nat224.addToEachOther(zz, 7, zz, 14);
        c += Nat224.addTo(zz, 21, zz, 14, Nat224.addTo(zz, 0, zz, 7, 0) + c);

        int[] dd = Nat224.create();
        int[] ee = Nat224.create();
        // dd and ee get the absolute differences of the halves, and each diff call reports which
        // half was larger; their product is added when those results differ and subtracted when
        // they match.
        boolean neg = Nat224.diff(x, 7, x, 0, dd, 0) != Nat224.diff(y, 7, y, 0, ee, 0);

        int[] tt = Nat224.createExt();
        Nat224.mul(dd, ee, tt);
        c += neg
            ?  Nat.addTo(14, tt, 0, zz, 7)
            :  Nat.subFrom(14, tt, 0, zz, 7);

        // Pushes the gathered carry into the top seven words.
        Nat.addWordAt(28, c, zz, 21);
    }

    public static void square(int[] x, int[] zz)
    {
        Nat224.square(x, zz);
        Nat224.square(x, 7, zz, 14);
        int c = Nat224.addToEachOther(zz, 7, zz, 14);
        c += Nat224.addTo(zz, 21, zz, 14, Nat224.addTo(zz, 0, zz, 7, 0) + c);

        int[] dd = Nat224.create();
        Nat224.diff(x, 7, x, 0, dd, 0);

        int[] tt = Nat224.createExt();
        Nat224.square(dd, tt);
        c += Nat.subFrom(14, tt, 0, zz, 7);

        Nat.addWordAt(28, c, zz, 21);
    }

    public static BigInteger toBigInteger(long[] x)
    {
        byte[] bs = new byte[56];
        for (int i = 0; i < 7; ++i)
        {
            long x_i = x[i];
            if (x_i != 0L)
            {
                // Word i goes to byte offset (6 - i) * 8, so word 6 fills the first eight bytes;
                // x[0] = 1 with all else zero sets only bs[55] and yields 1.
                ByteCodec.putLongBigEndian(x_i, bs, (6 - i) << 3);
            }
        }
        return new BigInteger(1, bs);
    }
}
