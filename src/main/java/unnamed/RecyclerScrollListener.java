package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells when a list that was scrolled forwards has come to rest at its end: it cannot scroll any
 * further forwards (to the right for a horizontal list, down for a vertical one).
 */
public abstract class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private boolean scrolledForwards;

    /**
     * The list stopped at its end after a forward scroll.
     */
    public abstract void onScrollEnded();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx > 0 || dy > 0) {
            scrolledForwards = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolledForwards) {
            return;
        }
        scrolledForwards = false;
        if (!recyclerView.canScrollHorizontally(1) && !recyclerView.canScrollVertically(1)) {
            onScrollEnded();
        }
    }
}
