package unnamed;

import android.view.View;

/**
 * What a docking listener gets about a docked node: its view, and a switch that lets the node
 * stop docking.
 */
public class FlexNodeContext {
    private final View view;

    private boolean dockingEnabled = true;

    public FlexNodeContext(View view) {
        this.view = view;
    }

    /**
     * @return the node's view
     */
    public View getView() {
        return view;
    }

    /**
     * @param enabled false stops the node from docking until it is enabled again
     */
    public void setDockingEnabled(boolean enabled) {
        this.dockingEnabled = enabled;
    }

    public boolean isDockingEnabled() {
        return dockingEnabled;
    }
}
