/*
 * Turns a stream of touch events into a locked swipe axis and a direction without consuming any
 * event. ACTION_DOWN records the start point and clears the previous result. Each ACTION_MOVE
 * measures the straight-line distance from that start point. Once the distance reaches the drag
 * threshold, the first such move fixes the axis, and later moves only update the direction along
 * it. Callers feed every event to handleMotionEvent, then read the result through the getters.
 */
package com.huawei.keyguard.magazine.toolbox;

import android.view.MotionEvent;

import unnamed.DragState;

public class DragGestureDetector {
    private static final float DRAG_DISTANCE = 30f;
    private static final float SLOPE_RATIO_LOOSE = 1f;
    /**
     * The ratio multiplies |deltaX| in the horizontal test. With deltaX 40 and deltaY 30, the
     * loose ratio gives 30 < 40, so horizontal. The tight ratio gives 30 < 23.1, which is false,
     * so vertical.
     */
    private static final float SLOPE_RATIO_TIGHT = 0.5774f;
    private float startX;
    private float startY;
    /**
     * Holds the distance from the start point of the latest move, so it stays set even when that
     * move falls below the threshold.
     */
    private float moveDistance = 0f;
    private DragDirection dragDirection = DragDirection.INVALIDATE;
    private SwipeAxis swipeAxis = SwipeAxis.INVALIDATE;

    public enum DragDirection {
        INVALIDATE, UP, DOWN, LEFT, RIGHT
    }

    private enum SwipeAxis {
        INVALIDATE, HORIZONTAL, VERTICAL
    }

    public DragDirection getDragDirection() {
        return dragDirection;
    }

    public float getStartY() {
        return startY;
    }

    public float getMoveDistance() {
        return moveDistance;
    }

    public boolean isHorizontal() {
        return swipeAxis == SwipeAxis.HORIZONTAL;
    }

    public boolean isVertical() {
        return swipeAxis == SwipeAxis.VERTICAL;
    }

    private float distanceFromStart(float x, float y) {
        float deltaX = x - startX;
        float deltaY = y - startY;
        return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    public boolean handleMotionEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        int action = event.getActionMasked();
        float currentX = event.getX();
        float currentY = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = currentX;
                startY = currentY;
                moveDistance = 0f;
                dragDirection = DragDirection.INVALIDATE;
                swipeAxis = SwipeAxis.INVALIDATE;
                break;
            case MotionEvent.ACTION_MOVE:
                moveDistance = distanceFromStart(currentX, currentY);
                // Short moves return early and leave the axis and direction as they were, so
                // jitter near the touch point never picks an axis.
                if (moveDistance < DRAG_DISTANCE) {
                    return false;
                }
                float deltaX = currentX - startX;
                float deltaY = currentY - startY;
                // The axis is chosen only once per gesture, on the first move past the threshold.
                // A swipe that starts sideways and then turns downward keeps reporting LEFT or
                // RIGHT until the next ACTION_DOWN.
                if (swipeAxis == SwipeAxis.INVALIDATE) {
                    // While DragState reports settling, the tight ratio is used, so a swipe needs
                    // a flatter angle before it counts as horizontal.
                    float slopeRatio = DragState.getInstance().isSettling() ? SLOPE_RATIO_TIGHT : SLOPE_RATIO_LOOSE;
                    boolean horizontal = Math.abs(deltaY) < Math.abs(deltaX) * slopeRatio;
                    swipeAxis = horizontal ? SwipeAxis.HORIZONTAL : SwipeAxis.VERTICAL;
                }
                if (swipeAxis == SwipeAxis.HORIZONTAL) {
                    dragDirection = deltaX > 0 ? DragDirection.RIGHT : DragDirection.LEFT;
                } else if (swipeAxis == SwipeAxis.VERTICAL) {
                    dragDirection = deltaY > 0 ? DragDirection.DOWN : DragDirection.UP;
                } else {
                    dragDirection = DragDirection.INVALIDATE;
                }
                break;
            default:
                break;
        }
        // Every path returns false, so feeding events here never marks them handled; callers
        // decide from the getters.
        return false;
    }
}
