package unnamed;

/**
 * Told when the data of a card provider changed or became invalid.
 */
public interface DataChangeCallback {
    void onChanged();

    void onInvalidated();
}
