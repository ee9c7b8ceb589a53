package unnamed;

/**
 * How the corners of a shape are drawn (see {@link ShapeUtils#createShape(int)}).
 */
abstract class CornerStyle {
}
