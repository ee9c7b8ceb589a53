package unnamed;

import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

/**
 * Ties a scroll bar to a scrolling view so that the bar follows the view's scrolling; autoHide
 * lets the bar fade out while the view rests.
 */
public abstract class ScrollbarBinderBase {
    public abstract void bindListView(AbsListView view, HwScrollbarView scrollbar, boolean autoHide);

    public abstract void bindScrollView(ScrollView view, HwScrollbarView scrollbar, boolean autoHide);

    public abstract void bindRecyclerView(RecyclerView view, HwScrollbarView scrollbar, boolean autoHide);
}
