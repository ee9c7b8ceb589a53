/*
 * Captures a touch event's action, raw screen coordinates, and each pointer's id and x/y position.
 * Each pointer is stored in a PageScrollState: the id through setIndex, x through setProgress and
 * y through setOffset. Index-based getters read these values back later. One constructor reads a
 * MotionEvent. The other builds new pointer entries from another snapshot but keeps that
 * snapshot's MotionEvent reference.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class MotionEventSnapshot {
    private MotionEvent event;
    /**
     * A pointer's position in this list matches the index used by getX, getY and getPointerId.
     */
    private List<PageScrollState> pointers = new ArrayList<>();
    private int action;
    private float rawX, rawY;


    public MotionEventSnapshot(MotionEventSnapshot motionEventSnapshot) {
        // Copies the source's stored action, which can differ from its event's action after
        // setAction.
        action = motionEventSnapshot.getAction();
        rawX = motionEventSnapshot.getRawX();
        rawY = motionEventSnapshot.getRawY();
        event = motionEventSnapshot.event;
        for (int i = 0; i < motionEventSnapshot.getPointerCount(); i++) {
            PageScrollState pointer = new PageScrollState();
            pointer.setIndex(motionEventSnapshot.getPointerId(i));
            pointer.setProgress(motionEventSnapshot.getX(i));
            pointer.setOffset(motionEventSnapshot.getY(i));
            pointers.add(pointer);
        }

    }

    public MotionEventSnapshot(MotionEvent event) {
        action = event.getAction();
        rawX = event.getRawX();
        rawY = event.getRawY();
        this.event = event;
        for (int i = 0; i < event.getPointerCount(); i++) {
            PageScrollState pointer = new PageScrollState();
            pointer.setIndex(event.getPointerId(i));
            pointer.setProgress(event.getX(i));
            pointer.setOffset(event.getY(i));
            pointers.add(pointer);
        }
    }


    public int getAction() {
        return action;
    }

    public int getPointerId(int index) {
        // An index at or past the pointer count returns 0 rather than throwing; getX and getY
        // return 0f in the same way.
        if (index < pointers.size()) {
            PageScrollState pointer = pointers.get(index);
            if (pointer != null) {
                return pointer.getIndex();
            }
        }

        return 0;
    }


    public float getX(int index) {
        if (index < pointers.size()) {
            PageScrollState pointer = pointers.get(index);
            if (pointer != null) {
                return pointer.getProgress();
            }
        }

        return 0f;
    }

    public MotionEvent getEvent() {
        return event;
    }

    public float getY(int index) {
        if (index < pointers.size()) {
            PageScrollState pointer = pointers.get(index);
            if (pointer != null) {
                return pointer.getOffset();
            }
        }

        return 0f;
    }

    /**
     * Returns the live list, so changes made through it alter what the getters report.
     */
    public List<PageScrollState> getPointers() {
        return pointers;
    }

    public int getPointerCount() {
        return pointers.size();
    }

    /**
     * Changes only the stored action and leaves the kept MotionEvent untouched.
     */
    public void setAction(int action) {
        this.action = action;
    }


    public float getRawX() {
        return rawX;
    }


    public float getRawY() {
        return rawY;
    }
}
