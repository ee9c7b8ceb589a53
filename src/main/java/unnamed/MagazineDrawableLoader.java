/*
 * Both entry points build a LoadDrawableRunnable from the application context and the caller's
 * LoadBean, and return early with a warning when the bean is null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads bitmaps, either directly or on a background executor.
 */
public class MagazineDrawableLoader {

    private static final String TAG = "LoadDrawableTask";

    /**
     * Loads on the calling thread and returns loadDrawable's bitmap; the runnable gets no callback
     * here, and a null bean gives null.
     */
    public static Bitmap loadBitmap(LoadDrawableRunnable.LoadBean bean,
                                    boolean diskCacheReader, boolean canUseHICache) {
        if (bean == null) {
            Logger.warn(TAG, "can't load image drawable because picture info is null!!");
            return null;
        }
        Context context = AppContext.getContext();
        LoadDrawableRunnable task = new LoadDrawableRunnable(context, bean, diskCacheReader, null);
        return task.loadDrawable(context, canUseHICache);
    }


    /**
     * loaddrawable async.
     */
    public static void loadDrawableAsync(LoadDrawableRunnable.LoadBean bean,
                                         boolean diskCacheReader, LoadDrawableRunnable.LoadCallback callback) {
        // A null bean is only logged, so the caller's callback is never handed on or invoked in
        // that case.
        if (bean == null) {
            Logger.warn(TAG, "can't load image drawable because picture info is null!!");
            return;
        }
        Context context = AppContext.getContext();
        LoadDrawableRunnable task = new LoadDrawableRunnable(context, bean, diskCacheReader, callback);
        // Returns at once; the load runs later on the shared executor, with the runnable carrying
        // the caller's callback.
        AppContext.getExecutor().execute(task);
    }

}
