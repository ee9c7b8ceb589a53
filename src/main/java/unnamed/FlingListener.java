/*
 * Callback for fling gestures, given start and end events and velocities.
 */
package unnamed;

import android.view.MotionEvent;

public interface FlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
