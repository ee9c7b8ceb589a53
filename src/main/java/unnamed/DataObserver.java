package unnamed;

/**
 * Told when the pages of a pager changed, and when the pager is let go.
 */
public interface DataObserver {
    void onChanged();

    void onDestroyed();
}
