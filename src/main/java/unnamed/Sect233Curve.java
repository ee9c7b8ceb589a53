/*
 * Defines a binary-field curve of degree 233 with reduction term 74 and a trinomial flag, and sets
 * a to 0, b to 1 and cofactor 4. Its field elements are Sect233FieldElement and its points are
 * Sect233Point. Only the single COORDINATE_SYSTEM is accepted. createLookupTable packs the
 * coordinates of precomputed points into one long array and rebuilds points from it, either by
 * direct index or by a scan that reads every entry.
 */
package unnamed;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.raw.Nat256;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.PreCompInfo;

public class Sect233Curve extends ECCurve.AbstractF2m {

  private static final int COORDINATE_SYSTEM = 6;
  private static final ECFieldElement[] bCoefficients = {new Sect233FieldElement(ECConstants.ONE)};

  protected Sect233Point infinity;

  public Sect233Curve() {
    super(233, 74, 0, 0);

    // The point at infinity has null coordinates and is created once, then shared through
    // getInfinity.
    this.infinity = new Sect233Point(this, null, null);

    this.a = fromBigInteger(BigInteger.valueOf(0));
    this.b = fromBigInteger(BigInteger.valueOf(1));
    this.order = new BigInteger(1,
        org.bouncycastle.util.encoders.c.d("8000000000000000000000000000069D5BB915BCD46EFB1AD5F173ABDF"));
    this.cofactor = BigInteger.valueOf(4);
    this.coord = COORDINATE_SYSTEM;
  }

  @Override
  public boolean supportsCoordinateSystem(int index) {
    return COORDINATE_SYSTEM == index;
  }

  @Override
  public boolean isKoblitz() {
    return true;
  }

  public int getTrinomialK() {
    return 74;
  }

  public int getK2() {
    return 0;
  }

  public int getK3() {
    return 0;
  }

  public int getFieldBits() {
    return 233;
  }

  public boolean isTrinomial() {
    return true;
  }

  @Override
  protected ECCurve newCurve() {
    return new Sect233Curve();
  }

  @Override
  public PreCompInfo createLookupTable(ECPoint2[] points, final int off, final int len) {
    // Each point takes 8 longs: 4 for x followed by 4 for y.
    final long[] table = new long[len * 4 * 2];

    int pos = 0;
    for (int i = 0; i < len; ++i) {
      ECPoint2 p = points[off + i];
      Nat256.copy64(((Sect233FieldElement) p.getRawXCoord()).value, 0, table, pos);
      pos += 4;
      Nat256.copy64(((Sect233FieldElement) p.getRawYCoord()).value, 0, table, pos);
      pos += 4;
    }

    return new PrecompBuilder() {
      @Override
      public int size() {
        return len;
      }

      @Override
      public ECPoint2 lookupConstantTime(int index) {
        long[] x = Nat256.create64();
        long[] y = Nat256.create64();
        int pos = 0;
        for (int j = 0; j < len; ++j) {
          // The mask is all ones only when j equals index. For example, with index 2 and j 2, 0-1
          // gives -1, which shifts to -1. With j 3, 1-1 gives 0, which stays 0. Every entry is
          // read whatever the index, and an index outside 0..len-1 yields all-zero coordinates.
          long MASK = ((index ^ j) - 1) >> 31;
          for (int k = 0; k < 4; ++k) {
            long tx = x[k], ty = y[k];
            x[k] = tx ^ (table[pos + k] & MASK);
            y[k] = ty ^ (table[pos + 4 + k] & MASK);
          }
          pos += (4 * 2);
        }

        return createPoint(x, y);
      }

      @Override
      public ECPoint2 lookup(int index) {
        long[] x = Nat256.create64();
        long[] y = Nat256.create64();
        // Reads entry index directly at offset 8 times index; there is no range check beyond the
        // array bounds.
        int pos = 4 * 2 * index;
        for (int j = 0; j < 4; ++j) {
          x[j] = table[pos + j];
          y[j] = table[pos + 4 + j];
        }

        return createPoint(x, y);
      }

      private ECPoint2 createPoint(long[] x, long[] y) {
        // Rebuilt points get the shared bCoefficients array as their z-coordinates.
        return Sect233Curve.this.createRawPointWithZs(new Sect233FieldElement(x), new Sect233FieldElement(y), bCoefficients);
      }
    };
  }

  @Override
  protected ECMultiplier newInverter() {
    return new KoblitzMultiplier();
  }

  @Override
  protected ECPoint2 createRawPoint(ECFieldElement x, ECFieldElement y) {
    return new Sect233Point(this, x, y);
  }

  @Override
  protected ECPoint2 createRawPointWithZs(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
    return new Sect233Point(this, x, y, zs);
  }

  @Override
  public ECFieldElement fromBigInteger(BigInteger x) {
    return new Sect233FieldElement(x);
  }

  @Override
  public int getFieldSize() {
    return 233;
  }

  @Override
  public ECPoint2 getInfinity() {
    return infinity;
  }
}
