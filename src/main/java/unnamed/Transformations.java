package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Views of drawable transformations for narrower drawable types.
 */
public final class Transformations {
    private Transformations() {
    }

    /**
     * The transformation as one for a drawable subtype; its results must be of that subtype.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T extends Drawable> Transformation<T> asDrawable(@NonNull Transformation<Drawable> transformation) {
        return (Transformation<T>) (Transformation<?>) transformation;
    }
}
