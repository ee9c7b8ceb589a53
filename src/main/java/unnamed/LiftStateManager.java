/*
 * A single shared instance turns a progress value into a top, middle or bottom state, keeps the
 * last offset, and passes each progress update to its registered listeners. Static helpers set a
 * view's alpha and visibility from an alpha value or from one of those states.
 */
package unnamed;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class LiftStateManager {
    public static final int STATE_TOP = 1;

    public static final int STATE_MIDDLE = 2;

    public static final int STATE_BOTTOM = 3;

    public static final float ALPHA_HIDE_THRESHOLD = 0.05F;

    public static final float PROGRESS_START_THRESHOLD = 0.01F;

    public static final float PROGRESS_END_THRESHOLD = 0.99F;

    private static final String TAG = "KgLiftState";

    private static final LiftStateManager INSTANCE = new LiftStateManager();

    /**
     * A HashSet, so adding the same listener twice registers it once and the calling order is not
     * fixed.
     */
    private final Set<Listener> listeners;

    private float offset = 0.0F;

    private int state;

    private LiftStateManager() {
        listeners = new HashSet<>();
    }

    public static LiftStateManager getInstance() {
        return INSTANCE;
    }

    public static void applyAlpha(View reduceView, float alpha) {
        if (reduceView == null) {
            return;
        }

        int invisibility = View.VISIBLE;
        // Below 0.05 the view is hidden and its alpha reset to 1; for example 0.03 gives GONE at
        // alpha 1, while 0.5 gives VISIBLE at alpha 0.5.
        if (alpha < ALPHA_HIDE_THRESHOLD) {
            invisibility = View.GONE;
        }
        reduceView.setAlpha(invisibility == View.GONE ? 1.0f : alpha);
        reduceView.setVisibility(invisibility);
    }

    public static void applyStateAlpha(View reduceView, float alpha, int state) {
        if (reduceView == null) {
            return;
        }

        // The middle state only changes alpha and leaves visibility as it was; an unknown state
        // changes nothing.
        switch (state) {
            case STATE_TOP:
                reduceView.setAlpha(1.0F);
                reduceView.setVisibility(View.VISIBLE);
                break;
            case STATE_MIDDLE:
                reduceView.setAlpha(alpha);
                break;
            case STATE_BOTTOM:
                reduceView.setAlpha(1.0F);
                reduceView.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    public static void hideView(View view) {
        if (view == null) {
            return;
        }
        view.setAlpha(1.0F);
        view.setVisibility(View.GONE);
    }

    public void addListener(Listener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void dispatchProgress(float value, float offsetY) {
        Logger.debug(TAG, "SensorViews progress changed:" + value);
        // Both bounds are strict: 0.005 gives top, 0.995 gives bottom, and exactly 0.01 or 0.99
        // gives middle.
        state = value < PROGRESS_START_THRESHOLD ? STATE_TOP :
            value > PROGRESS_END_THRESHOLD ? STATE_BOTTOM : STATE_MIDDLE;
        this.offset = offsetY;
        // Iterating under the same lock as add and remove keeps other threads from changing the
        // set mid-loop; a listener must not add or remove listeners from inside onProgress.
        synchronized (listeners) {
            for (Listener listener : listeners) {
                listener.onProgress(value, offsetY);
            }
        }
    }

    public float getOffset() {
        return offset;
    }

    public int getState() {
        return state;
    }

    public boolean isTop() {
        return state == STATE_TOP;
    }

    public boolean isBottom() {
        return state == STATE_BOTTOM;
    }

    public void removeListener(Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public interface Listener {
        void onProgress(float value, float offsetY);
    }
}
