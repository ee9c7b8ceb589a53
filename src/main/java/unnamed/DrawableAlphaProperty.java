/*
 * Exposes a Drawable's alpha as an Integer Property named "drawableAlphaCompat", so that animation
 * code can read and write it through the one shared ALPHA instance; get and set pass straight to
 * getAlpha and setAlpha.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

/**
 * Property alpha with alpha compat.
 */
public class DrawableAlphaProperty extends Property<Drawable, Integer> {
    public static final Property<Drawable, Integer> ALPHA = new DrawableAlphaProperty();

    private final WeakHashMap<Drawable, Integer> alphaCache = new WeakHashMap<Drawable, Integer>();

    private DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    @Nullable
    @Override
    public Integer get(@NonNull Drawable object) {
        return object.getAlpha();
    }

    @Override
    public void set(@NonNull Drawable object, @NonNull Integer value) {
        object.setAlpha(value);
    }
}
