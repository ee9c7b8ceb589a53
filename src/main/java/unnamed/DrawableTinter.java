/*
 * Applies a tint color to a drawable, either one passed in or one loaded from a resource id; a
 * null context or null drawable gives null.
 */
package unnamed;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class DrawableTinter {
    @Nullable
    public static Drawable loadTinted(Context context, @DrawableRes int resId, @ColorValue int tintColor) {
        if (context == null) {
            return null;
        }
        return tint(ContextCompat.getDrawable(context, resId), tintColor);
    }

    @Nullable
    public static Drawable tint(Drawable drawable, int tintColor) {
        if (drawable == null) {
            return null;
        }
        // mutate keeps the tint off other drawables loaded from the same resource, which share
        // state until they are mutated.
        drawable = drawable.mutate();
        drawable = DrawableCompatUtils.wrap(drawable);
        DrawableCompatUtils.setTint(drawable, tintColor);
        return drawable;
    }
}
