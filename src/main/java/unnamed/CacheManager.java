package unnamed;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.util.LruCache;

/**
 * The app's in-memory caches of loaded content, one for the primary and one for the secondary
 * display of a foldable (the other mode's content is not thrown away when it folds). They are
 * emptied before each main page load and when the system runs short of memory.
 */
public final class CacheManager {
    /**
     * Content loaded for the primary display.
     */
    public static final LruCache<String, Object> primaryCache = new LruCache<>(64);

    /**
     * Content loaded for the secondary display.
     */
    public static final LruCache<String, Object> secondaryCache = new LruCache<>(64);

    private static final String TAG = "CacheManager";

    private static volatile Context appContext;

    private static volatile boolean started;

    private CacheManager() {
    }

    /**
     * @param context any context; its application context is kept
     */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * Starts watching memory: the caches are emptied when the app is asked to trim memory. Runs
     * once, after {@link #init(Context)}.
     */
    public static synchronized void start() {
        if (started || appContext == null) {
            return;
        }
        started = true;
        appContext.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                if (level >= TRIM_MEMORY_RUNNING_LOW) {
                    Logger.i(TAG, "trim memory:" + level);
                    primaryCache.evictAll();
                    secondaryCache.evictAll();
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                primaryCache.evictAll();
                secondaryCache.evictAll();
            }
        });
    }
}
