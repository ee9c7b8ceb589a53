package unnamed;

import org.bouncycastle.crypto.digests.SHAKEDigest;

/**
 * Polynomials of Z_q[x]/(x^1024 + 1) with q = 12289, held as 1024 shorts in [0, q), lowest degree
 * first: sampling, packing and multiplication through the number-theoretic transform.
 */
class PolyOps {
  static final int N = 1024;

  static final int Q = 12289;

  /**
   * 14 bits a coefficient: 1024 * 14 / 8 = 1792 bytes.
   */
  static final int PACKED_BYTES = 1792;

  /**
   * A primitive 2048-th root of unity mod q (psi^1024 = -1), which turns the cyclic transform
   * into a negacyclic one; omega = psi^2 is a primitive 1024-th root.
   */
  private static final int PSI = findPsi();

  private static final int[] PSI_POWERS = powers(PSI);

  private static final int[] PSI_INV_POWERS = powers(modInverse(PSI));

  private static final int OMEGA = (int) ((long) PSI * PSI % Q);

  private static final int OMEGA_INV = modInverse(OMEGA);

  private static final int N_INV = modInverse(N);

  private static int findPsi() {
    for (int g = 2; g < Q; g++) {
      if (pow(g, N) == Q - 1) {
        return g;
      }
    }
    throw new IllegalStateException("no root of unity");
  }

  private static int pow(long base, int exp) {
    long result = 1;
    base %= Q;
    while (exp > 0) {
      if ((exp & 1) != 0) {
        result = result * base % Q;
      }
      base = base * base % Q;
      exp >>= 1;
    }
    return (int) result;
  }

  private static int modInverse(int x) {
    // q is prime, so x^(q-2) is the inverse of x.
    return pow(x, Q - 2);
  }

  private static int[] powers(int root) {
    int[] p = new int[N];
    long v = 1;
    for (int i = 0; i < N; i++) {
      p[i] = (int) v;
      v = v * root % Q;
    }
    return p;
  }

  private static int reduce(int x) {
    int r = x % Q;
    return r < 0 ? r + Q : r;
  }

  /**
   * Writes the 1024 coefficients, each reduced to [0, q), as 14-bit little-endian fields into the
   * first 1792 bytes of r.
   */
  static void packPoly(byte[] r, short[] p) {
    for (int i = 0; i < N / 4; i++) {
      int t0 = reduce(p[4 * i]);
      int t1 = reduce(p[4 * i + 1]);
      int t2 = reduce(p[4 * i + 2]);
      int t3 = reduce(p[4 * i + 3]);
      r[7 * i] = (byte) t0;
      r[7 * i + 1] = (byte) ((t0 >>> 8) | (t1 << 6));
      r[7 * i + 2] = (byte) (t1 >>> 2);
      r[7 * i + 3] = (byte) ((t1 >>> 10) | (t2 << 4));
      r[7 * i + 4] = (byte) (t2 >>> 4);
      r[7 * i + 5] = (byte) ((t2 >>> 12) | (t3 << 2));
      r[7 * i + 6] = (byte) (t3 >>> 6);
    }
  }

  /**
   * Reads the 1024 coefficients that {@link #packPoly} wrote.
   */
  static void unpackPoly(short[] p, byte[] a) {
    for (int i = 0; i < N / 4; i++) {
      int a0 = a[7 * i] & 0xFF;
      int a1 = a[7 * i + 1] & 0xFF;
      int a2 = a[7 * i + 2] & 0xFF;
      int a3 = a[7 * i + 3] & 0xFF;
      int a4 = a[7 * i + 4] & 0xFF;
      int a5 = a[7 * i + 5] & 0xFF;
      int a6 = a[7 * i + 6] & 0xFF;
      p[4 * i] = (short) (a0 | ((a1 & 0x3F) << 8));
      p[4 * i + 1] = (short) ((a1 >>> 6) | (a2 << 2) | ((a3 & 0x0F) << 10));
      p[4 * i + 2] = (short) ((a3 >>> 4) | (a4 << 4) | ((a5 & 0x03) << 12));
      p[4 * i + 3] = (short) ((a5 >>> 2) | (a6 << 6));
    }
  }

  /**
   * Expands a 32-byte seed into the public polynomial: coefficients spread uniformly over [0, q)
   * (not small ones), read as 14-bit values from SHAKE-128 of the seed, those of q and above
   * skipped. Equal seeds give equal polynomials.
   */
  static void sampleCentered(short[] a, byte[] seed) {
    SHAKEDigest xof = new SHAKEDigest(128);
    xof.update(seed, 0, 32);
    byte[] buf = new byte[168];
    int pos = buf.length;
    int i = 0;
    while (i < N) {
      if (pos >= buf.length) {
        xof.doOutput(buf, 0, buf.length);
        pos = 0;
      }
      int v = ((buf[pos] & 0xFF) | ((buf[pos + 1] & 0xFF) << 8)) & 0x3FFF;
      pos += 2;
      if (v < Q) {
        a[i++] = (short) v;
      }
    }
  }

  /**
   * Fills r with small noise from the seed and a one-byte nonce: each coefficient is the
   * difference of the bit counts of two 16-bit random words, so it lies in -16..16 (stored mod q),
   * binomially spread around 0.
   */
  static void sampleNonce(short[] r, byte[] seed, byte nonce) {
    byte[] iv = new byte[8];
    iv[0] = nonce;
    byte[] buf = new byte[4 * N];
    KeyStreamUtils.generate(seed, iv, buf, 0, buf.length);
    for (int i = 0; i < N; i++) {
      int w = (buf[4 * i] & 0xFF) | ((buf[4 * i + 1] & 0xFF) << 8)
          | ((buf[4 * i + 2] & 0xFF) << 16) | ((buf[4 * i + 3] & 0xFF) << 24);
      int d = Integer.bitCount(w & 0xFFFF) - Integer.bitCount(w >>> 16);
      r[i] = (short) (d + (d < 0 ? Q : 0));
    }
  }

  /**
   * Into the transformed domain, in place: after weighting coefficient i by psi^i, the values of
   * the polynomial at the powers of omega. Products there are taken coefficient by coefficient.
   */
  static void forwardTransform(short[] a) {
    long[] t = new long[N];
    for (int i = 0; i < N; i++) {
      t[i] = (long) reduce(a[i]) * PSI_POWERS[i] % Q;
    }
    transform(t, OMEGA);
    for (int i = 0; i < N; i++) {
      a[i] = (short) t[i];
    }
  }

  /**
   * Back from the transformed domain, in place, with coefficients in [0, q).
   */
  static void inverseTransform(short[] a) {
    long[] t = new long[N];
    for (int i = 0; i < N; i++) {
      t[i] = reduce(a[i]);
    }
    transform(t, OMEGA_INV);
    for (int i = 0; i < N; i++) {
      a[i] = (short) (t[i] * N_INV % Q * PSI_INV_POWERS[i] % Q);
    }
  }

  /**
   * Iterative radix-2 transform of length 1024 with the given primitive root, output in natural
   * order; all values stay in [0, q).
   */
  private static void transform(long[] t, int root) {
    // Bit-reversal permutation first, then the butterflies from short to long spans.
    for (int i = 1, j = 0; i < N; i++) {
      int bit = N >> 1;
      for (; (j & bit) != 0; bit >>= 1) {
        j ^= bit;
      }
      j ^= bit;
      if (i < j) {
        long tmp = t[i];
        t[i] = t[j];
        t[j] = tmp;
      }
    }
    for (int len = 2; len <= N; len <<= 1) {
      long wLen = pow(root, N / len);
      int half = len >> 1;
      for (int start = 0; start < N; start += len) {
        long w = 1;
        for (int k = 0; k < half; k++) {
          long u = t[start + k];
          long v = t[start + k + half] * w % Q;
          t[start + k] = (u + v) % Q;
          t[start + k + half] = (u - v + Q) % Q;
          w = w * wLen % Q;
        }
      }
    }
  }

  /**
   * r = a * b coefficient by coefficient, for operands in the transformed domain. r may be a or
   * b.
   */
  static void multiply(short[] a, short[] b, short[] r) {
    for (int i = 0; i < N; i++) {
      r[i] = (short) ((long) reduce(a[i]) * reduce(b[i]) % Q);
    }
  }

  /**
   * r = a + b mod q. r may be a or b.
   */
  static void add(short[] a, short[] b, short[] r) {
    for (int i = 0; i < N; i++) {
      r[i] = (short) ((reduce(a[i]) + reduce(b[i])) % Q);
    }
  }
}
