/*
 * Static wrappers over ViewGroup methods. Layout mode, nested-scroll and transition-group calls go
 * through nested classes marked with the API level they need, while the two deprecated methods
 * call the platform directly. The wrappers do not check the SDK version, so callers must be on API
 * 18 or higher for layout mode and API 21 or higher for the others.
 */
package unnamed;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import androidx.annotation.RequiresApi;

public final class ViewGroupCompat {
    private ViewGroupCompat() {}

    /**
     * These match ViewGroup.LAYOUT_MODE_CLIP_BOUNDS and LAYOUT_MODE_OPTICAL_BOUNDS.
     */
    public static final int LAYOUT_MODE_CLIP_BOUNDS = 0;

    public static final int LAYOUT_MODE_OPTICAL_BOUNDS = 1;

    @Deprecated
    public static void setMotionEventSplittingEnabled(ViewGroup viewGroup, boolean split) {
        viewGroup.setMotionEventSplittingEnabled(split);
    }

   public static int getLayoutMode(@NonNull ViewGroup
                                            viewGroup) {
        return Api18Impl.getLayoutMode(viewGroup);
    }

    /**
     * mode is passed to the platform unchanged, so it should be one of the two constants above.
     */
    public static void setLayoutMode(@NonNull ViewGroup viewGroup, int mode) {
        Api18Impl.setLayoutMode(viewGroup, mode);
    }

    public static int getNestedScrollAxes(@NonNull ViewGroup
                                                  viewGroup) {
        return Api21Impl.getNestedScrollAxes(viewGroup);
    }

    public static void setTransitionGroup(@NonNull ViewGroup viewGroup,
            boolean isTransitionGroup) {
        Api21Impl.setTransitionGroup(viewGroup, isTransitionGroup);
    }

    public static boolean isTransitionGroup(@NonNull ViewGroup viewGroup)
     {
        return Api21Impl.isTransitionGroup(viewGroup);
    }

    @Deprecated
    public static boolean requestSendAccessibilityEvent(
            ViewGroup group, View child, AccessibilityEvent event) {
        return group.onRequestSendAccessibilityEvent(child, event);
    }

    @RequiresApi(18) 
    static class Api18Impl {
        private Api18Impl() {
            // This class is not instantiatable.
        }

        @DoNotInline
        static int getLayoutMode(ViewGroup viewGroup) {
            return viewGroup.getLayoutMode();
        }

        @DoNotInline
        static void setLayoutMode(ViewGroup viewGroup, int layoutMode) {
            viewGroup.setLayoutMode(layoutMode);
        }
    }

    /**
     * Same pattern as Api18Impl, for methods that first appeared in API 21.
     */
    @RequiresApi(21) 
    static class Api21Impl {
        private Api21Impl() {
            // This class is not instantiatable.
        }

        @DoNotInline
        static int getNestedScrollAxes(ViewGroup viewGroup) {
            return viewGroup.getNestedScrollAxes();
        }

        @DoNotInline
        static void setTransitionGroup(ViewGroup viewGroup, boolean isTransitionGroup) {
            viewGroup.setTransitionGroup(isTransitionGroup);
        }

        @DoNotInline
        static boolean isTransitionGroup(ViewGroup viewGroup) {
            return viewGroup.isTransitionGroup();
        }
    }
}
