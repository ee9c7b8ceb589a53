package unnamed;

/**
 * The safe area of the screen: the insets, in pixels, that system bars and cutouts take from each
 * side.
 */
public interface LayoutService {
    int getTop();

    int getLeft();

    int getRight();

    int getBottom();
}
