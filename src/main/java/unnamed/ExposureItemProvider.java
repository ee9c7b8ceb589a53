package unnamed;

import java.util.List;

/**
 * A view whose shown items' exposure can be followed: the listener of its show and hide events,
 * and its items.
 */
public interface ExposureItemProvider {
    ViewEventListener getViewEventListener();

    List<ExposureItem> getExposureItems();
}
