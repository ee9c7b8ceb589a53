/*
 * Describes something with an integer width and height and a readiness flag.
 */
package unnamed;

public interface Dimensions {
    int getWidth();
    int getHeight();
    boolean isReady();
}
