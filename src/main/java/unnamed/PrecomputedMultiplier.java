package unnamed;

import org.bouncycastle.crypto.modes.kgcm.KGCMUtil_512;

/**
 * Table-based multiplier: {@link #init(long[])} precomputes a 256-entry table for a fixed element so that
 * {@link #multiply(long[])} can process the operand one byte at a time.
 */
public class PrecomputedMultiplier implements Multiplier {
    /**
     * table[j] is the fixed element multiplied by j, with j read as a degree-below-8 polynomial.
     */
    private long[][] table;


    @Override
    public void init(long[] point) {
      if (table == null) {
        table = new long[256][8];
      } else if (KGCMUtil_512.equal(point, table[1])) {
        return;
      }
      KGCMUtil_512.copy(point, table[1]);

      for (int i = 2; i < 256; i += 2) {
        // Even entries shift half the index by x, and odd entries add table[1].
        KGCMUtil_512.multiplyX(table[i >> 1], table[i]);
        KGCMUtil_512.add(table[i], table[1], table[i + 1]);
      }
    }

    @Override
    public void multiply(long[] k) {
      long[] kk = new long[8];
      // Horner's method starts at the top byte (byte 63) of the 64-byte operand.
      KGCMUtil_512.copy(table[(int) (k[7] >>> 56) & 0xff], kk);

      for (int i = 62; i >= 0; --i) {
        KGCMUtil_512.multiplyX8(kk, kk);
        // Byte i sits in k[i>>>3] at bit offset (i&7)*8. For example, byte 62 is bits 48–55 of
        // k[7].
        KGCMUtil_512.add(table[(int) (k[i >>> 3] >>> ((i & 7) << 3)) & 0xff], kk, kk);
      }

      // The product overwrites the operand.
      KGCMUtil_512.copy(kk, k);
    }
}
