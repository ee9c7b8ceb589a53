package unnamed;

/**
 * Something shown whose exposure is followed: it is told when it becomes visible and hidden.
 */
public interface ExposureItem {
    void onExposureChanged(boolean visible);
}
