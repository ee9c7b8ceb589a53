/*
 * An exposure pipeline interceptor for a whole layout. It reads the layout's root view tag and
 * turns its exposure data into an ExposureResult. The result has a visibility listener built from
 * the layout, theme holder and tag, plus the tag's view event listener and the theme tint. When
 * there is nothing to build from, it hands the request to the rest of the chain, so later
 * interceptors only run in that case.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.services.exposure.impl.ExposurePipeline;
import com.huawei.flexiblelayout.services.exposure.impl.ExposureResult;
import com.huawei.flexiblelayout.services.exposure.impl.LayoutExposure;

/**
 * Exposure interceptor that builds the exposure result of a whole layout.
 */
public class LayoutExposureHandler implements ExposurePipeline.Interceptor<LayoutExposure.Request, ExposureResult> {
    @Override
    public @Nullable ExposureResult intercept(@NonNull ExposurePipeline.Chain<LayoutExposure.Request, ExposureResult> chain) {
        LayoutExposure.Request input = chain.request();
        FLayout layout = input.getLayout();
        ThemeHolder themeHolder = input.getThemeHolder();
        // With no layout view or root view there is no tag to read, so the request goes to the
        // next interceptor unchanged.
        if (layout.getLayoutView() == null || layout.getLayoutView().getView() == null) {
            return chain.proceed(input);
        }
        // The cast requires any non-null tag on the root view to be an ExposureItemProvider; any
        // other tag type throws ClassCastException here.
        ExposureItemProvider contextData = (ExposureItemProvider) layout.getLayoutView().getView().getTag();
        if (contextData == null) {
            return chain.proceed(input);
        }

        ViewEventListener viewEventListener = contextData.getViewEventListener();
        ExposureViewListener visibleObserver = new ExposureViewListener(layout, themeHolder, contextData);
        ExposureResult output = new ExposureResult(visibleObserver);
        output.setViewEventListener(viewEventListener);
        // This dereferences themeHolder, so a request that reaches this point must carry a
        // non-null theme holder.
        output.setTint(themeHolder.getTint());
        return output;
    }
}
