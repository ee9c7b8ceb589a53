package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.services.exposure.impl.h;
import com.huawei.flexiblelayout.services.exposure.impl.m;
import com.huawei.flexiblelayout.services.exposure.impl.n;
import com.huawei.flexiblelayout.services.exposure.impl.t;
import com.huawei.flexiblelayout.view.LayoutView;

/**
 * Builds an exposure object only for ViewPager2 layouts; any other layout sends the same argument
 * on to context.b unchanged.
 */
class ExposureNodeFactory implements h.b<m.a, n> {
    @Nullable
    @Override
    public n a(@NonNull
            h.a<m.a, n> context) {
        FLayout layout = context.a().a();
        ThemeHolder theme = context.a().b();
        LayoutView layoutView = layout.getLayoutView();
        if (layoutView == null || !(layoutView.getView() instanceof ViewPager2)) {
            return context.b(context.a());
        } else {
            // ViewPager2 hosts its pages in an internal RecyclerView at child 0, so tracking
            // attaches there.
            View view = ((ViewPager2) layoutView.getView()).getChildAt(0);
            if (!(view instanceof RecyclerView)) {
                // Takes the same fallback path if the first child is not a RecyclerView.
                return context.b(context.a());
            } else {
                RecyclerView rv = (RecyclerView) view;
                ExposureTracker tracker = new ExposureTracker(rv);
                t itemTracker = new t(layout, theme, rv);
                n exposure = new n(itemTracker);
                exposure.f(tracker);
                exposure.g(theme.b());
                return exposure;
            }
        }
    }
}
