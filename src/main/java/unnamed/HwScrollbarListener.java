/*
 * Callbacks that pair a scrolling list, recycler view or scroll view, or a touched view, with a
 * scrollbar view, so an implementation can keep the scrollbar in step with that view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

public interface HwScrollbarListener {
    void onListScrolled(AbsListView absListView, HwScrollbarView scrollbarView, boolean z);

    void onRecyclerViewScrolled(RecyclerView recyclerView, HwScrollbarView hwScrollbarView, boolean z);

    void onScrollViewScrolled(ScrollView scrollView, HwScrollbarView scrollbarView, boolean z);

    void onViewTouched(View view, HwScrollbarView hwScrollbarView, MotionEvent motionEvent);
}
