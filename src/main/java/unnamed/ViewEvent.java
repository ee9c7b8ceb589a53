package unnamed;

import android.view.View;

/**
 * A view of a layout shown or hidden.
 */
public class ViewEvent {
    private final View view;
    private final boolean visible;

    public ViewEvent(View view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    public View getView() {
        return view;
    }

    public boolean isVisible() {
        return visible;
    }
}
