package unnamed;

import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.SICBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * The building blocks of NTRU LPRime (NTRU Prime, round 3): polynomials of degree below p over
 * Z/q, multiplied modulo x^p - x - 1 and kept in [-(q-1)/2, (q-1)/2]; the AES-256-CTR expansion of a
 * 32-byte key into 32-bit words; the radix encoding of rounded polynomials; and the Top function
 * that hides the plaintext bits.
 */
final class SmaEngine {
    private SmaEngine() {
    }

    /**
     * SHA-512 of prefix || data.
     */
    static byte[] hash(byte[] prefix, byte[] data) {
        SHA512Digest digest = new SHA512Digest();
        digest.update(prefix, 0, prefix.length);
        digest.update(data, 0, data.length);
        byte[] out = new byte[64];
        digest.doFinal(out, 0);
        return out;
    }

    /**
     * One random bit in each byte of bits.
     */
    static void randomFill(SecureRandom random, byte[] bits) {
        byte[] bytes = new byte[(bits.length + 7) / 8];
        random.nextBytes(bytes);
        for (int i = 0; i < bits.length; i++) {
            bits[i] = (byte) ((bytes[i >>> 3] >>> (i & 7)) & 1);
        }
    }

    /**
     * Packs the bits (one a byte) into out, least significant bit first.
     */
    static void deriveSeed(byte[] out, byte[] bits) {
        Arrays.fill(out, (byte) 0);
        for (int i = 0; i < bits.length; i++) {
            out[i >>> 3] |= (byte) ((bits[i] & 1) << (i & 7));
        }
    }

    /**
     * Expand: the AES-256-CTR key stream of key (zero nonce), read as little-endian 32-bit words.
     */
    static void bytesToInts(int[] out, byte[] key) {
        SICBlockCipher ctr = new SICBlockCipher(AESEngine.newInstance());
        ctr.init(true, new ParametersWithIV(new KeyParameter(key, 0, 32), new byte[16]));
        byte[] stream = new byte[out.length * 4];
        ctr.processBytes(stream, 0, stream.length, stream, 0);
        for (int i = 0; i < out.length; i++) {
            out[i] = ByteCodec.bytesToInt(stream, 4 * i);
        }
    }

    private static int freeze(long x, int q) {
        int r = (int) (((x % q) + q) % q);
        return r > (q - 1) / 2 ? r - q : r;
    }

    /**
     * Generator: the polynomial G of the public seed, from its expansion taken modulo q.
     */
    static void unpackPart1(short[] out, byte[] seed, int n, int q) {
        int[] words = new int[n];
        bytesToInts(words, seed);
        for (int i = 0; i < n; i++) {
            out[i] = (short) (Integer.remainderUnsigned(words[i], q) - (q - 1) / 2);
        }
    }

    /**
     * Short: a polynomial with w coefficients of plus or minus one, the rest zero, placed by sorting
     * the words.
     */
    static void sampleCoefficients(byte[] out, int[] words, int n, int w) {
        int[] list = words.clone();
        for (int i = 0; i < n; i++) {
            list[i] = i < w ? list[i] & ~1 : (list[i] & ~3) | 1;
        }
        Integer[] sorted = new Integer[n];
        for (int i = 0; i < n; i++) {
            sorted[i] = list[i];
        }
        Arrays.sort(sorted, Integer::compareUnsigned);
        for (int i = 0; i < n; i++) {
            out[i] = (byte) ((sorted[i] & 3) - 1);
        }
    }

    /**
     * out = a * small in (Z/q)[x]/(x^p - x - 1).
     */
    static void multiplyPoly(short[] out, short[] a, byte[] small, int n, int q) {
        long[] product = new long[2 * n - 1];
        for (int i = 0; i < n; i++) {
            if (small[i] == 0) {
                continue;
            }
            for (int j = 0; j < n; j++) {
                product[i + j] += (long) small[i] * a[j];
            }
        }
        // x^p = x + 1
        for (int i = 2 * n - 2; i >= n; i--) {
            product[i - n] += product[i];
            product[i - n + 1] += product[i];
        }
        for (int i = 0; i < n; i++) {
            out[i] = (short) freeze(product[i], q);
        }
    }

    /**
     * Round: each coefficient to the nearest multiple of 3.
     */
    static void roundPoly(short[] out, short[] in) {
        for (int i = 0; i < in.length; i++) {
            int r = ((in[i] % 3) + 3) % 3;
            out[i] = (short) (r == 2 ? in[i] + 1 : in[i] - r);
        }
    }

    /**
     * Rounded encode: coefficients c become (c + (q-1)/2) / 3, below (q+2)/3, radix encoded.
     */
    static void encodePoly(byte[] out, short[] poly, int n, int q) {
        int[] r = new int[n];
        int[] m = new int[n];
        for (int i = 0; i < n; i++) {
            r[i] = (poly[i] + (q - 1) / 2) / 3;
            m[i] = (q + 2) / 3;
        }
        byte[] encoded = encode(r, m);
        System.arraycopy(encoded, 0, out, 0, Math.min(encoded.length, out.length));
    }

    /**
     * Rounded decode, the inverse of encodePoly.
     */
    static void unpackPart2(short[] out, byte[] data, int n, int q) {
        int[] m = new int[n];
        Arrays.fill(m, (q + 2) / 3);
        int[] r = decode(data, 0, m);
        for (int i = 0; i < n; i++) {
            out[i] = (short) (r[i] * 3 - (q - 1) / 2);
        }
    }

    private static byte[] encode(int[] r, int[] m) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        encodeInto(r, m, out);
        return out.toByteArray();
    }

    private static void encodeInto(int[] r, int[] m, java.io.ByteArrayOutputStream out) {
        int len = m.length;
        if (len == 0) {
            return;
        }
        if (len == 1) {
            long value = r[0];
            long mod = m[0];
            while (mod > 1) {
                out.write((int) (value & 0xff));
                value >>>= 8;
                mod = (mod + 255) >>> 8;
            }
            return;
        }
        int half = (len + 1) / 2;
        int[] r2 = new int[half];
        int[] m2 = new int[half];
        for (int i = 0; i + 1 < len; i += 2) {
            long mod = (long) m[i] * m[i + 1];
            long value = r[i] + (long) m[i] * r[i + 1];
            while (mod >= 16384) {
                out.write((int) (value & 0xff));
                value >>>= 8;
                mod = (mod + 255) >>> 8;
            }
            r2[i / 2] = (int) value;
            m2[i / 2] = (int) mod;
        }
        if ((len & 1) == 1) {
            r2[half - 1] = r[len - 1];
            m2[half - 1] = m[len - 1];
        }
        encodeInto(r2, m2, out);
    }

    private static int[] decode(byte[] s, int offset, int[] m) {
        int len = m.length;
        if (len == 0) {
            return new int[0];
        }
        if (len == 1) {
            if (m[0] == 1) {
                return new int[] {0};
            }
            long value = 0;
            long factor = 1;
            long mod = m[0];
            int k = offset;
            while (mod > 1) {
                value += (s[k++] & 0xffL) * factor;
                factor <<= 8;
                mod = (mod + 255) >>> 8;
            }
            return new int[] {(int) (value % m[0])};
        }
        int half = (len + 1) / 2;
        long[] bottomR = new long[len / 2];
        long[] bottomT = new long[len / 2];
        int[] m2 = new int[half];
        int k = offset;
        for (int i = 0; i + 1 < len; i += 2) {
            long mod = (long) m[i] * m[i + 1];
            long value = 0;
            long factor = 1;
            while (mod >= 16384) {
                value += (s[k++] & 0xffL) * factor;
                factor <<= 8;
                mod = (mod + 255) >>> 8;
            }
            bottomR[i / 2] = value;
            bottomT[i / 2] = factor;
            m2[i / 2] = (int) mod;
        }
        if ((len & 1) == 1) {
            m2[half - 1] = m[len - 1];
        }
        int[] r2 = decode(s, k, m2);
        int[] r = new int[len];
        for (int i = 0; i + 1 < len; i += 2) {
            long value = bottomR[i / 2] + bottomT[i / 2] * r2[i / 2];
            r[i] = (int) (value % m[i]);
            r[i + 1] = (int) ((value / m[i]) % m[i + 1]);
        }
        if ((len & 1) == 1) {
            r[len - 1] = r2[half - 1];
        }
        return r;
    }

    /**
     * T_j = Top(bA_j + r_j (q-1)/2) for each plaintext bit r_j, with Top(c) = floor((tau1 (c + tau0)
     * + 2^14) / 2^15), a value of 0 to 15.
     */
    static void computeMask(byte[] out, short[] product, byte[] bits, int q, int tau0, int tau1) {
        for (int j = 0; j < out.length; j++) {
            int c = freeze(product[j] + (long) bits[j] * ((q - 1) / 2), q);
            out[j] = (byte) ((tau1 * (c + tau0) + 16384) >> 15);
        }
    }

    /**
     * Two 4-bit Top values a byte, the even one in the low half.
     */
    static void compressMask(byte[] out, byte[] top) {
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) ((top[2 * i] & 15) | (top[2 * i + 1] & 15) << 4);
        }
    }
}
