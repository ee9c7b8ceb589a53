/*
 * Describes the state of a spring motion: start and end positions, velocity, acceleration,
 * estimated duration and equilibrium checks. The two setters return SpringState, so calls can be
 * chained.
 */
package unnamed;

public interface SpringState {
    float getAcceleration();

    float getAcceleration(float f);

    float getEndPosition();

    float getEstimatedDuration();

    float getMaxAbsX();

    float getPosition();

    float getPosition(float f);

    float getStartPosition();

    float getStartTime();

    float getStartVelocity();

    float getVelocity();

    float getVelocity(float f);

    boolean isAtEquilibrium();

    boolean isAtEquilibrium(float f);

    boolean isAtEquilibrium(float f, float f2);

    SpringState setEndPosition(float f);

    SpringState setValueThreshold(float f);
}
