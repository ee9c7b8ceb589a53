package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

/**
 * Reads positions, spans and orientation from a list's layout manager. Each kind of layout
 * manager has its own helper; a helper answers under one of two names for each question, and the
 * first names (findFirstVisible, findLastVisible, the "Into" forms, getSpanSize, getOrientation)
 * reach whichever one a helper writes. What a helper does not write is worked out from the
 * manager's children.
 */
abstract class LayoutManagerHelper {
    static final int HORIZONTAL = 0;

    static final int VERTICAL = 1;

    public int findFirstVisible(@NonNull RecyclerView.LayoutManager layoutManager) {
        return getMinPosition(layoutManager);
    }

    public int[] findFirstVisibleInto(@NonNull RecyclerView.LayoutManager layoutManager,
            @NonNull int[] firstPositions) {
        return fillMinPositions(layoutManager, firstPositions);
    }

    public int findLastVisible(@NonNull RecyclerView.LayoutManager layoutManager) {
        return getMaxPosition(layoutManager);
    }

    public int[] findLastVisibleInto(@NonNull RecyclerView.LayoutManager layoutManager,
            @NonNull int[] lastPositions) {
        return fillMaxPositions(layoutManager, lastPositions);
    }

    public int getSpanSize(@NonNull RecyclerView.LayoutManager layoutManager) {
        return getSpanCount(layoutManager);
    }

    public int getOrientation(@NonNull RecyclerView.LayoutManager layoutManager) {
        return getOrientation2(layoutManager);
    }

    /**
     * @return the smallest adapter position among the attached children, or -1 when there is none
     */
    public int getMinPosition(@NonNull RecyclerView.LayoutManager layoutManager) {
        int min = -1;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int position = child == null ? -1 : layoutManager.getPosition(child);
            if (position >= 0 && (min < 0 || position < min)) {
                min = position;
            }
        }
        return min;
    }

    /**
     * @return the largest adapter position among the attached children, or -1 when there is none
     */
    public int getMaxPosition(@NonNull RecyclerView.LayoutManager layoutManager) {
        int max = -1;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int position = child == null ? -1 : layoutManager.getPosition(child);
            if (position > max) {
                max = position;
            }
        }
        return max;
    }

    public int[] fillMinPositions(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull int[] minPositions) {
        if (minPositions.length > 0) {
            minPositions[0] = getMinPosition(layoutManager);
        }
        return minPositions;
    }

    public int[] fillMaxPositions(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull int[] maxPositions) {
        if (maxPositions.length > 0) {
            maxPositions[0] = getMaxPosition(layoutManager);
        }
        return maxPositions;
    }

    /**
     * @return 1: a manager without spans lays out one item across
     */
    public int getSpanCount(@NonNull RecyclerView.LayoutManager layoutManager) {
        return 1;
    }

    public int getOrientation2(@NonNull RecyclerView.LayoutManager layoutManager) {
        return layoutManager.canScrollVertically() ? VERTICAL : HORIZONTAL;
    }
}
