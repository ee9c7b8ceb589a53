/*
 * Builds and caches a fixed-base comb precomputation for an elliptic-curve point. precompute asks
 * the point's curve to store a FixedPointPreCompInfo under the "bc_fixed_point" key, and the
 * callback keeps an existing entry whose lookup table already has at least 2^width entries.
 * bitLengthOf sets how many scalar bits the comb spans.
 */
package unnamed;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECLookupTable;
import org.bouncycastle.math.ec.FixedPointPreCompInfo;
import org.bouncycastle.math.ec.PreCompInfo;
import org.bouncycastle.math.ec.PreCompCallback;
import org.bouncycastle.math.ec.ECPoint;

public class FixedPointUtil {
    public static final String FIXED_POINT_KEY = "bc_fixed_point";

    public static int bitLengthOf(ECCurve curve) {
        BigInteger bigInteger = curve.getOrder();
        // With no known curve order, field size plus one bounds the scalar length; a 256-bit order
        // gives 256.
        return (bigInteger == null) ? (curve.getFieldSize() + 1) : bigInteger.bitLength();
    }

    public static FixedPointPreCompInfo asFixedPoint(PreCompInfo info) {
        return (info instanceof FixedPointPreCompInfo) ? (FixedPointPreCompInfo) info : null;
    }

    public static FixedPointPreCompInfo precompute(ECPoint point) {
        final ECCurve curve = point.getCurve();
        return (FixedPointPreCompInfo) curve.precompute(point, "bc_fixed_point", new PreCompCallback() {
            private boolean isSufficient(FixedPointPreCompInfo existing, int minWidth) {
                return (existing != null && hasMinWidth(existing.getLookupTable(), minWidth));
            }

            private boolean hasMinWidth(ECLookupTable table, int minWidth) {
                return (table != null && table.getSize() >= minWidth);
            }

            @Override
            public PreCompInfo precompute(PreCompInfo existing) {
                FixedPointPreCompInfo fixedPointPreCompInfo = (existing instanceof FixedPointPreCompInfo) ? (FixedPointPreCompInfo) existing : null;
                int i = FixedPointUtil.bitLengthOf(curve);
                // Over 250 bits the comb is 6 wide with j = 64 entries, otherwise 5 wide with 32.
                int width = (i > 250) ? 6 : 5;
                int j = 1 << width;
                if (isSufficient(fixedPointPreCompInfo, j))
                    return fixedPointPreCompInfo;
                // k is the bit length divided by width, rounded up: 256 bits at width 6 gives k =
                // 43, so powers[b] is the point times 2^(b*43).
                int k = (i + width - 1) / width;
                ECPoint[] powers = new ECPoint[width + 1];
                powers[0] = point;
                int bit;
                for (bit = 1; bit < width; bit++)
                    powers[bit] = powers[bit - 1].timesPow2(k);
                // This extra slot, the first power minus the second, is kept as the table's offset
                // rather than as a table entry.
                powers[width] = powers[0].subtract(powers[1]);
                // Batch normalisation turns the points into affine form in one pass before they
                // are added.
                curve.normalizeAll(powers);
                ECPoint[] table = new ECPoint[j];
                table[0] = powers[0];
                // Each table[n] ends up as powers[0] plus powers[b] for each bit b set in n; going
                // from the highest bit down guarantees table[n - m] is already filled when
                // table[n] is computed.
                for (bit = width - 1; bit >= 0; bit--) {
                    int m = 1 << bit;
                    for (int n = m; n < j; n += m << 1)
                        table[n] = table[n - m].add(powers[bit]);
                }
                curve.normalizeAll(table);
                FixedPointPreCompInfo fixedPointPreCompInfo1 = new FixedPointPreCompInfo();
                // Only entries 0 to j - 1 go into the cache-safe table.
                fixedPointPreCompInfo1.setLookupTable(curve.createCacheSafeLookupTable(table, 0, j));
                fixedPointPreCompInfo1.setOffset(powers[width]);
                fixedPointPreCompInfo1.setWidth(width);
                return fixedPointPreCompInfo1;
            }
        });
    }
}
