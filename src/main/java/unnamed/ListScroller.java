package unnamed;

/**
 * Scrolls a list of cards.
 */
public interface ListScroller {
    void scrollToPosition(int position);

    void smoothScrollToPosition(int position);
}
