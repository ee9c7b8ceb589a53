package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The press spring: it starts at 0, is well on its way half-way through, and settles at 1 within
 * the duration it reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleSpringAnimationsTest {
    @Test
    public void springSettlesAtItsEndWithinItsDuration() {
        SpringDurationInterpolator spring = ScaleSpringAnimations.createSpring(1f, 0.9f, ScaleSpringAnimations.TYPE_MEDIUM);
        assertTrue(spring.getDuration() > 0f);
        assertEquals(0f, spring.getInterpolation(0f), 1e-4f);
        assertEquals(1f, spring.getInterpolation(0.999f), 0.01f);
        assertEquals(1f, spring.getInterpolation(1f), 0f);
        float half = spring.getInterpolation(0.5f);
        assertTrue(half > 0.5f && half < 1.1f);
    }

    @Test
    public void pressAnimatorScalesBothAxesForTheSpringsDuration() {
        View view = new View(RuntimeEnvironment.getApplication());
        AnimatorSet set = ScaleSpringAnimations.createPressAnimator(view, ScaleSpringAnimations.TYPE_HIGH);
        long expected = (long) ScaleSpringAnimations.createSpring(1f, 0.9f, ScaleSpringAnimations.TYPE_HIGH).getDuration();
        assertEquals(2, set.getChildAnimations().size());
        for (Animator animator : set.getChildAnimations()) {
            assertEquals(expected, animator.getDuration());
        }
    }
}
