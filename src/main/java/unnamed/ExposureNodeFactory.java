/*
 * Acts as one step in an exposure interceptor chain for layouts. When the layout's view is a
 * ViewPager2 whose first child is a RecyclerView, it ends the chain with its own result. Otherwise
 * it hands the unchanged request to the next step through proceed.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.services.exposure.impl.ExposurePipeline;
import com.huawei.flexiblelayout.services.exposure.impl.ExposureResult;
import com.huawei.flexiblelayout.services.exposure.impl.LayoutExposure;
import com.huawei.flexiblelayout.services.exposure.impl.ListExposureObserver;
import com.huawei.flexiblelayout.view.LayoutView;

/**
 * Builds an exposure object only for ViewPager2 layouts; any other layout sends the same argument
 * on to context.proceed unchanged.
 */
class ExposureNodeFactory implements ExposurePipeline.Interceptor<LayoutExposure.Request, ExposureResult> {
    @Nullable
    @Override
    public ExposureResult intercept(@NonNull
            ExposurePipeline.Chain<LayoutExposure.Request, ExposureResult> context) {
        FLayout layout = context.request().getLayout();
        ThemeHolder theme = context.request().getThemeHolder();
        LayoutView layoutView = layout.getLayoutView();
        if (layoutView == null || !(layoutView.getView() instanceof ViewPager2)) {
            return context.proceed(context.request());
        } else {
            // ViewPager2 keeps its pages in an inner RecyclerView, but child 0 is checked below
            // rather than assumed to be that list.
            View view = ((ViewPager2) layoutView.getView()).getChildAt(0);
            if (!(view instanceof RecyclerView)) {
                return context.proceed(context.request());
            } else {
                RecyclerView rv = (RecyclerView) view;
                // The tracker becomes the result's view event listener, while the observer is
                // built from the layout, theme and list and becomes the result's item tracker.
                ExposureTracker tracker = new ExposureTracker(rv);
                ListExposureObserver itemTracker = new ListExposureObserver(layout, theme, rv);
                ExposureResult exposure = new ExposureResult(itemTracker);
                exposure.setViewEventListener(tracker);
                exposure.setTint(theme.getTint());
                // Returning here without calling proceed means later interceptors never see this
                // request.
                return exposure;
            }
        }
    }
}
