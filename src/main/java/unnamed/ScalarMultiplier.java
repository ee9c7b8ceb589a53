/*
 * Multiplies a 128-bit value, held as two longs, by a fixed base using a 256-entry table of byte
 * products that setBase must build first.
 */
package unnamed;

public class ScalarMultiplier implements Multiplier {

    // Precomputed products of the base value for every 8-bit index
    private long[][] table;

    @Override
    public void setBase(long[] hash) {
        // The table is rebuilt only when the base changes; table[0] stays zero, and table[2k] =
        // table[k]·x, table[2k+1] = table[2k] + base.
        if (table == null) {
            table = new long[256][2];
        } else {
            if (Gf2128Arithmetic.equal(hash, table[1])) {
                return;
            }
        }
        Gf2128Arithmetic.copy(hash, table[1]);
        for (int i = 2; i < 256; i += 2) {
            Gf2128Arithmetic.multiplyX(table[i >> 1], table[i]);
            Gf2128Arithmetic.add(table[i], table[1], table[i + 1]);
        }
    }

    @Override
    public void scalarMultiply(long[] z) {
        long[] c = new long[2];
        Gf2128Arithmetic.copy(table[(int) (z[1] >>> 56) & 255], c);

        // Horner's rule runs from the top byte of z[1] down to the lowest byte of z[0]; for
        // example, i = 9 reads z[1] shifted by 8.
        for (int i = 14; i >= 0; i--) {
            Gf2128Arithmetic.multiplyX8(c, c);
            int zIdx = i >>> 3;
            int shift = (i & 7) << 3;
            long bt = z[zIdx] >>> shift;
            int note = (int) bt & 255;
            Gf2128Arithmetic.add(table[note], c, c);
        }
        Gf2128Arithmetic.copy(c, z);
    }

}
