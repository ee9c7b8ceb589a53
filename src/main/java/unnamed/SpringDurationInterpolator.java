package unnamed;

/**
 * Interpolates along a damped spring that runs from 0 to an end position: the fraction of the
 * animation is mapped onto the spring's settle time and the position is returned relative to the
 * end position, so 0 maps to 0 and the settled spring to 1.
 */
public class SpringDurationInterpolator extends DurationInterpolator {
    private final Spring spring;
    private final float endPosition;
    private final float duration;

    /**
     * @param stiffness spring stiffness
     * @param damping spring damping
     * @param endPosition distance the spring travels; must not be 0
     * @param velocity start velocity
     * @param valueThreshold distance from the end at which the spring counts as settled
     */
    public SpringDurationInterpolator(float stiffness, float damping, float endPosition, float velocity,
            float valueThreshold) {
        this.endPosition = endPosition;
        this.spring = new Spring(stiffness, damping)
                .setStartValue(0f)
                .setEndValue(endPosition)
                .setStartVelocity(velocity)
                .setValueAccuracy(Math.abs(endPosition) * valueThreshold)
                .updateCalcSpring();
        this.duration = spring.getSettleTime();
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        long time = (long) (input * duration);
        return spring.getValueAtTime(time) / endPosition;
    }
}
