/*
 * Stateless static helpers for converting between int, long and byte arrays. They pack 16-bit or
 * 32-bit values into 64-bit words with the lowest piece first, and unpack words back into ints or
 * bytes. They also zero-pad byte input to whole units, round bit counts up to words or bytes, and
 * copy word arrays while trimming bits.
 */
package unnamed;

class PackingUtils {
    /**
     * 返回低 (a % max) 位全为 1 的掩码
     *
     * @param a   位数
     * @param max 取模的基数
     * @return 掩码
     */
    static long mask(long a, long max) {
        // For example, `mask(10, 8)` takes 10 % 8 = 2 and returns (1 << 2) - 1 = 3. When `a` is a
        // multiple of `max`, the result is 0.
        return (1L << (int) (a % max)) - 1;
    }

    /**
     * 复制 len / 2 个元素
     *
     * @param src  源数组
     * @param off1 源数组起始位置
     * @param dst  目标数组
     * @param off2 目标数组起始位置
     * @param len  长度
     */
    static void copyHalfInts(final int[] src, int off1, final int[] dst, int off2, final int len) {

        // An odd `len` rounds down, so `len` 5 copies 2 elements.
        System.arraycopy(src, off1, dst, off2, len / 2);
    }

    static void packIntsToLongs(final long[] dst, final int[] src) {
        // `src.length` must be a multiple of 4, or the reads run past the end. Only `src[i]` is
        // masked to 16 bits; the next three values are shifted into bits 16, 32 and 48.
        for (int i = 0; i != src.length; i += 4) {
            long word = src[i] & 0xffffL;
            word |= (long) src[i + 1] << 16;
            word |= (long) src[i + 2] << 32;
            word |= (long) src[i + 3] << 48;
            dst[i / 4] = word;
        }
    }

    static void packInts32ToLongs(final long[] dst, final int[] src) {
        // `src.length` must be even. The int at the even index fills the low 32 bits of each word.
        for (int i = 0; i != src.length; i += 2) {
            long word = src[i] & 0xffffffffL;
            word |= (long) src[i + 1] << 32;
            dst[i / 2] = word;
        }
    }

    static void bytesToInts16(int[] dst, byte[] src) {
        // An odd-length input gets one zero byte appended, so 3 bytes become 4. `dst.length` sets
        // how many 2-byte values are read.
        if (src.length % 2 != 0) {
            // pad the data
            byte[] data = new byte[((src.length + 1) / 2) * 2];
            System.arraycopy(src, 0, data, 0, src.length);
            src = data;
        }

        int srcOff = 0;
        for (int i = 0; i < dst.length; ++i) {
            dst[i] = ByteCodec.bytesToShort(src, srcOff) & 0xffff;
            srcOff += 2;
        }
    }

    static void bytesToLongs(long[] dst, byte[] src) {
        // The input is zero-padded to a multiple of 8, so 13 bytes become 16. `dst.length` sets
        // how many 8-byte values are read.
        if (src.length % 8 != 0) {
            // pad the data
            byte[] data = new byte[((src.length + 7) / 8) * 8];
            System.arraycopy(src, 0, data, 0, src.length);
            src = data;
        }

        int srcOff = 0;
        for (int i = 0; i < dst.length; ++i) {
            dst[i] = ByteCodec.bytesToLong(src, srcOff);
            srcOff += 8;
        }
    }

    // expects least and second least word values first
    static void unpackLongs(final int[] dst, final long[] src) {
        // `dst` must hold twice `src.length` ints. The low 32 bits of each word go first.
        for (int i = 0; i != src.length; ++i) {
            long word = src[i];

            dst[i * 2] = (int) word;
            dst[i * 2 + 1] = (int) (word >> 32);
        }
    }

    // expects the least significant word first
    static void longsToBytes(final byte[] dst, final long[] src) {
        int dstPos = 0;

        // Whole words fill the first bytes. Any leftover bytes take the low bytes of the next word
        // in order. For a 10-byte `dst`, `src[0]` fills bytes 0–7, and bytes 8–9 get the two
        // lowest bytes of `src[1]`.
        int complete_words = dst.length / 8;

        for (int i = 0; i != complete_words; ++i) {
            ByteCodec.longToBytes(src[i], dst, dstPos);
            dstPos += 8;
        }

        if (dst.length % 8 != 0) {
            int bt = 0;
            for (; dstPos < dst.length; ++dstPos) {
                dst[dstPos] = (byte) (src[complete_words] >>> (bt * 8));
                ++bt;
            }
        }
    }

    static int bitsToWords(int bits) {
        // These round up, so 65 bits need 2 words and 9 bits need 2 bytes.
        return (bits + 63) / 64;
    }

    static int bitsToBytes(int bits) {
        return (bits + 7) / 8;
    }

    static void copyBits(long[] dst, int dstBits, long[] src, int srcBits, int copyLength, int dstWords) {
        int i = 0;
        if (dstBits < srcBits) {
            // clear the bits of the last word beyond dstBits
            int partial = dstBits % 64;
            int clearBits = partial != 0 ? 64 - partial : 0;
            System.arraycopy(src, 0, dst, 0, copyLength);
            for (; i < clearBits; i++) {
                // `Long.MAX_VALUE >> i` has its top i+1 bits clear. Over i = 0..27 these ANDs zero
                // the top 28 bits, leaving only the low 36 bits of the last word.
                dst[dstWords - 1] &= Long.MAX_VALUE >> i;
            }
        } else {
            System.arraycopy(src, 0, dst, 0, (srcBits + 7) / 8);
        }
    }

    static int toUnsigned16(int i) {
        return i & 0xFFFF;
    }

    static int toUnsigned8(int b) {
        return b & 0xFF;
    }

    static void xorLongIntoInts(final int[] self, final long v, final int offset) {
        // The four 16-bit pieces of `v`, lowest first, are XORed into `self[offset]` through
        // `self[offset + 3]`. That range must exist in the array.
        self[0  + offset] ^= ((int)  v       ) & 0xFFFF;
        self[1  + offset] ^= ((int) (v >>> 16)) & 0xFFFF;
        self[2  + offset] ^= ((int) (v >>> 32)) & 0xFFFF;
        self[3  + offset] ^= ((int) (v >>> 48)) & 0xFFFF;
    }
}
