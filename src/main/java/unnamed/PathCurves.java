package unnamed;

import androidx.annotation.DoNotInline;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Utilities to get a Path described as a collection of segments between approximated points.
 */
public final class PathCurves {

  private PathCurves() {
    // private constructor
  }

  /**
   * Get the segments that approximate a given path with a default maximum error of 0.5.
   *
   * @param path The Path to query.
   * @return A collection of segments whose endpoints match those in {@code path}.
   * @see #toCurvesWithTolerance(Path, float)
   */
  @RequiresApi(26)
  @NonNull
  public static Collection<CurveSegment> toCurves(@NonNull Path path) {
    // 0.5 is the default maximum error, in the same units as the path coordinates.
    return toCurvesWithTolerance(path, 0.5f);
  }

  /**
   * Get the segments that approximate a given path.
   * <p/>The points are taken from {@link PathApproximator#approximate(Path, float)}.
   *
   * @param path           The Path to query.
   * @param maxCurveErrorF The acceptable error when approximating curves.
   * @return A collection of segments whose endpoints match those in {@code path}
   */
  @RequiresApi(26)
  @NonNull
  public static Collection<CurveSegment> toCurvesWithTolerance(@NonNull Path path, @FloatRange(from = 0) float maxCurveErrorF) {
    // Each entry is a (fraction, x, y) triple.
    float[] pathData = PathApproximator.approximate(path, maxCurveErrorF);
    // Each entry takes three floats, so 9 floats give 3 entries and at most 2 segments. A trailing
    // partial entry is ignored.
    int numEntries = pathData.length / 3;
    List<CurveSegment> curves = new ArrayList<>(numEntries);

    // Each segment joins entry i-1 to entry i, so the loop starts at 1. With fewer than two
    // entries the list comes back empty.
    for (int i = 1; i < numEntries; i++) {
      int endEntryOffset = 3 * i;
      int startEntryOffset = 3 * (i - 1);

      float endFraction = pathData[endEntryOffset];
      float endX = pathData[endEntryOffset + 1];
      float endY = pathData[endEntryOffset + 2];
      float startFraction = pathData[startEntryOffset];
      float startX = pathData[startEntryOffset + 1];
      float startY = pathData[startEntryOffset + 2];

      // Skip empty segments
      if (endFraction != startFraction && (endX != startX || endY != startY)) {
        curves.add(new CurveSegment(new PointF(startX, startY), startFraction, new PointF(endX, endY), endFraction));
      }
    }
    return curves;
  }

  @RequiresApi(26)
  static class PathApproximator {

    private PathApproximator() {
      // avoid instantiation.
    }

    /**
     * Approximates a path by line segments.
     *
     * @param path The path to approximate.
     * @return pathData A (fraction, x, y) triple for each point of the approximation
     */
    @DoNotInline
    static float[] approximate(Path path, float maxCurveErrorF) {
      // Path.approximate needs API 26, which is why this class and its callers are marked
      // @RequiresApi(26).
      return path.approximate(maxCurveErrorF);
    }
  }
}
