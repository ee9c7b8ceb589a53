/*
 * Static helpers for reading colour state lists through ContextCompat and drawables through
 * AppCompat's internal resource manager. The class-level SuppressLint covers the use of
 * ResourceManagerInternal, which is a restricted AppCompat class.
 */
package unnamed;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

@SuppressLint({"RestrictedAPI"})
public final class ResourceCompat {
    private ResourceCompat() {
    }

    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int colorResId) {
        return ContextCompat.getColorStateList(context, colorResId);
    }

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableResId) {
        return androidx.appcompat.widget.ResourceManagerInternal.get().getDrawable(context, drawableResId);
    }
}
