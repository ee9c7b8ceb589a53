package unnamed;

/**
 * A view that can be scrolled to the top.
 *
 */
public interface TopScrollable {

    /**
     * Scrolls the view to the top.
     */
    void scrollToTop();
}
