/*
 * Returns the LayoutService registered for the context. When none is registered, it builds a
 * LayoutServiceImpl if the feature config is enabled, or a DefaultLayoutService otherwise,
 * creating a new instance on each such call.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;

import com.huawei.flexiblelayout.LayoutServiceImpl;

public class ServiceResolver {

    public static LayoutService resolve(@NonNull Context context) {
        LayoutService service = FlexLayoutRegistry.getInstance(context)
                .getService(LayoutService.class);
        if (service != null) {
            return service;
        }

        FeatureConfig config = FeatureConfig.getInstance();
        return  config.isEnabled() ? new LayoutServiceImpl(context) : new DefaultLayoutService();
    }
}
