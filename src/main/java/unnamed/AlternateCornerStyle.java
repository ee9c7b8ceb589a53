package unnamed;

/**
 * Corner style 1: corners cut off straight.
 */
class AlternateCornerStyle extends CornerStyle {
}
