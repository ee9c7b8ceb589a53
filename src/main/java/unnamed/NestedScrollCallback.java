/*
 * Extends the nested-scrolling parent callbacks with a second set of accept, start, pre-scroll,
 * scroll and stop callbacks, each taking an extra int type.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.view.View;

public interface NestedScrollCallback extends NestedScrollingParentCallbacks{
    void onNestedScrollAccepted2(@NonNull View child, @NonNull View target, int axes, int type);
    void onStopNestedScroll2(@NonNull View target, int type);
    void onNestedPreScroll2(@NonNull View child, int dx, int dy, @NonNull int[] consumed, int type);
    void onNestedScroll2(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);
    boolean onStartNestedScroll2(@NonNull View child, @NonNull View target, int axes, int type);
}
