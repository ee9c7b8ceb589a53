/*
 * Single-method callback that receives whether a connection is present.
 */
package unnamed;

public interface ChangeListener {
    void onChanged(boolean hasConnection);
}
