package com.huawei.keyguard.magazine.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The toolbox lift follows a vertical drag and, on release, settles at the nearer of its resting
 * and lifted offsets.
 */
@RunWith(RobolectricTestRunner.class)
public class LiftTransitionTest {
    private static final float LIFTED = -300F;

    /**
     * Records the lift, and follows the dismiss effect as the toolbox container does, counting the dismiss requests.
     */
    private static final class Recorder implements LiftTransition.Callback {
        float lift;
        int animationEnds;
        boolean alphaAnimation;
        float effect;
        int dismissals;

        @Override
        public boolean isLiftAllowed() {
            return true;
        }

        @Override
        public void setLift(float value) {
            lift = value;
        }

        @Override
        public void onLiftAnimationEnd() {
            animationEnds++;
        }

        @Override
        public void onLiftScroll(float downX, float downY) {
        }

        @Override
        public void setDismissKeyGuard(float distanceY) {
        }

        @Override
        public void onDismissKeyGuard() {
            dismissals++;
        }

        @Override
        public void setAlphaAnimation(boolean animation) {
            alphaAnimation = animation;
        }

        @Override
        public boolean getAlphaAnimation() {
            return alphaAnimation;
        }

        @Override
        public float getLastAlphaParam() {
            return effect;
        }

        @Override
        public void setEffectAnimParam(float progress) {
            effect = progress;
        }

        @Override
        public void setLiftMode(int mode) {
        }
    }

    private static void drag(LiftTransition transition, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        transition.handleTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100F, fromY, 0), false);
        transition.handleTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, 100F, toY, 0), false);
        transition.handleTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, 100F, toY, 0), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static LiftTransition newTransition(Recorder recorder) {
        LiftTransition transition = new LiftTransition(RuntimeEnvironment.getApplication(), recorder);
        transition.setFlingEnabled(false);
        transition.setLiftRange(LIFTED, LIFTED);
        return transition;
    }

    @Test
    public void releasePastHalfLiftsAndShortDragFallsBack() {
        Recorder recorder = new Recorder();
        LiftTransition transition = newTransition(recorder);
        drag(transition, 1000F, 800F);
        assertTrue(transition.isLifted());
        assertEquals(LIFTED, recorder.lift, 0.01F);
        assertEquals(1, recorder.animationEnds);

        Recorder shortRecorder = new Recorder();
        LiftTransition shortDrag = newTransition(shortRecorder);
        drag(shortDrag, 1000F, 900F);
        assertFalse(shortDrag.isLifted());
        assertEquals(0F, shortRecorder.lift, 0.01F);
    }

    @Test
    public void aDragBackAboveTheLiftedOffsetOrACancelDoesNotDismiss() {
        Recorder recorder = new Recorder();
        LiftTransition transition = new LiftTransition(RuntimeEnvironment.getApplication(), recorder);
        transition.setFlingEnabled(false);
        transition.setLiftRange(2 * LIFTED, LIFTED);
        long now = SystemClock.uptimeMillis();
        transition.handleTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100F, 1000F, 0), false);
        transition.handleTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100F, 500F, 0), false);
        transition.handleTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, 100F, 850F, 0), false);
        transition.handleTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100F, 850F, 0), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, recorder.dismissals);
        assertEquals(0F, recorder.effect, 0.01F);

        transition.handleTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_DOWN, 100F, 1000F, 0), false);
        transition.handleTouchEvent(MotionEvent.obtain(now, now + 2100, MotionEvent.ACTION_MOVE, 100F, 500F, 0), false);
        transition.handleTouchEvent(MotionEvent.obtain(now, now + 2200, MotionEvent.ACTION_CANCEL, 100F, 500F, 0), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, recorder.dismissals);
    }
}
