/*
 * Keeps one process-wide drag state machine with three states (idle, settling and dragging) and
 * tells registered listeners about changes. The singleton's startDrag, settle and setIdle all go
 * through setState, which fires onStateChanged with the old and new state only when the state
 * actually changes. Static helpers add and remove listeners on the singleton and broadcast the end
 * of a slide animation.
 */
package unnamed;

import java.util.ArrayList;

public class DragState {
    public static final int STATE_IDLE = 0;
    public static final int STATE_SETTLING = 1;
    public static final int STATE_DRAGGING = 2;
    public static final int SLIDE_DELAY = 30;
    public static final int SLIDE_DISTANCE = 150;
    private static final float SCALE_THRESHOLD = 0.5f;
    private static final String TAG = "KgDragState";
    private static final DragState INSTANCE = new DragState();
    private static boolean sAnimating = false;
    private int mState = STATE_IDLE;
    /**
     * Holds each listener at most once, and all access goes through its synchronized methods.
     */
    private ListenerList mListeners = new ListenerList();

    private DragState() {
    }

    private static void setSlideAnimFlag() {
        sAnimating = true;
    }

    /**
     * Listeners are told first, and the animation flag is set only after they all return.
     */
    public static void dispatchAfterSlideAnim() {
        Logger.log(TAG, "dispatchAfterSlideAnim");
        INSTANCE.mListeners.notifyAfterSlideAnim();
        setSlideAnimFlag();
    }

    public static DragState getInstance() {
        return INSTANCE;
    }

    public static void addListener(DragListener listener) {
        INSTANCE.mListeners.addListener(listener);
    }

    public static void removeListener(DragListener listener) {
        INSTANCE.mListeners.removeListener(listener);
    }

    public int getState() {
        return mState;
    }

    /**
     * Repeating the current state does nothing, so calling startDrag twice notifies listeners
     * once: IDLE to DRAGGING fires onStateChanged(0, 2), and the second call fires nothing.
     */
    private void setState(int state) {
        int oldState = mState;
        if (oldState != state) {
            mState = state;
            mListeners.notifyStateChanged(oldState, mState);
        }
    }

    public boolean isDragging() {
        return mState == STATE_DRAGGING;
    }

    public boolean isSettling() {
        return mState == STATE_SETTLING;
    }

    public boolean isIdle() {
        return mState == STATE_IDLE;
    }

    public void startDrag() {
        setState(STATE_DRAGGING);
    }

    public void settle() {
        setState(STATE_SETTLING);
    }

    public void setIdle() {
        setState(STATE_IDLE);
    }

    public interface DragListener {
        void onStateChanged(int state, int newState);

        void onAfterSlideAnim();

        void onSlide(float x, float y);
    }

    /**
     * An ArrayList whose helper methods lock on the list itself; adding a listener already present
     * or removing one that is absent changes nothing.
     */
    private static class ListenerList extends ArrayList<DragListener> {
        private static final long serialVersionUID = 8642281273813875169L;

        /**
         * Listeners run over a copy of the list, so one may remove itself, while the list's lock
         * is held.
         */
        private synchronized void notifyStateChanged(int state, int newState) {
            for (DragListener listener : new ArrayList<>(this)) {
                listener.onStateChanged(state, newState);
            }
        }

        private synchronized void notifyAfterSlideAnim() {
            for (DragListener listener : new ArrayList<>(this)) {
                listener.onAfterSlideAnim();
            }
        }

        private synchronized void addListener(DragListener listener) {
            if (!contains(listener)) {
                add(listener);
            }
        }

        private synchronized void removeListener(DragListener listener) {
            if (contains(listener)) {
                remove(listener);
            }
        }
    }
}
