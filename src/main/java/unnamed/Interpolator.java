package unnamed;

/**
 * A motion that is sampled at absolute times: where it is, how fast it moves, and whether it has
 * come to rest.
 */
public interface Interpolator {
    /**
     * @return the position at the given time
     */
    float getInterpolation(float time);

    /**
     * @return the velocity at the given position
     */
    float getVelocity(float x);

    /**
     * @return the velocity of the last sample
     */
    float getVelocity();

    /**
     * @return whether the motion has come to rest
     */
    boolean isSettled();

    /**
     * @return a line describing the motion at value v, prefixed with message
     */
    String formatLine(String message, float v);
}
