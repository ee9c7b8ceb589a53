package unnamed;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Measures the exposure of a view: from the moment it is attached and shown with some area on
 * screen until it is detached or hidden. While exposed, the largest visible share of its area is
 * kept (updated on every draw and scroll). At the end {@link #onExposure} gets the time in ms and
 * that share in percent.
 * <p>
 * The owner forwards its attach, detach and visibility callbacks to the matching methods.
 */
public abstract class ViewMonitor {
    private static final int FULL_RATIO = 100;

    private final View view;

    private final Rect visibleRect = new Rect();

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        update();
        return true;
    };

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::update;

    private boolean attached;

    private long exposureStart = -1L;

    private int maxRatio;

    protected ViewMonitor(View view) {
        this.view = view;
    }

    public void onViewAttachedToWindow() {
        attached = true;
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnPreDrawListener(preDrawListener);
        observer.addOnScrollChangedListener(scrollListener);
        update();
    }

    public void onViewDetachedFromWindow() {
        attached = false;
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.removeOnPreDrawListener(preDrawListener);
        observer.removeOnScrollChangedListener(scrollListener);
        endExposure();
    }

    public void onViewVisibilityChanged() {
        update();
    }

    /**
     * Called when the view starts being exposed.
     */
    protected void onExposureStart() {
    }

    /**
     * Called when an exposure ends.
     *
     * @param time how long the view was exposed, in ms
     * @param ratio the largest visible share of its area meanwhile, 0 to 100
     */
    protected void onExposure(long time, int ratio) {
    }

    private void update() {
        int ratio = visibleRatio();
        if (ratio <= 0) {
            endExposure();
            return;
        }
        if (exposureStart < 0) {
            exposureStart = SystemClock.elapsedRealtime();
            maxRatio = ratio;
            onExposureStart();
        } else {
            maxRatio = Math.max(maxRatio, ratio);
        }
    }

    private void endExposure() {
        if (exposureStart < 0) {
            return;
        }
        long time = SystemClock.elapsedRealtime() - exposureStart;
        int ratio = maxRatio;
        exposureStart = -1L;
        maxRatio = 0;
        onExposure(time, ratio);
    }

    private int visibleRatio() {
        if (!attached || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return 0;
        }
        if (!view.getGlobalVisibleRect(visibleRect)) {
            return 0;
        }
        long visibleArea = (long) visibleRect.width() * visibleRect.height();
        long area = (long) view.getWidth() * view.getHeight();
        return (int) Math.min(FULL_RATIO, visibleArea * FULL_RATIO / area);
    }
}
