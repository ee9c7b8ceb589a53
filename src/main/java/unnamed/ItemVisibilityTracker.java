package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Follows which items of a view are shown: an item is exposed while it is visible and the view
 * itself is shown. Items are told each change of their exposure.
 */
public class ItemVisibilityTracker implements ViewEventListener {
    private final Set<ExposureItem> visibleItems = new LinkedHashSet<>();
    private boolean shown = true;

    /**
     * Records that the item became visible or hidden in the view.
     */
    public void onVisibilityChanged(boolean visible, ExposureItem item) {
        if (item == null) {
            return;
        }
        boolean changed = visible ? visibleItems.add(item) : visibleItems.remove(item);
        if (changed && shown) {
            item.onExposureChanged(visible);
        }
    }

    public boolean isExposed(ExposureItem item) {
        return shown && visibleItems.contains(item);
    }

    @Override
    public void onShow(ViewEvent event) {
        if (!shown) {
            shown = true;
            for (ExposureItem item : visibleItems) {
                item.onExposureChanged(true);
            }
        }
    }

    @Override
    public void onHide(ViewEvent event) {
        if (shown) {
            shown = false;
            for (ExposureItem item : visibleItems) {
                item.onExposureChanged(false);
            }
        }
    }
}
