/*
 * Returns a context whose theme defines a given attribute, wrapping it with a theme overlay when
 * needed.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public class ThemeContextUtils {
    private ThemeContextUtils() {}

    public static final float SCALE_SMALL = 1.75f;
    public static final float SCALE_MEDIUM = 2.0f;
    public static final float SCALE_LARGE = 3.2f;


    public static Context resolveThemedContext(@NonNull Context context, @AttrResAnnotation int attrResId, @StyleResAnnotation int themeOverlayResId) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is false, so an attribute that is defined counts even if its value is a
        // reference. When it is found, the original context is returned unwrapped.
        boolean flag = context.getTheme().resolveAttribute(attrResId, typedValue, false);

        if (flag) {
            return context;
        }

        return new ContextThemeWrapper(context, themeOverlayResId);
    }
}
