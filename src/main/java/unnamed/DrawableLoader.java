/*
 * Loads drawables by trying a vector-aware loader first and falling back to a plain
 * ResourcesCompat lookup. Resources and theme come from the second context. The first context is
 * only compared by package name when the vector path throws IllegalStateException, so a drawable
 * from another package can still be loaded through ContextCompat.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {
    /**
     * Cleared for the rest of the process once the vector loader's classes are missing; it is
     * volatile so other threads see the change.
     */
    private static volatile boolean sVectorEnabled = true;

    private DrawableLoader() {
    }

    public static Drawable getDrawable(Context context, @DrawableRes int resId, @Nullable Resources.Theme theme) {
        return loadDrawable(context, context, resId, theme);
    }

    public static Drawable getDrawableWithContext(Context context, Context contextWrapper, @DrawableRes int resId) {
        return loadDrawable(context, contextWrapper, resId, null);
    }

    private static Drawable loadDrawable(Context context, Context contextWrapper, @DrawableRes int resId, @Nullable Resources.Theme theme) {
        try {
            if (sVectorEnabled) {
                return getVectorDrawable(contextWrapper, resId, theme);
            }
        } catch (NoClassDefFoundError e) {
            sVectorEnabled = false;
        } catch (IllegalStateException e) {
            // Across packages the error is swallowed and ContextCompat is tried instead; within
            // the same package it is rethrown to the caller.
            if (!context.getPackageName().equals(contextWrapper.getPackageName())) {
                return ContextCompat.getDrawable(contextWrapper, resId);
            }
            throw e;
        } catch (Resources.NotFoundException e) {
            // 走降级方案
        }
        // Reached when vectors are disabled, their classes were missing, or the resource was not
        // found; a null theme means the wrapper context's own theme.
        return getResourcesDrawable(contextWrapper, resId, theme == null ? contextWrapper.getTheme() : theme);
    }

    private static Drawable getResourcesDrawable(Context contextWrapper, @DrawableRes int resId, @Nullable Resources.Theme theme) {
        return ResourcesCompat.getDrawable(contextWrapper.getResources(), resId, theme);
    }

    private static Drawable getVectorDrawable(Context contextWrapper, @DrawableRes int resId, @Nullable Resources.Theme theme) {
        Context context;
        if (theme != null) {
            context = new android.view.ContextThemeWrapper(contextWrapper, theme);
        } else {
            context = contextWrapper;
        }
        return ResourceCompat.getDrawable(context, resId);
    }
}
