package unnamed;

/**
 * Tells listeners when the exposure of a shown item (a card or node in a layout) changes.
 */
public interface CardExposureService {
    void addExposureListener(ExposureListener listener);

    void removeExposureListener(ExposureListener listener);

    /**
     * Reports a change of an item's exposure to the listeners.
     */
    void notifyExposureChanged(LayoutItem item);

    /**
     * Told of each change of an item's exposure.
     */
    interface ExposureListener {
        void onExposureChanged(LayoutItem item);
    }
}
