// Stand-in for the resource manager of the appcompat library: get() gives the shared manager,
// getDrawable(context, id) loads a drawable resource through the context's theme.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceManagerInternal {
    private static final ResourceManagerInternal INSTANCE = new ResourceManagerInternal();

    private ResourceManagerInternal() {
    }

    public static ResourceManagerInternal get() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int resId) {
        if (context == null || resId == 0) {
            return null;
        }
        return context.getDrawable(resId);
    }
}
