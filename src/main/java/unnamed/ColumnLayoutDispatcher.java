/*
 * Declares a dispatcher that wraps given scroll and layout listeners into new ones of the same
 * types; scroll listeners hear position, fling and item changes, while layout listeners hear
 * column count, span, column and margin changes.
 */
package unnamed;

interface ColumnLayoutDispatcher<T> {

    ScrollListener<T> wrapScrollListener(ScrollListener<T> listener);

    LayoutListener<T> wrapLayoutListener(LayoutListener<T> listener);

    interface ScrollListener<T> {

        void onScrolled(int index, int x);

        void onFlingChanged(int dx, int dy);

        void onItemChanged(int index, ColumnModel.ColumnItem<T> item);
    }

    interface LayoutListener<T> {

        void onColumnCountChanged(int now);

        void onSpanChanged(int start, int end);

        void onColumnChanged(ColumnModel.ColumnItem<T> col);

        void onMarginsChanged(int start, int end, int horizontalSpace, int verticalSpace,
            int height);
    }
}
