/*
 * Adapts StaggeredGridLayoutManager to the LayoutManagerHelper methods, reducing its per-span
 * visible positions to a single first or last position. Each method casts the given manager, so it
 * must be a StaggeredGridLayoutManager.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

class StaggeredGridHelper extends LayoutManagerHelper {
    @Override
    public int getSpanCount(@NonNull RecyclerView.LayoutManager layoutManager) {
        return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
    }

    /**
     * Writes one first-visible position per span into the caller's array, which must hold at least
     * getSpanCount entries; the same array is returned.
     */
    @Override
    public int[] fillMinPositions(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull int[] minPositions) {
        ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(minPositions);
        return minPositions;
    }

    @Override
    public int getMinPosition(@NonNull RecyclerView.LayoutManager layoutManager) {
        int[] minimum = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
        int minPosition = -1;
        for (int minValue : minimum) {
            // -1 marks a span with no visible item and is skipped; {-1, 4, 2} gives 2, and all -1
            // gives -1.
            if (minValue != -1 && (minPosition == -1 || minValue < minPosition)) {
                minPosition = minValue;
            }
        }
        return minPosition;
    }

    @Override
    public int[] fillMaxPositions(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull int[] maxPositions) {
        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(maxPositions);
        return maxPositions;
    }

    @Override
    public int getMaxPosition(@NonNull RecyclerView.LayoutManager layoutManager) {
        int[] maximum = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
        int maxPosition = -1;
        for (int maxValue : maximum) {
            // -1 never beats a real position, so {3, -1, 7} gives 7 and a layout with nothing
            // visible gives -1.
            if (maxValue > maxPosition) {
                maxPosition = maxValue;
            }
        }
        return maxPosition;
    }

    @Override
    public int getOrientation2(@NonNull RecyclerView.LayoutManager layoutManager) {
        return ((StaggeredGridLayoutManager) layoutManager).getOrientation();
    }
}
