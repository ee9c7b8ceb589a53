package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the exposure changes the card exposure service reports on to its own listeners. The
 * shared instance is what pages register with the service; a tracker made for a list also knows
 * whether the list is being scrolled, and whether the list is shown.
 */
public class ExposureTracker implements CardExposureService.ExposureListener, ViewEventListener {
    private static final ExposureTracker INSTANCE = new ExposureTracker();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private boolean scrolling;
    private boolean shown = true;

    public ExposureTracker() {
    }

    /**
     * A tracker that follows the scroll state of the list.
     */
    public ExposureTracker(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    public static ExposureTracker getInstance() {
        return INSTANCE;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public boolean isShown() {
        return shown;
    }

    @Override
    public void onShow(ViewEvent event) {
        shown = true;
    }

    @Override
    public void onHide(ViewEvent event) {
        shown = false;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onExposureChanged(LayoutItem item) {
        for (Listener listener : listeners) {
            listener.onExposureChanged(item);
        }
    }

    /**
     * Told of each change of an item's exposure.
     */
    public interface Listener {
        void onExposureChanged(LayoutItem item);
    }
}
