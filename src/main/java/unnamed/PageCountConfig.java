package unnamed;

import android.content.Context;

/**
 * How many pages the main page's pager may hold, from the sizes the server configured.
 */
public final class PageCountConfig {
    private PageCountConfig() {
    }

    /**
     * The most pages the pager holds when it adds cached pictures: the configured real-time cache
     * size, or the roll page size while none is configured.
     *
     * @param context any context
     * @return the page count
     */
    public static int getMaxCacheSize(Context context) {
        int cacheSize = MagazinePreferences.getRealTimeCacheSize(context);
        return cacheSize > 0 ? cacheSize : MagazinePreferences.getRollPageMagazineSize(context);
    }

    /**
     * The most pages the pager holds when it adds pictures fetched in real time.
     *
     * @param context any context
     * @return the page count
     */
    public static int getRealTimeLimit(Context context) {
        return MagazinePreferences.getRealTimeMaxSize(context);
    }
}
