package unnamed;

/**
 * Corner style 0, the default: rounded corners.
 */
class DefaultCornerStyle extends CornerStyle {
}
