/*
 * Places a rectangle of a given size inside a container or display according to gravity flags and
 * layout direction, using android.view.Gravity. The three placement methods forward to matching
 * static methods in the nested Api17Impl class, which write their results into the given output or
 * in-out rectangle rather than returning them. getAbsoluteGravity calls Gravity directly.
 */
package unnamed;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.graphics.Rect;
import android.view.Gravity;

public final class GravityCompat {
    public static final int RELATIVE_LAYOUT_DIRECTION = 8388608;
    public static final int GRAVITY_START = 8388611;
    public static final int GRAVITY_END = 8388613; //8388613  -> 0x800005
    /**
     * Bitwise OR of the start and end values, covering every bit that either one sets.
     */
    public static final int RELATIVE_GRAVITY_MASK = GRAVITY_START | GRAVITY_END;
    private GravityCompat() {
    }

    public static void apply(int gravity, int w, int h, @NonNull Rect container, int xAdj, int yAdj, @NonNull Rect outRect, int layoutDirection) {
        Api17Impl.apply(gravity, w, h, container, xAdj, yAdj, outRect, layoutDirection);
    }

    /**
     * Same as apply, but without the x and y adjustments.
     */
    public static void applyWithBounds(int gravity, int w, int h, @NonNull Rect container, @NonNull Rect outRect, int layoutDirection) {
        Api17Impl.applyWithBounds(gravity, w, h, container, outRect, layoutDirection);
    }

    public static void applyDisplay(int gravity, @NonNull Rect display, @NonNull Rect inoutObj, int layoutDirection) {
        Api17Impl.applyDisplay(gravity, display, inoutObj, layoutDirection);
    }

    /**
     * Resolves start and end bits into left and right for the given layout direction.
     */
    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }

    @RequiresApi(17)
    static class Api17Impl {
        private Api17Impl() {
        }

        @DoNotInline
        static void apply(int gravity, int w, int h, Rect container, int xAdj, int yAdj, Rect outRect, int layoutDirection) {
            Gravity.apply(gravity, w, h, container, xAdj, yAdj, outRect, layoutDirection);
        }

        @DoNotInline
        static void applyWithBounds(int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection) {
            Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
        }

        @DoNotInline
        static void applyDisplay(int gravity, Rect display, Rect inoutObj, int layoutDirection) {
            Gravity.applyDisplay(gravity, display, inoutObj, layoutDirection);
        }
    }
}
