package unnamed;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.services.exposure.impl.ExposurePipeline;
import com.huawei.flexiblelayout.services.exposure.impl.ExposureResult;
import com.huawei.flexiblelayout.services.exposure.impl.LayoutExposure;

import java.util.Arrays;

/**
 * Binds a layout to the card exposure service with the page's exposure settings. The exposure
 * pipeline picks how the layout is followed: a paged layout through its pages' list, a view that
 * carries exposure items through those items, a list through its scrolling, any other view
 * through its window. Each time the settings' lifecycle owner resumes (or at once without one),
 * the layout's top-level items are reported, visible while the layout's view is. Mode "none"
 * reports nothing.
 */
public class LayoutExposureBinder implements ThemeBinder {
    private final FlexLayoutRegistry registry;

    private final ExposurePipeline<LayoutExposure.Request, ExposureResult> pipeline = new ExposurePipeline<>(
            Arrays.asList(new ExposureNodeFactory(), new LayoutExposureHandler(), new LayoutExposure.DefaultInterceptor()));

    public LayoutExposureBinder(FlexLayoutRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void bind(FLayout layout, ThemeHolder theme) {
        if (layout == null || theme == null || ThemeHolder.ThemeMode.NONE.equals(theme.getMode())) {
            return;
        }
        ExposureResult result = pipeline.run(new LayoutExposure.Request(layout, theme));
        if (result != null) {
            result.start();
        }
    }
}
