/*
 * Multiplies 16-byte GCM blocks by a fixed hash key through precomputed tables. write builds, for
 * each of the 16 byte positions, a 256-entry table of that byte's share of the product, and flush
 * replaces a block in place with the XOR of one entry per byte. write must run before flush, which
 * reads the tables unchecked.
 */
package unnamed;

import java.lang.reflect.Array;

import org.bouncycastle.crypto.modes.gcm.GCMUtil;
import org.bouncycastle.util.Pack;

public class TableGcmMultiplier implements ByteSink {
    private byte[] hKey;
    /**
     * Indexed [byte position][byte value][half]; each entry is a 128-bit value as two longs, high
     * half first.
     */
    private long[][][] table;

    @Override
    public void write(byte[] hKey) {
        // The table array is allocated only once. A later call whose key GCMUtil.areEqual reports
        // as matching returns early and keeps the existing tables.
        if (this.table == null) {
            this.table = (long[][][]) Array.newInstance(Long.TYPE, 16, 256, 2);
        } else if (GCMUtil.areEqual(this.hKey, hKey) != 0) {
            return;
        }
        this.hKey = new byte[16];
        GCMUtil.copy(hKey, this.hKey);
        // one 256-entry lookup table per byte position of the key
        for (int i = 0; i < 16; i++) {
            long[][][] tables = this.table;
            long[][] row = tables[i];
            // For position 0, entry 1 is the key as two longs passed through multiplyP7; each
            // later position's entry 1 is the previous position's entry 1 passed through
            // multiplyP8.
            if (i == 0) {
                GCMUtil.asLongs(this.hKey, row[1]);
                long[] first = row[1];
                GCMUtil.multiplyP7(first, first);
            } else {
                GCMUtil.multiplyP8(tables[i - 1][1], row[1]);
            }
            // The rest of the row follows from entry 1: an even index j comes from row[j/2]
            // through divideP, and j+1 is row[j] XOR row[1], e.g. row[6] from row[3] and row[7] =
            // row[6] ^ row[1]; entry 0 stays zero from allocation.
            for (int j = 2; j < 256; j += 2) {
                int half = j >> 1;
                GCMUtil.divideP(row[half], row[j]);
                long[] entry = row[j];
                GCMUtil.xor(entry, row[1], row[j + 1]);
            }
        }
    }

    @Override
    public void flush(byte[] x) {
        long[][][] tables = this.table;
        // All 16 lookups are fetched before anything is written, as the result overwrites x; x
        // must hold at least 16 bytes.
        long[] t0 = tables[0][x[0] & 255];
        long[] t1 = tables[1][x[1] & 255];
        long[] t2 = tables[2][x[2] & 255];
        long[] t3 = tables[3][x[3] & 255];
        long[] t4 = tables[4][x[4] & 255];
        long[] t5 = tables[5][x[5] & 255];
        long[] t6 = tables[6][x[6] & 255];
        long[] t7 = tables[7][x[7] & 255];
        long[] t8 = tables[8][x[8] & 255];
        long[] t9 = tables[9][x[9] & 255];
        long[] t10 = tables[10][x[10] & 255];
        long[] t11 = tables[11][x[11] & 255];
        long[] t12 = tables[12][x[12] & 255];
        long[] t13 = tables[13][x[13] & 255];
        long[] t14 = tables[14][x[14] & 255];
        long[] t15 = tables[15][x[15] & 255];
        // The XORed high halves form bytes 0 to 7 and the low halves bytes 8 to 15, each written
        // big-endian back into x.
        Pack.longToBigEndian(t0[0] ^ t1[0] ^ t2[0] ^ t3[0] ^ t4[0] ^ t5[0] ^ t6[0] ^ t7[0] ^ t8[0] ^ t9[0] ^ t10[0] ^ t11[0] ^ t12[0] ^ t13[0] ^ t14[0] ^ t15[0], x, 0);
        Pack.longToBigEndian(t15[1] ^ (t14[1] ^ (t13[1] ^ (t12[1] ^ (t11[1] ^ (t10[1] ^ (t9[1] ^ (t8[1] ^ (t7[1] ^ (t6[1] ^ (((((t0[1] ^ t1[1]) ^ t2[1]) ^ t3[1]) ^ t4[1]) ^ t5[1])))))))))), x, 8);
    }
}
