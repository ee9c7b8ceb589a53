/*
 * A sponge-style hash over a 32-byte state permuted by the inherited permute. Input bytes are
 * XORed into the state, and each full 32 bytes triggers a permutation. digest pads, squeezes 32
 * bytes per permutation and resets. The constructor absorbs pubKey, squeezes 640 bytes and slices
 * them into ten round-constant rows as ints and longs, so the constants depend on the key.
 */
package unnamed;

class HarakaS256Digest extends HarakaDigestBase {
    public HarakaS256Digest(byte pubKey[]) {
        final byte[] rcs = new byte[640];
        final int size = pubKey.length;
        update(pubKey, 0, size);
        digest(rcs, 0, 640);
        longRoundConstants = new long[10][8];
        intRoundConstants = new int[10][8];
        for (int i = 0; i < 10; i++) {
            // Row i reads ints from byte 32*i and longs from 64*i; for i = 9 the longs span bytes
            // 576 to 640, the exact end of rcs.
            fillInts(intRoundConstants[i], rcs, i << 5);
            fillLongs(longRoundConstants[i], rcs, i << 6);
        }
    }

    public String getName() {
        return "Haraka-S";
    }

    public int digest(byte[] out, int outOff, int len) {
        // 0x1f marks the end of data at the current offset, and 0x80 sets the top bit of the last
        // state byte.
        buffer[off] ^= 0x1f;
        buffer[31] ^= (byte) 0x80; // padding
        int ret = len;
        while (len >= 32) {
            permute(buffer);
            System.arraycopy(buffer, 0, out, outOff, 32);
            outOff += 32;
            len -= 32;
        }
        if (len > 0) {
            permute(buffer);
            System.arraycopy(buffer, 0, out, outOff, len);
        }
        reset();
        return ret;
    }

    public void update(byte i) {
        buffer[off] ^= i;
        off++;
        if (off == 32) { //收集到 32 个字节
            permute(buffer);
            off = 0;
        }
    }

    public void update(byte[] input, int inOff, int len) {
        int end = inOff + len;
        // Counts how often the state fills: off 20 and len 50 give 70 >> 5 = 2 permutations,
        // leaving 6 bytes absorbed at offsets 0 to 5.
        int blocks = (len + off) >> 5;
        int bytes;
        for (int i = 0; i < blocks; i++) {
            while (off < 32) {
                bytes = buffer[off];
                bytes ^= input[inOff++];
                buffer[off++] = (byte) bytes;
            }
            permute(buffer);
            off = 0;
        }
        while (inOff < end) {
            buffer[off++] ^= input[inOff++];  // 处理剩余的字节
        }
    }
}
