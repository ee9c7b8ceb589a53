/*
 * Branch-free integer helpers that encode a block of 1024 shorts into 2-bit values and decode
 * pairs of such blocks into a 256-bit byte array. encodeBlock mixes in one bit per position from a
 * 32-byte stream and uses splitAndNorm and abs to choose between two roundings. decodeBlock uses
 * isWithinBound to turn four sums per position into one output bit.
 */
package unnamed;

class ModularCodec {

  /**
   * Returns 1 when the four normalized values sum to less than 98312 and 0 otherwise, taken from
   * the sign bit of the difference.
   */
  static short isWithinBound(int x0, int x1, int x2, int x3) {
    x0 = normalizeMod(x0);
    x1 = normalizeMod(x1);
    x2 = normalizeMod(x2);
    x3 = normalizeMod(x3);
    int z = x0 + x1 + x2 + x3 - 98312;
    return (short)(z >>> 31);
  }

  /**
   * Branch-free absolute value: for x = -5 the mask is -1, so (-5 ^ -1) - (-1) = 4 + 1 = 5; for
   * non-negative x the mask is 0 and x comes back unchanged.
   */
  static int abs(int x) {
    int mask = x >> 31;
    return (x ^ mask) - mask;
  }

  /**
   * Writes two candidate values for x into dst[dstOff] and dst[dstOff2], the second built from a
   * quotient one smaller, and returns how far x lies from 12289 times twice the first.
   */
  static int splitAndNorm(int[] dst, int dstOff, int dstOff2, int x) {
    int z = (x * 2730) >> 25;
    z -= (12288 - (x - 12289 * z)) >> 31;
    dst[dstOff] = (z >> 1) + (z & 1);
    z--;
    dst[dstOff2] = (z >> 1) + (z & 1);
    return abs(x - (12289 * (dst[dstOff] << 1)));
  }

  static int normalizeMod(int x) {
    int z = (x * 2730) >> 27;
    z -= (49155 - (x - 49156 * z)) >> 31;
    int y = ((z >> 1) + (z & 1)) * 98312;
    return abs(y - x);
  }

  /**
   * s0 and x need at least 1024 entries. pi supplies one bit for each position i from 0 to 255,
   * and that bit enters all four inputs for the position.
   */
  static void encodeBlock(short[] s0, short[] x, byte[] rho, byte domain) {
    byte[] in0 = new byte[8];
    in0[0] = domain;
    byte[] pi = new byte[32];
    KeyStreamUtils.generate(rho, in0, pi, 0, 32);
    int[] tmp = new int[8];
    for (int i = 0; i < 256; i++) {
      int bit = ((pi[i >>> 3] >>> (i & 7)) & 1);
      int c = splitAndNorm(tmp, 0, 4, 8 * x[i + 0] + 4 * bit);
      c += splitAndNorm(tmp, 1, 5, 8 * x[i + 0x100] + 4 * bit);
      c += splitAndNorm(tmp, 2, 6, 8 * x[i + 0x200] + 4 * bit);
      c += splitAndNorm(tmp, 3, 7, 8 * x[i + 0x300] + 4 * bit);
      // When the summed distances exceed 24577, the sign of c selects the second candidates in
      // tmp[4..7]; otherwise the first candidates in tmp[0..3] are used.
      c = 24577 - c;
      int mask = c >> 31;
      int m0 = tmp[0] & ~mask | tmp[4] & mask;
      int m1 = tmp[1] & ~mask | tmp[5] & mask;
      int m2 = tmp[2] & ~mask | tmp[6] & mask;
      int m3 = tmp[3] & ~mask | tmp[7] & mask;
      s0[i + 0x000] = (short)((m0 - m3) & 0x03);
      s0[i + 0x100] = (short)((m1 - m3) & 0x03);
      s0[i + 0x200] = (short)((m2 - m3) & 0x03);
      s0[i + 0x300] = (short)((m3 * 2 - mask) & 0x03);
    }
  }

  /**
   * y needs at least 32 bytes, since each of the 256 positions sets one bit; it is zeroed first
   * because the bits are ORed in.
   */
  static void decodeBlock(byte[] y, short[] s0, short[] s1) {
    ByteUtils.fill(y, (byte)0);
    for(int i = 0; i < 256; ++i) {
      int z0 = 8 * s0[i + 0x000] + 196624 - (2 * s1[i + 0x000] + s1[i + 0x300]) * 12289;
      int z1 = 8 * s0[i + 0x100] + 196624 - (2 * s1[i + 0x100] + s1[i + 0x300]) * 12289;
      int z2 = 8 * s0[i + 0x200] + 196624 - (2 * s1[i + 0x200] + s1[i + 0x300]) * 12289;
      int z3 = 8 * s0[i + 0x300] + 196624 - s1[i + 0x300] * 12289;
      int z = isWithinBound(z0, z1, z2, z3);
      y[i >>> 3] |= (z << (i & 7));
    }
  }

}
