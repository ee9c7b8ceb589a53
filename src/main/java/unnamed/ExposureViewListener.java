/*
 * Ties a flexible layout's exposure reporting to a list of items supplied from outside. Only
 * layout nodes whose exposure mode is "custom" qualify for reporting, and a report walks the
 * provider's current items and notifies each one with the attach flag it was given.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.text.TextUtils;
import android.view.View;

import com.huawei.flexiblelayout.FLayout;

import java.util.List;

public class ExposureViewListener extends com.huawei.flexiblelayout.services.exposure.impl.ExposureObserver {

    /**
     * Asked for its items afresh on every report, so the provider decides what is exposed at that
     * moment.
     */
    @NonNull
    private final ExposureItemProvider itemProvider;

    public ExposureViewListener(@NonNull FLayout fLayout, @NonNull ThemeHolder exposureConfig, @NonNull ExposureItemProvider itemProvider) {
        super(fLayout, exposureConfig);
        this.itemProvider = itemProvider;
        // Attach and detach of the layout view reach onVisibilityChanged() as true and false respectively.
        fLayout.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                onVisibilityChanged(true);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                onVisibilityChanged(false);
            }
        });
    }

    @Override
    protected boolean shouldReport(boolean isAttachedToWindow, @NonNull com.huawei.flexiblelayout.data.LayoutNode layoutNode) {
        // Only nodes whose getExposureMode() value is exactly "custom" qualify; a null value never matches.
        return TextUtils.equals(getExposureMode(layoutNode), "custom");
    }

    @Override
    protected void reportItems(boolean isAttachedToWindow) {
        // An empty list notifies nothing; a null list would throw when the loop starts.
        List<ExposureItem> list = itemProvider.getExposureItems();
        for (ExposureItem item : list) {
            notifyItem(item, isAttachedToWindow);
        }
    }

    /**
     * Scroll changes trigger no reporting in this class.
     */
    @Override
    protected void onScrollState(int status) {

    }

}
