/*
 * Decides whether a RecyclerView or its parent handles a touch gesture, based on the gesture's
 * direction. On touch down it stops the parent from intercepting. On moves it lets the parent take
 * over unless the drag runs along the configured orientation. It never intercepts and always
 * returns false, so the RecyclerView still receives every event.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class OrientationTouchInterceptor implements RecyclerView.OnItemTouchListener {

    private final int orientation;
    private float downX = 0;
    private float downY = 0;
    /**
     * Set once a move runs along the orientation and kept until the next down, so the parent stays
     * blocked for the rest of that gesture.
     */
    private boolean isDragging = false;

    public OrientationTouchInterceptor(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                downX = e.getRawX();
                downY = e.getRawY();
                rv.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    float rawX = e.getRawX();
                    float rawY = e.getRawY();
                    // orientation 0 is horizontal
                    boolean isHorizontal = orientation == 0;
                    // Only strictly larger horizontal travel counts as horizontal, so equal
                    // distances count as vertical. Until a matching move arrives, each move is
                    // re-checked against the down point. Example: with orientation 0, dx 30 and dy
                    // 10 start a drag and keep the parent blocked, while dx 5 and dy 20 release
                    // it.
                    boolean isHoriDrag = Math.abs(rawX - downX) > Math.abs(rawY - downY);
                    isDragging = (isHorizontal == isHoriDrag);
                    rv.getParent().requestDisallowInterceptTouchEvent(isDragging);
                }
                break;
            default:
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
