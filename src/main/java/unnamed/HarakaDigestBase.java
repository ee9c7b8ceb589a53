package unnamed;

import java.lang.reflect.Field;

/**
 * The Haraka v2 permutations (Kölbl, Lauridsen, Mendel, Rechberger: "Haraka v2 – Efficient
 * Short-Input Hashing for Post-Quantum Applications"): five rounds, each of two AES rounds on every
 * 128-bit block followed by a word shuffle of the blocks. The 512-bit permutation reads the 64-byte
 * buffer. Round constants are kept per AES round: longRoundConstants[r] holds the four block
 * constants of the 512-bit permutation (64 bytes as little-endian longs), intRoundConstants[r] the
 * two of the 256-bit one (32 bytes as little-endian ints).
 */
class HarakaDigestBase {
    private static final int[] SBOX = buildSbox();

    private static byte[][] defaultConstants;

    protected long[][] longRoundConstants;

    protected int[][] intRoundConstants;

    protected final byte[] buffer = new byte[64];

    /** Sponge position (the Haraka-S XOF). */
    protected int off;

    /** Bytes taken by a fixed-input digest. */
    protected int bufferOffset;

    /**
     * Starts with the round constants of the Haraka v2 specification.
     */
    HarakaDigestBase() {
        byte[][] rc = defaultConstants();
        longRoundConstants = new long[10][8];
        intRoundConstants = new int[10][8];
        for (int r = 0; r < 10; r++) {
            byte[] row512 = new byte[64];
            byte[] row256 = new byte[32];
            for (int k = 0; k < 4; k++) {
                System.arraycopy(rc[4 * r + k], 0, row512, 16 * k, 16);
            }
            for (int k = 0; k < 2; k++) {
                System.arraycopy(rc[2 * r + k], 0, row256, 16 * k, 16);
            }
            fillLongs(longRoundConstants[r], row512, 0);
            fillInts(intRoundConstants[r], row256, 0);
        }
    }

    /**
     * The forty 16-byte constants of the specification, from the library's Haraka digests, which
     * hold them as a table.
     */
    private static synchronized byte[][] defaultConstants() {
        if (defaultConstants == null) {
            try {
                Field field = org.bouncycastle.crypto.digests.HarakaBase.class.getDeclaredField("RC");
                field.setAccessible(true);
                byte[][] table = (byte[][]) field.get(null);
                byte[][] copy = new byte[table.length][];
                for (int i = 0; i < table.length; i++) {
                    copy[i] = table[i].clone();
                }
                defaultConstants = copy;
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new IllegalStateException("Haraka round constants unavailable", e);
            }
        }
        return defaultConstants;
    }

    /**
     * The AES S-box: the inverse in GF(2^8) modulo x^8 + x^4 + x^3 + x + 1, then the affine map.
     */
    private static int[] buildSbox() {
        int[] box = new int[256];
        for (int x = 0; x < 256; x++) {
            int inv = 0;
            if (x != 0) {
                for (int y = 1; y < 256; y++) {
                    if (gfMul(x, y) == 1) {
                        inv = y;
                        break;
                    }
                }
            }
            int s = inv;
            int result = 0x63;
            for (int i = 0; i < 5; i++) {
                result ^= s;
                s = ((s << 1) | (s >>> 7)) & 0xff;
            }
            box[x] = result;
        }
        return box;
    }

    private static int gfMul(int a, int b) {
        int p = 0;
        while (b != 0) {
            if ((b & 1) != 0) {
                p ^= a;
            }
            a = (a & 0x80) != 0 ? ((a << 1) ^ 0x11b) & 0xff : a << 1;
            b >>>= 1;
        }
        return p;
    }

    private static int xtime(int a) {
        return (a & 0x80) != 0 ? ((a << 1) ^ 0x1b) & 0xff : a << 1;
    }

    /**
     * One AES encryption round (SubBytes, ShiftRows, MixColumns, AddRoundKey) on 16 bytes at off,
     * in place. Byte i is row i % 4 of column i / 4.
     */
    private static void aesRound(byte[] s, int off, byte[] rc, int rcOff) {
        int[] t = new int[16];
        for (int c = 0; c < 4; c++) {
            for (int r = 0; r < 4; r++) {
                t[r + 4 * c] = SBOX[s[off + r + 4 * ((c + r) & 3)] & 0xff];
            }
        }
        for (int c = 0; c < 4; c++) {
            int a0 = t[4 * c];
            int a1 = t[4 * c + 1];
            int a2 = t[4 * c + 2];
            int a3 = t[4 * c + 3];
            int all = a0 ^ a1 ^ a2 ^ a3;
            s[off + 4 * c] = (byte) (a0 ^ all ^ xtime(a0 ^ a1) ^ rc[rcOff + 4 * c]);
            s[off + 4 * c + 1] = (byte) (a1 ^ all ^ xtime(a1 ^ a2) ^ rc[rcOff + 4 * c + 1]);
            s[off + 4 * c + 2] = (byte) (a2 ^ all ^ xtime(a2 ^ a3) ^ rc[rcOff + 4 * c + 2]);
            s[off + 4 * c + 3] = (byte) (a3 ^ all ^ xtime(a3 ^ a0) ^ rc[rcOff + 4 * c + 3]);
        }
    }

    /**
     * Writes the 512-bit permutation of buffer into out (which may be buffer itself).
     */
    protected void permute(byte[] out) {
        byte[] s = buffer.clone();
        byte[] rc = new byte[64];
        for (int round = 0; round < 5; round++) {
            for (int j = 0; j < 2; j++) {
                long[] row = longRoundConstants[2 * round + j];
                for (int i = 0; i < 8; i++) {
                    ByteCodec.longToBytes(row[i], rc, 8 * i);
                }
                for (int k = 0; k < 4; k++) {
                    aesRound(s, 16 * k, rc, 16 * k);
                }
            }
            mix512(s);
        }
        System.arraycopy(s, 0, out, 0, 64);
    }

    /**
     * The 32-bit word shuffle of the four blocks after each round.
     */
    private static void mix512(byte[] s) {
        int[][] w = new int[4][4];
        for (int b = 0; b < 4; b++) {
            for (int i = 0; i < 4; i++) {
                w[b][i] = ByteCodec.bytesToInt(s, 16 * b + 4 * i);
            }
        }
        int[] tmp = unpackLow(w[0], w[1]);
        int[] s0 = unpackHigh(w[0], w[1]);
        int[] s1 = unpackLow(w[2], w[3]);
        int[] s2 = unpackHigh(w[2], w[3]);
        int[] s3 = unpackLow(s0, s2);
        s0 = unpackHigh(s0, s2);
        s2 = unpackHigh(s1, tmp);
        s1 = unpackLow(s1, tmp);
        int[][] out = {s0, s1, s2, s3};
        for (int b = 0; b < 4; b++) {
            for (int i = 0; i < 4; i++) {
                ByteCodec.encode32(out[b][i], s, 16 * b + 4 * i);
            }
        }
    }

    private static int[] unpackLow(int[] a, int[] b) {
        return new int[] {a[0], b[0], a[1], b[1]};
    }

    private static int[] unpackHigh(int[] a, int[] b) {
        return new int[] {a[2], b[2], a[3], b[3]};
    }

    /**
     * out[outOff + i] = a[aOff + i] ^ b[bOff + i] for len bytes.
     */
    protected static void combine(byte[] a, int aOff, byte[] b, int bOff, byte[] out, int outOff, int len) {
        for (int i = 0; i < len; i++) {
            out[outOff + i] = (byte) (a[aOff + i] ^ b[bOff + i]);
        }
    }

    /**
     * Reads dst.length little-endian ints from src at off.
     */
    protected static void fillInts(int[] dst, byte[] src, int off) {
        for (int i = 0; i < dst.length; i++) {
            dst[i] = ByteCodec.bytesToInt(src, off + 4 * i);
        }
    }

    /**
     * Reads dst.length little-endian longs from src at off.
     */
    protected static void fillLongs(long[] dst, byte[] src, int off) {
        for (int i = 0; i < dst.length; i++) {
            dst[i] = ByteCodec.bytesToLong(src, off + 8 * i);
        }
    }

    public void reset() {
        java.util.Arrays.fill(buffer, (byte) 0);
        off = 0;
        bufferOffset = 0;
    }
}
