/*
 * Groups ViewAnimatorWrapper animations so they share one duration, interpolator and listener.
 * While not started, callers append wrappers and set options. start applies the options to each
 * wrapper and starts them all. When a listener is set, the proxy listener merges the per-view
 * callbacks into one start and one end for the whole set. After the last end, it clears the
 * started flag so the set can be started again. Without a listener no proxy is attached, so the
 * set stays started until cancel is called.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Iterator;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ViewPropertyAnimatorSet {
    private Interpolator interpolator;
    ViewAnimationListener listener;
    private boolean started;
    /**
     * -1 means no duration was set. start applies the duration only when it is 0 or more, so 0 is
     * a valid duration.
     */
    private long duration = -1;
    // Reports start once for the first animator and end once after all animators have ended
    private final AnimatorProxyListener proxyListener = new AnimatorProxyListener() {
        private boolean started = false;
        private int endCount = 0;
        
        @Override
        public void onAnimationEnd(View view) {
            this.endCount++;
            // The end is reported once the count equals the number of animators; with three
            // animators, only the third end reaches the listener.
            if (this.endCount == ViewPropertyAnimatorSet.this.animators.size()) {
                if (ViewPropertyAnimatorSet.this.listener != null) {
                    // Passes a null view because the event is for the whole set, not one view.
                    ViewPropertyAnimatorSet.this.listener.onAnimationEnd(null);
                }
                reset();
            }
        }
        
        @Override
        public void onAnimationStart(View view) {
            // Only the first animator start is passed on; later starts are ignored until reset.
            if (!this.started) {
                this.started = true;
                if (ViewPropertyAnimatorSet.this.listener != null) {
                    ViewPropertyAnimatorSet.this.listener.onAnimationStart(null);
                }
            }
        }
        
        void reset() {
            this.endCount = 0;
            this.started = false;
            ViewPropertyAnimatorSet.this.clearStarted();
        }
    };
    final ArrayList<ViewAnimatorWrapper> animators = new ArrayList<>();
    
    public void cancel() {
        // Only a started set is canceled; each wrapper is canceled, and then the set may be
        // started again.
        if (this.started) {
            Iterator it = this.animators.iterator();
            while (it.hasNext()) {
                ((ViewAnimatorWrapper) it.next()).cancel2();
            }
            this.started = false;
        }
    }
    
    void clearStarted() {
        this.started = false;
    }
    
    public ViewPropertyAnimatorSet append(ViewAnimatorWrapper animator) {
        // Wrappers appended after start are ignored, so the running group stays unchanged.
        if (!this.started) {
            this.animators.add(animator);
        }
        return this;
    }
    
    public ViewPropertyAnimatorSet playSequentially(ViewAnimatorWrapper first, ViewAnimatorWrapper next) {
        this.animators.add(first);
        // The delay uses the first wrapper's duration at this call. If setDuration(500) later
        // overrides a first duration of 300, the second wrapper still waits 300. Unlike append,
        // this method adds wrappers even while started.
        next.setStartDelay2(first.getDuration2());
        this.animators.add(next);
        return this;
    }
    
    public ViewPropertyAnimatorSet setDuration(long duration) {
        if (!this.started) {
            this.duration = duration;
        }
        return this;
    }
    
    public ViewPropertyAnimatorSet setInterpolator(Interpolator interpolator) {
        if (!this.started) {
            this.interpolator = interpolator;
        }
        return this;
    }
    
    public ViewPropertyAnimatorSet setListener(ViewAnimationListener listener) {
        if (!this.started) {
            this.listener = listener;
        }
        return this;
    }
    
    public void start() {
        // A second start while running does nothing, so wrappers are never started twice.
        if (!this.started) {
            Iterator it = this.animators.iterator();
            while (it.hasNext()) {
                ViewAnimatorWrapper animator = (ViewAnimatorWrapper) it.next();
                if (this.duration >= 0) {
                    animator.setDuration2(this.duration);
                }
                if (this.interpolator != null) {
                    animator.setInterpolator2(this.interpolator);
                }
                if (this.listener != null) {
                    // The proxy is attached instead of the listener, so callers get one combined
                    // start and end.
                    animator.setListener2(this.proxyListener);
                }
                animator.start2();
            }
            this.started = true;
        }
    }
}
