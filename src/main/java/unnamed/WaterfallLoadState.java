package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Whether a waterfall list may load its next page, kept per activity (keyed by the activity's hash
 * code), so that a page's parse cannot re-enable load-more while a newer request is pending.
 */
public final class WaterfallLoadState {
    private static final WaterfallLoadState INSTANCE = new WaterfallLoadState();

    private final Map<Integer, Boolean> loadMoreEnabled = new ConcurrentHashMap<>();

    private WaterfallLoadState() {
    }

    public static WaterfallLoadState getInstance() {
        return INSTANCE;
    }

    /**
     * Sets whether the list of the given activity may load more.
     *
     * @param activityHash hash code of the activity that shows the list
     * @param enabled true if the next page may be loaded
     */
    public void setLoadMoreEnabled(int activityHash, boolean enabled) {
        loadMoreEnabled.put(activityHash, enabled);
    }
}
