/*
 * Empty holder class; the private constructor keeps it from being instantiated.
 */
package unnamed;

public final class Constants3 {
    private Constants3() {
    }
}
