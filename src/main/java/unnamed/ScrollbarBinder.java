/*
 * Attaches a scrollbar view to a list, scroll or recycler view. All three bind methods share one
 * path: the scrollbar is first called with the view and the auto-hide flag. Then a scroll listener
 * calls it again on each scroll change. View.setOnScrollChangeListener requires API 23.
 */
package unnamed;

import androidx.annotation.RequiresApi;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

public class ScrollbarBinder extends ScrollbarBinderBase {
    @RequiresApi(api = 23)
    private void bindScrollbar(View view, HwScrollbarView scrollbar, boolean autoHide) {
        // Nothing is bound if either argument is null.
        if (view != null && scrollbar != null) {
            scrollbar.U(view, autoHide);
            // A View holds a single scroll-change listener, so this replaces any listener already
            // set on the view.
            view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    scrollbar.O();
                }
            });
        }
    }

    @RequiresApi(api = 23)
    @Override
    public void bindListView(AbsListView view, HwScrollbarView scrollbar, boolean autoHide) {
        bindScrollbar(view, scrollbar, autoHide);
    }

    @RequiresApi(api = 23)
    @Override
    public void bindScrollView(ScrollView view, HwScrollbarView scrollbar, boolean autoHide) {
        bindScrollbar(view, scrollbar, autoHide);
    }

    @RequiresApi(api = 23)
    @Override
    public void bindRecyclerView(RecyclerView view, HwScrollbarView scrollbar, boolean autoHide) {
        bindScrollbar(view, scrollbar, autoHide);
    }
}
