package unnamed;

/**
 * A damped spring (mass 1) that starts at rest at a start position and settles at an end
 * position; positions and velocities are read at a time in seconds since the start.
 */
public class SpringForceBase {
    /**
     * Distance from the end under which the spring counts as settled, unless set otherwise.
     */
    public static final float DEFAULT_VALUE_THRESHOLD = 0.001f;

    private static final float MILLIS_PER_SECOND = 1000f;

    private final Spring spring;

    private float valueThreshold;

    public SpringForceBase(float start, float end, float valueThreshold) {
        this.spring = new Spring().setStartValue(start).setEndValue(end);
        setValueThreshold(valueThreshold);
    }

    /**
     * Sets the distance from the end under which the spring counts as settled.
     */
    public void setValueThreshold(float valueThreshold) {
        this.valueThreshold = Math.abs(valueThreshold);
        spring.setValueAccuracy(this.valueThreshold).updateCalcSpring();
    }

    public float getValueThreshold() {
        return valueThreshold;
    }

    public float getStartPosition() {
        return spring.getStartValue();
    }

    public float getEndPosition() {
        return spring.getEndValue();
    }

    /**
     * @return the position at time t, in seconds
     */
    public float getPosition(float t) {
        return spring.getValueAtTime(Math.round(t * MILLIS_PER_SECOND));
    }

    /**
     * @return the velocity, per second, at time t, in seconds
     */
    public float getVelocity(float t) {
        return spring.getVelocityAtTime(Math.round(t * MILLIS_PER_SECOND));
    }

    /**
     * @return the acceleration at time t: the spring's pull towards the end less the damping
     */
    public float getAcceleration(float t) {
        float displacement = getPosition(t) - spring.getEndValue();
        return (-spring.getStiffness() * displacement - spring.getDamping() * getVelocity(t)) / spring.getMass();
    }

    /**
     * @return the time the spring takes to settle, in milliseconds
     */
    public float getEstimatedDuration() {
        return spring.getSettleTime();
    }
}
