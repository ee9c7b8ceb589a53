package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Small helpers over views.
 */
final class ViewHelper {
    private ViewHelper() {
    }

    /**
     * The resolved layout direction of the view: {@link View#LAYOUT_DIRECTION_LTR} or
     * {@link View#LAYOUT_DIRECTION_RTL}.
     */
    static int resolveDirection(@NonNull View view) {
        return view.getLayoutDirection();
    }
}
