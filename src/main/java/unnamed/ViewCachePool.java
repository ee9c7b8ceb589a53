package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bounds how many pages of one kind stay open: {@link #trim()} finishes the oldest pages while
 * the pool is full, so that a new page can be added.
 */
public class ViewCachePool {
    private final int maxSize;

    private final List<WeakReference<Activity>> pages = new ArrayList<>();

    /**
     * @param maxSize how many pages may stay open; at least 1
     */
    public ViewCachePool(int maxSize) {
        this.maxSize = Math.max(1, maxSize);
    }

    /**
     * Adds a page (once).
     *
     * @param page the page
     */
    public synchronized void add(WeakReference<? extends Activity> page) {
        if (page == null || page.get() == null) {
            return;
        }
        for (WeakReference<Activity> kept : pages) {
            if (kept.get() == page.get()) {
                return;
            }
        }
        pages.add(new WeakReference<>(page.get()));
    }

    /**
     * Forgets a page, and pages already gone.
     *
     * @param page the page
     */
    public synchronized void remove(WeakReference<? extends Activity> page) {
        Activity target = page == null ? null : page.get();
        Iterator<WeakReference<Activity>> iterator = pages.iterator();
        while (iterator.hasNext()) {
            Activity kept = iterator.next().get();
            if (kept == null || kept == target) {
                iterator.remove();
            }
        }
    }

    /**
     * Finishes the oldest pages until there is room for one more.
     */
    public void trim() {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            remove(null);
            while (pages.size() >= maxSize) {
                Activity oldest = pages.remove(0).get();
                if (oldest != null) {
                    toFinish.add(oldest);
                }
            }
        }
        for (Activity activity : toFinish) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * @return how many pages are kept
     */
    public synchronized int size() {
        return pages.size();
    }
}
