package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Reads the visible range and orientation of a list whatever its layout manager (linear, grid
 * or staggered grid).
 */
public final class LayoutManagerUtils {
    private LayoutManagerUtils() {
    }

    /**
     * The first visible adapter position, or RecyclerView.NO_POSITION.
     */
    public static int findFirstVisibleItemPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
            int first = RecyclerView.NO_POSITION;
            for (int position : positions) {
                if (position != RecyclerView.NO_POSITION && (first == RecyclerView.NO_POSITION || position < first)) {
                    first = position;
                }
            }
            return first;
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * The last visible adapter position, or RecyclerView.NO_POSITION.
     */
    public static int findLastVisibleItemPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            int last = RecyclerView.NO_POSITION;
            for (int position : positions) {
                last = Math.max(last, position);
            }
            return last;
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * RecyclerView.VERTICAL or HORIZONTAL; vertical for other layout managers.
     */
    public static int getOrientation(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getOrientation();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getOrientation();
        }
        return RecyclerView.VERTICAL;
    }
}
