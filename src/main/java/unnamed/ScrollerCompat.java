/*
 * Thin wrapper around OverScroller in which each instance method forwards its arguments unchanged
 * to the scroller field and returns its result. Instances come from the create factories. They
 * pass the interpolator to OverScroller only when it is non-null, and otherwise use OverScroller's
 * default constructor.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

@Deprecated
public final class ScrollerCompat {
    /**
     * Package-visible and not final, so code in this package can reach or replace the OverScroller
     * directly. Every method below dereferences it without a null check.
     */
    OverScroller scroller;

    ScrollerCompat(Context context, Interpolator interpolator) {
        if (interpolator != null) {
            this.scroller = new OverScroller(context, interpolator);
        } else {
            this.scroller = new OverScroller(context);
        }
    }

    @Deprecated
    public static ScrollerCompat create(Context context) {
        // Equivalent to passing a null interpolator, which selects OverScroller's default
        // interpolator.
        return create(context, null);
    }

    @Deprecated
    public static ScrollerCompat create(Context context, Interpolator interpolator) {
        return new ScrollerCompat(context, interpolator);
    }

    @Deprecated
    public void abortAnimation() {
        this.scroller.abortAnimation();
    }

    @Deprecated
    public boolean computeScrollOffset() {
        // Advances the current position and returns true while the animation is still running.
        // Call it each frame before reading getCurrX or getCurrY.
        return this.scroller.computeScrollOffset();
    }

    @Deprecated
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        // The min and max bounds limit where the fling may end; this overload allows no overscroll
        // past them.
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Deprecated
    public void flingWithOverScroll(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // overX and overY set how far past the bounds the fling may travel before it settles back.
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Deprecated
    public float getCurrVelocity() {
        return this.scroller.getCurrVelocity();
    }

    @Deprecated
    public int getCurrX() {
        return this.scroller.getCurrX();
    }

    @Deprecated
    public int getCurrY() {
        return this.scroller.getCurrY();
    }

    @Deprecated
    public int getFinalX() {
        return this.scroller.getFinalX();
    }

    @Deprecated
    public int getFinalY() {
        return this.scroller.getFinalY();
    }

    @Deprecated
    public boolean isFinished() {
        return this.scroller.isFinished();
    }

    @Deprecated
    public boolean isOverScrolled() {
        return this.scroller.isOverScrolled();
    }

    @Deprecated
    public void notifyHorizontalEdgeReached(int startX, int finalX, int overX) {
        this.scroller.notifyHorizontalEdgeReached(startX, finalX, overX);
    }

    @Deprecated
    public void notifyVerticalEdgeReached(int startY, int finalY, int overY) {
        this.scroller.notifyVerticalEdgeReached(startY, finalY, overY);
    }

    @Deprecated
    public boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY) {
        // Returns true when the start position lies outside the bounds and a spring-back animation
        // was started.
        return this.scroller.springBack(startX, startY, minX, maxX, minY, maxY);
    }

    @Deprecated
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Uses OverScroller's default duration; the five-argument overload takes the duration in
        // milliseconds.
        this.scroller.startScroll(startX, startY, dx, dy);
    }

    @Deprecated
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        this.scroller.startScroll(startX, startY, dx, dy, duration);
    }
}
