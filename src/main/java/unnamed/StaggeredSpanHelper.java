/*
 * Declares the queries a staggered-grid helper must answer for a RecyclerView: span count, first
 * and last visible positions, and item count. It also provides a default method for the size of
 * the row an index falls in.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 定义瀑布流场景需要的相关方法
 */
public interface StaggeredSpanHelper {

    int getSpanCount(@NonNull RecyclerView staggeredFlow);

    int[] getFirstVisiblePositions(@NonNull RecyclerView staggeredFlow, @Nullable int[] out);

    int[] getLastVisiblePositions(@NonNull RecyclerView staggeredFlow, @Nullable int[] out);

    int getItemCount(@NonNull RecyclerView staggeredFlow);

    int getFirstVisiblePosition(@NonNull RecyclerView staggeredFlow);

    int getLastVisiblePosition(@NonNull RecyclerView staggeredFlow);

    /**
     * 计算 index 所在行的元素数：落在末尾不满的一行时为余数，否则为 spanCount
     */
    default int computeRemainderSpan(int totalitemNum, int spanCount, int index) {
        // With 7 items and 3 spans there are 2 full rows and 1 left over: index 6 is at or past 6,
        // so it gives 1, while index 5 gives 3. A spanCount of 0 throws ArithmeticException.
        int singleSpanLength = totalitemNum / spanCount;
        int remainderSpanCount = totalitemNum % spanCount;
        return index >= singleSpanLength * spanCount ? remainderSpanCount : spanCount;
    }

}
