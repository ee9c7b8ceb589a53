package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;

/**
 * This Propagation causes Views to appear and disappear based on their distance
 * to an epicenter of the Transition. For Views disappearing, the transition starts in
 * the Views farthest from the epicenter and proceeds to the closest Views. For Views
 * appearing, this is reversed. Views closest to the epicenter appear first and Views
 * farthest from the epicenter appear last.
 */
public class EpicenterPropagation extends VisibilityPropagation {
    /**
     * Divides the scaled delay, so larger values shorten it. setPropagationSpeed keeps it from
     * being 0.
     */
    private float propagationSpeed = 3.0f;

    private static float distance(float x1, float y1, float x2, float y2) {
        float x = x2 - x1;
        float y = y2 - y1;
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public long c(ViewGroup sceneRoot, Transition transition,
                  androidx.transition.TransitionValues startValues, androidx.transition.TransitionValues endValues) {
        // With no values on either side there is no delay.
        if (startValues == null && endValues == null) {
            return 0;
        }
        int directionMultiplier = 1;
        androidx.transition.TransitionValues positionValues;
        // Disappearing views use the start position and a negative delay, so the farthest views go
        // first. Appearing views use the end position.
        if (endValues == null || getViewVisibility(startValues) == View.VISIBLE) {
            positionValues = startValues;
            directionMultiplier = -1;
        } else {
            positionValues = endValues;
        }
        int viewCenterX = getCenterX(positionValues);
        int viewCenterY = getCenterY(positionValues);
        Rect epicenter = transition.getEpicenter();

        int epicenterX;
        int epicenterY;
        if (epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
        } else {
            // With no epicenter, the scene root's on-screen center, including translation, is
            // used.
            int[] loc = new int[2];
            sceneRoot.getLocationOnScreen(loc);
            epicenterX = Math.round(loc[0] + (sceneRoot.getWidth() / 2) +
                    sceneRoot.getTranslationX());
            epicenterY = Math.round(loc[1] + (sceneRoot.getHeight() / 2) +
                    sceneRoot.getTranslationY());
        }

        // Distance is normalized by the scene diagonal. For example, 500 px away in a 600x800 root
        // gives 0.5.
        float distanceFraction = distance(viewCenterX, viewCenterY, epicenterX,
                epicenterY) / distance(0, 0, sceneRoot.getWidth(),
                sceneRoot.getHeight());

        long duration = transition.getDuration();
        // A negative duration is replaced with 300.
        if (duration < 0) {
            duration = 300;
        }
        // For example, duration 300, speed 3 and fraction 0.5 give 50 for appearing views and -50
        // for disappearing ones.
        return Math.round(duration * directionMultiplier / propagationSpeed * distanceFraction);
    }

    /**
     * Sets the propagation speed of the Transition in terms of how long it takes to propagate
     * across the scene. Setting the <code>speed</code> to 2 means that the duration will be
     * scaled by 1/2, making the animation go twice as fast, whereas setting the speed to 0.5
     * (1/2) means that the duration will be scaled by 2, making the animation go twice as slow.
     *
     * @param speed The speed of the propagation. The larger the number, the faster the
     *              propagation.
     */
    public void setPropagationSpeed(float speed) {
        if (speed == 0) {
            throw new IllegalArgumentException("propagationSpeed may not be 0");
        }
        propagationSpeed = speed;
    }
}
