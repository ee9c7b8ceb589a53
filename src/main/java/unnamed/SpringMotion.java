/*
 * Adds each update's milliseconds to a running total and reads position and velocity from the base
 * spring at that total in seconds. Every call overwrites and returns the same state object.
 */
package unnamed;

/**
 * Steps a spring over elapsed time and reports its position and velocity.
 */
public class SpringMotion extends SpringForceBase {
    private static final float MILLIS_PER_SECOND = 1000.0f;

    private final SpringModel.SpringState output;

    /**
     * Total elapsed time at the last update whose total differed from the one before, which is
     * when the minimum-step rule applies.
     */
    private long lastUpdateTime = 0;
    private long elapsedTime = 0;

    public SpringMotion(float start, float end) {
        super(start, end, DEFAULT_VALUE_THRESHOLD);
        this.output = new SpringModel.SpringState();
    }

    public SpringModel.SpringState update(long elapsedMillis) {
        elapsedTime += elapsedMillis;
        float elapsedSeconds = elapsedTime / MILLIS_PER_SECOND;

        float displacement = getPosition(elapsedSeconds);
        // Skipped when elapsedMillis is 0. Otherwise a move of less than one unit is pushed to
        // exactly one unit: position 10 with target 10.3 gives 11. A difference of 0 stays 0,
        // because signum(0) is 0.
        if (elapsedTime != lastUpdateTime) {
            float difference = displacement - output.position;
            if (Math.abs(difference) < 1) {
                displacement = output.position + 1 * Math.signum(difference);
            }
            lastUpdateTime = elapsedTime;
        }
        output.position = displacement;
        output.velocity = getVelocity(elapsedSeconds);
        return output;
    }
}
