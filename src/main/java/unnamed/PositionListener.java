/*
 * Callback interface that receives two int values when a position changes.
 */
package unnamed;

public interface PositionListener {
    void onPositionChanged(int first, int second);
}
