package unnamed;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.view.ScaleGestureDetector;

/**
 * Static helpers for the quick-scale flag of a ScaleGestureDetector. The class holds no state and
 * cannot be instantiated.
 */
public final class ScaleGestureCompat {

    private ScaleGestureCompat() {
    }

    /**
     * Return {@code true} if quick scale is enabled for the given instance.
     * @param detector The detector to use.
     * @return {@code true} if quick scale is enabled, {@code false} otherwise.
     */
    public static boolean isQuickScaleEnabled(@NonNull ScaleGestureDetector detector) {
        return QuickScaleImpl.isQuickScaleEnabled(detector);
    }

    /**
     * Untyped variant of {@link #isQuickScaleEnabled(ScaleGestureDetector)}.
     * @param obj {@link ScaleGestureDetector} instance.
     * @return {@code true} if quick scale is enabled, {@code false} otherwise.
     */
    @Deprecated
    public static boolean isQuickScaleEnabledLegacy(Object obj) {
        // The cast throws ClassCastException when obj is not a ScaleGestureDetector. A null obj
        // passes the cast and then fails on the detector call inside QuickScaleImpl.
        return isQuickScaleEnabled((ScaleGestureDetector) obj);
    }

    /**
     * If set, quick scale is enabled.
     * @param detector The detector to use.
     * @param quickScaleEnabled {@code true} to enable quick scale, {@code false} to disable.
     */
    public static void setQuickScaleEnabled(@NonNull ScaleGestureDetector detector,
                                            boolean quickScaleEnabled) {
        QuickScaleImpl.setQuickScaleEnabled(detector, quickScaleEnabled);
    }

    /**
     * Untyped variant of {@link #setQuickScaleEnabled(ScaleGestureDetector, boolean)}.
     * @param detector {@link ScaleGestureDetector} instance.
     * @param quickScaleEnabled {@code true} to enable quick scale, false to disable.
     */
    @Deprecated
    public static void setQuickScaleEnabledLegacy(Object detector,
                                                  boolean quickScaleEnabled) {
        setQuickScaleEnabled((ScaleGestureDetector) detector, quickScaleEnabled);
    }

    @RequiresApi(19)
    static class QuickScaleImpl {

        private QuickScaleImpl() {
        }

        @DoNotInline
        static boolean isQuickScaleEnabled(ScaleGestureDetector detector) {
            return detector.isQuickScaleEnabled();
        }

        @DoNotInline
        static void setQuickScaleEnabled(ScaleGestureDetector detector,
                                         boolean quickScaleEnabled) {
            detector.setQuickScaleEnabled(quickScaleEnabled);
        }
    }
}
