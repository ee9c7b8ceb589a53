package unnamed;

/**
 * Arc layouts for the halo chart. Reordering the constants changes their ordinal values.
 */
enum ArcType {
  /**
   * Classic HaloChart is an outer circle arc,
   * displays from the starting to ending angle.
   * That means the start angle and end angle, the clockwise value determines the arc
   */
  CLASSIC,
  /**
   * CircumZenithal HaloChart is much like the solar halo.
   * There will be inner and outer circle arc
   * if the value is greater than the inner angle
   * then draw the ring
   * less than or equal to displays the arc
   */
  CIRCUMZENITHAL,
  /**
   * Compressed HaloChart, which display an outer round,
   * with multiple arc and mounting point.
   */
  COMPRESSED
}
