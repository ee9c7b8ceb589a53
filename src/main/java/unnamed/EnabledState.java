/*
 * Holds a mutable enabled flag that starts true until changed.
 */
package unnamed;

public class EnabledState {
    private boolean enabled = true;

    public boolean getEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
