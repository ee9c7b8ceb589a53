package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Scrolls a view by itself while a touch rests near one of its edges, as when something is
 * dragged over a list: the closer the touch is to the edge, the faster the view scrolls, and it
 * stops when the touch leaves the edge zone, is lifted or the view cannot scroll further that way.
 * Attach it with {@link View#setOnTouchListener}; it never consumes the touch.
 */
public abstract class ScrollHelper implements View.OnTouchListener {
    /**
     * Share of the view's size, at each end, in which a touch starts the scrolling.
     */
    private static final float EDGE_FRACTION = 0.2f;

    /**
     * Pixels scrolled per frame when the touch is right on the edge.
     */
    private static final int MAX_STEP_PX = 24;

    private static final long FRAME_MS = 16L;

    private final View target;

    private int stepX;

    private int stepY;

    private boolean running;

    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            int dx = stepX != 0 && canScrollHorizontally(stepX) ? stepX : 0;
            int dy = stepY != 0 && canScrollVertically(stepY) ? stepY : 0;
            if (dx == 0 && dy == 0) {
                running = false;
                return;
            }
            scrollBy(dx, dy);
            target.postOnAnimationDelayed(this, FRAME_MS);
        }
    };

    protected ScrollHelper(View target) {
        this.target = target;
    }

    /**
     * @return whether the view can scroll horizontally in direction (negative: left)
     */
    public abstract boolean canScrollHorizontally(int direction);

    /**
     * @return whether the view can scroll vertically in direction (negative: up)
     */
    public abstract boolean canScrollVertically(int direction);

    /**
     * Scrolls the view's content by the given pixels.
     */
    public abstract void scrollBy(int deltaX, int deltaY);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                stepX = edgeStep(event.getX(), target.getWidth());
                stepY = edgeStep(event.getY(), target.getHeight());
                if ((stepX != 0 || stepY != 0) && !running) {
                    running = true;
                    target.postOnAnimation(scroller);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Stops any scrolling under way.
     */
    public void stop() {
        running = false;
        stepX = 0;
        stepY = 0;
        target.removeCallbacks(scroller);
    }

    /**
     * @return the pixels to scroll per frame for a touch at pos along a side of length size:
     * negative near the start, positive near the end, 0 in between
     */
    static int edgeStep(float pos, int size) {
        if (size <= 0) {
            return 0;
        }
        float edge = size * EDGE_FRACTION;
        if (pos < edge) {
            float depth = (edge - Math.max(pos, 0f)) / edge;
            return -Math.max(1, Math.round(depth * MAX_STEP_PX));
        }
        if (pos > size - edge) {
            float depth = (Math.min(pos, size) - (size - edge)) / edge;
            return Math.max(1, Math.round(depth * MAX_STEP_PX));
        }
        return 0;
    }
}
