package unnamed;

import androidx.annotation.NonNull;

import android.text.TextUtils;
import android.view.View;

import com.huawei.flexiblelayout.FLayout;

import java.util.List;

public class ExposureViewListener extends com.huawei.flexiblelayout.services.exposure.impl.ExposureObserver {

    @NonNull
    private final ExposureItemProvider itemProvider;

    public ExposureViewListener(@NonNull FLayout fLayout, @NonNull ThemeHolder exposureConfig, @NonNull ExposureItemProvider itemProvider) {
        super(fLayout, exposureConfig);
        this.itemProvider = itemProvider;
        // Attach and detach of the layout view reach a() as true and false respectively.
        fLayout.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                a(true);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                a(false);
            }
        });
    }

    @Override
    protected boolean k(boolean isAttachedToWindow, @NonNull com.huawei.flexiblelayout.data.LayoutNode layoutNode) {
        // Only nodes whose h() value is exactly "custom" qualify; a null value never matches.
        return TextUtils.equals(h(layoutNode), "custom");
    }

    @Override
    protected void c(boolean isAttachedToWindow) {
        // Every provided item receives the same attach flag; an empty list does nothing.
        List<ExposureItem> list = itemProvider.getExposureItems();
        for (ExposureItem item : list) {
            e(item, isAttachedToWindow);
        }
    }

    @Override
    protected void d(int status) {

    }

}
