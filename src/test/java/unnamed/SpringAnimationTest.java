package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The spring animation: sampled at its end it has settled at the final position; a stepped spring
 * moves at least a unit on a short step and keeps moving towards the end frame after frame; a
 * chain of springs shifted along passes each node the state of the one ahead of it; an animation
 * that drives a value holder leaves the holder at the position of its play time.
 */
@RunWith(RobolectricTestRunner.class)
public class SpringAnimationTest {
    @Test
    public void settlesAtFinalPositionAtItsDuration() {
        SpringAnimation animation = new SpringAnimation(0f, 100f);
        assertTrue(animation.getDuration() > 0f);
        MotionState start = animation.sampleAt(0f);
        assertEquals(0f, start.getPosition(), 1e-3f);
        MotionState end = animation.sampleAt(1f);
        assertEquals(100f, end.getPosition(), 0.01f);
        assertEquals(0f, end.getVelocity(), 0.1f);
        MotionState middle = animation.sampleAt(0.25f);
        assertTrue(middle.getPosition() > 0f && middle.getVelocity() != 0f);
    }

    @Test
    public void steppedSpringMovesAtLeastOneUnitAndKeepsGoing() {
        SpringMotion motion = new SpringMotion(0f, 100f);
        assertEquals(1f, motion.update(1).position, 0f);
        float last = 1f;
        for (int i = 0; i < 5; i++) {
            float position = motion.update(16).position;
            assertTrue(position > last);
            last = position;
        }
    }

    @Test
    public void chainShiftPassesValuesAlongAndStopsTheCurrentNode() {
        NodeTimeline chain = new NodeTimeline();
        for (int i = 0; i < 5; i++) {
            PhysicalNode node = new PhysicalNode(i);
            node.resetNode(i * 10f, i + 1f);
            chain.addNode(node);
        }
        chain.setCurrentIndex(1);
        chain.shiftItems(2);
        PhysicalNode current = (PhysicalNode) chain.getCurrent();
        assertEquals(30f, current.getValue(), 0f);
        assertEquals(0f, current.getVelocity(), 0f);
        PhysicalNode first = (PhysicalNode) chain.getNode(0);
        assertEquals(20f, first.getValue(), 0f);
        assertEquals(3f, first.getVelocity(), 0f);
        assertEquals(40f, ((PhysicalNode) chain.getNode(4)).getValue(), 0f);
    }

    @Test
    public void holderValueFollowsThePlayTime() {
        SpringModel model = new SpringModel(0f, 100f);
        SpringAnimation animation = new SpringAnimation(new ValueHolder(0f), model);
        animation.setCurrentPlayTime(100);
        assertEquals(model.getPosition(0.1f), animation.getValue(), 0f);
    }
}
