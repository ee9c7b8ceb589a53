package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the observers of a pager's pages and tells them of changes.
 */
public class TabDataController {
    private final List<DataObserver> observers = new CopyOnWriteArrayList<>();
    private final Runnable refresh;

    /**
     * @param refresh what redraws the pager's pages when the data changed
     */
    public TabDataController(Runnable refresh) {
        this.refresh = refresh;
    }

    public void registerObserver(DataObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(DataObserver observer) {
        observers.remove(observer);
    }

    /**
     * Redraws the pages and tells the observers.
     */
    public void notifyDataChanged() {
        if (refresh != null) {
            refresh.run();
        }
        for (DataObserver observer : observers) {
            observer.onChanged();
        }
    }

    /**
     * Tells the observers the pager is let go and forgets them.
     */
    public void release() {
        for (DataObserver observer : observers) {
            observer.onDestroyed();
        }
        observers.clear();
    }
}
