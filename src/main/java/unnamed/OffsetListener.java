/*
 * Callback that receives new horizontal and vertical offsets as floats.
 */
package unnamed;

public interface OffsetListener {
    void onOffsetChanged(float xOffset,float yOffset);
}
