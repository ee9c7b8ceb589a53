/*
 * Returns System.nanoTime, which measures elapsed intervals, not wall-clock time.
 */
package unnamed;

public final class NanoClock {
    public static long currentNanos() {
        return System.nanoTime();
    }
}
