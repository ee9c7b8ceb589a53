/*
 * Callbacks a view container implements to take part in nested scrolling with a descendant view.
 * It can accept or decline a scroll start, consume distance before and after the child scrolls,
 * handle flings and report its active axes.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.view.View;

public interface NestedScrollingParentCallbacks {
    int getNestedScrollAxes();

    boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed);

    boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY);

    void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed);

    void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);

    void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes);

    boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes);

    void onStopNestedScroll(@NonNull View target);
}
