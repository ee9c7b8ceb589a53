package unnamed;

import org.bouncycastle.crypto.digests.SHAKEDigest;

/**
 * One polynomial of a Dilithium signature: 256 coefficients modulo q = 8380417, with the steps of
 * the scheme that work on one polynomial at a time (see {@link ElementArray} for a vector of them).
 * Products are taken in the number-theoretic transform (NTT) domain with Montgomery reduction.
 */
class Element {
    static final int N = 256;

    private static final int Q = DilithiumParamSpec.Q;

    /**
     * q^-1 mod 2^32.
     */
    private static final int QINV = 58728449;

    /**
     * 2^32 mod q, the Montgomery factor.
     */
    private static final long MONT = 4193792L;

    /**
     * The primitive 512th root of unity mod q.
     */
    private static final long ROOT = 1753L;

    /**
     * Bits dropped from t by power2Round.
     */
    private static final int D = 13;

    /**
     * mont^2 / 256 mod q: undoes the factor 256 and one Montgomery factor after the inverse NTT.
     */
    private static final int INV_NTT_FACTOR = 41978;

    private static final int SHAKE256_RATE = 136;

    /**
     * zetas[k] = mont * root^brv(k) mod q, centred, brv reversing the 8 bits of k.
     */
    private static final int[] ZETAS = new int[N];

    static {
        for (int k = 0; k < N; k++) {
            long value = MONT * modPow(ROOT, Integer.reverse(k) >>> 24) % Q;
            ZETAS[k] = (int) (value > Q / 2 ? value - Q : value);
        }
    }

    private final DilithiumParamSpec params;

    private final int[] coeffs = new int[N];

    Element(DilithiumParamSpec params) {
        this.params = params;
    }

    private static long modPow(long base, int exp) {
        long result = 1;
        long b = base % Q;
        int e = exp;
        while (e > 0) {
            if ((e & 1) != 0) {
                result = result * b % Q;
            }
            b = b * b % Q;
            e >>= 1;
        }
        return result;
    }

    /**
     * a * 2^-32 mod q, for |a| < q * 2^31; the result lies in (-q, q).
     */
    static int montgomeryReduce(long a) {
        int t = (int) a * QINV;
        return (int) ((a - (long) t * Q) >> 32);
    }

    /**
     * a mod q, for a up to 2^31 - 2^22 - 1; the result lies in [-6283009, 6283007].
     */
    static int reduce32(int a) {
        int t = (a + (1 << 22)) >> 23;
        return a - t * Q;
    }

    int getCoeff(int i) {
        return coeffs[i];
    }

    void setCoeff(int i, int value) {
        coeffs[i] = value;
    }

    /**
     * Adds b coefficient by coefficient, without reduction.
     */
    void add(Element b) {
        for (int i = 0; i < N; i++) {
            coeffs[i] += b.coeffs[i];
        }
    }

    /**
     * Subtracts b coefficient by coefficient, without reduction.
     */
    void subtract(Element b) {
        for (int i = 0; i < N; i++) {
            coeffs[i] -= b.coeffs[i];
        }
    }

    /**
     * Whether some coefficient, taken centred, is at least bound in size (always true for a bound
     * above (q - 1) / 8): the norm check that rejects a signature attempt.
     */
    boolean containsValue(int bound) {
        if (bound > (Q - 1) / 8) {
            return true;
        }
        for (int i = 0; i < N; i++) {
            int t = coeffs[i] >> 31;
            t = coeffs[i] - (t & 2 * coeffs[i]);
            if (t >= bound) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reduces each coefficient into [-6283009, 6283007].
     */
    void reset() {
        for (int i = 0; i < N; i++) {
            coeffs[i] = reduce32(coeffs[i]);
        }
    }

    /**
     * Adds q to each negative coefficient.
     */
    void clear() {
        for (int i = 0; i < N; i++) {
            coeffs[i] += (coeffs[i] >> 31) & Q;
        }
    }

    /**
     * Multiplies by 2^d: shifts each coefficient left by the bits that power2Round drops.
     */
    void hash() {
        for (int i = 0; i < N; i++) {
            coeffs[i] <<= D;
        }
    }

    /**
     * Splits each coefficient r into r1 * 2^d + r0 with r0 in (-2^(d-1), 2^(d-1)]: keeps r1 and
     * puts r0 into low.
     */
    void addInto(Element low) {
        for (int i = 0; i < N; i++) {
            int[] parts = Rounding.power2Round(coeffs[i]);
            coeffs[i] = parts[0];
            low.coeffs[i] = parts[1];
        }
    }

    /**
     * Splits each coefficient into its high part (kept) and its low part (put into low), by the
     * level's gamma2.
     */
    void copyFrom(Element low) {
        for (int i = 0; i < N; i++) {
            int[] parts = Rounding.decompose(coeffs[i], params.getGamma2());
            coeffs[i] = parts[1];
            low.coeffs[i] = parts[0];
        }
    }

    /**
     * Sets the hint bits that say where adding the low part changes the high part, and counts the
     * bits set.
     */
    int sum(Element low, Element high) {
        int count = 0;
        for (int i = 0; i < N; i++) {
            coeffs[i] = Rounding.makeHint(low.coeffs[i], high.coeffs[i], params);
            count += coeffs[i];
        }
        return count;
    }

    /**
     * Sets each coefficient to the high part of a's, corrected by the hint h.
     */
    void combine(Element a, Element h) {
        for (int i = 0; i < N; i++) {
            coeffs[i] = Rounding.useHint(a.coeffs[i], h.coeffs[i], params.getGamma2());
        }
    }

    /**
     * Sets this to the product of a and b in the NTT domain, with one Montgomery factor removed.
     */
    void pairWith(Element a, Element b) {
        for (int i = 0; i < N; i++) {
            coeffs[i] = montgomeryReduce((long) a.coeffs[i] * b.coeffs[i]);
        }
    }

    /**
     * The forward NTT, in place; coefficients may grow by 8q.
     */
    void update() {
        int k = 0;
        for (int len = 128; len > 0; len >>= 1) {
            for (int start = 0; start < N; start += 2 * len) {
                long zeta = ZETAS[++k];
                for (int j = start; j < start + len; j++) {
                    int t = montgomeryReduce(zeta * coeffs[j + len]);
                    coeffs[j + len] = coeffs[j] - t;
                    coeffs[j] = coeffs[j] + t;
                }
            }
        }
    }

    /**
     * The inverse NTT, in place, leaving the coefficients times the Montgomery factor.
     */
    void finish() {
        int k = N;
        for (int len = 1; len < N; len <<= 1) {
            for (int start = 0; start < N; start += 2 * len) {
                long zeta = -ZETAS[--k];
                for (int j = start; j < start + len; j++) {
                    int t = coeffs[j];
                    coeffs[j] = t + coeffs[j + len];
                    coeffs[j + len] = montgomeryReduce(zeta * (t - coeffs[j + len]));
                }
            }
        }
        for (int j = 0; j < N; j++) {
            coeffs[j] = montgomeryReduce((long) INV_NTT_FACTOR * coeffs[j]);
        }
    }

    /**
     * The high-order coefficients packed: 6 bits each when gamma2 is (q - 1) / 88, else 4.
     */
    byte[] toBytes() {
        byte[] out = new byte[params.getElementSize()];
        if (params.getGamma2() == (Q - 1) / 88) {
            for (int i = 0; i < N / 4; i++) {
                out[3 * i] = (byte) (coeffs[4 * i] | (coeffs[4 * i + 1] << 6));
                out[3 * i + 1] = (byte) ((coeffs[4 * i + 1] >> 2) | (coeffs[4 * i + 2] << 4));
                out[3 * i + 2] = (byte) ((coeffs[4 * i + 2] >> 4) | (coeffs[4 * i + 3] << 2));
            }
        } else {
            for (int i = 0; i < N / 2; i++) {
                out[i] = (byte) (coeffs[2 * i] | (coeffs[2 * i + 1] << 4));
            }
        }
        return out;
    }

    /**
     * Samples the coefficients in [-eta, eta] from SHAKE256 of the seed and the nonce (two bytes,
     * low first), by rejection.
     */
    void writeTo(byte[] seed, short nonce) {
        SHAKEDigest shake = new SHAKEDigest(256);
        shake.update(seed, 0, seed.length);
        shake.update((byte) nonce);
        shake.update((byte) (nonce >> 8));
        byte[] block = new byte[SHAKE256_RATE];
        int eta = params.getEta();
        int filled = 0;
        while (filled < N) {
            shake.doOutput(block, 0, block.length);
            for (int i = 0; i < block.length && filled < N; i++) {
                filled = sampleEta(block[i] & 0x0F, eta, filled);
                if (filled < N) {
                    filled = sampleEta((block[i] & 0xFF) >> 4, eta, filled);
                }
            }
        }
    }

    private int sampleEta(int t, int eta, int filled) {
        if (eta == 2 && t < 15) {
            coeffs[filled] = 2 - (t - (205 * t >> 10) * 5);
            return filled + 1;
        }
        if (eta == 4 && t < 9) {
            coeffs[filled] = 4 - t;
            return filled + 1;
        }
        return filled;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < N; i++) {
            out.append(coeffs[i]);
            if (i != N - 1) {
                out.append(", ");
            }
        }
        return out.append(']').toString();
    }
}
