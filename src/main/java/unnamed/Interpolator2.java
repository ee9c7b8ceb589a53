/*
 * Declares a single method that maps a float input to a float output.
 */
package unnamed;

public interface Interpolator2 {
    float getInterpolation(float input);
}
