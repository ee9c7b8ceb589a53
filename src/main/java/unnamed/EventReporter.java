package unnamed;

import android.content.Context;

import com.huawei.hianalytics.process.HiAnalyticsInstance;

import java.util.LinkedHashMap;

/**
 * Reports the events of one module to its analytics instance, as maintenance events under the
 * key of their parameters, with the module and the capability's label added.
 */
public class EventReporter {
    private final HiAnalyticsInstance instance;

    private final String moduleName;

    private volatile boolean enabled = true;

    private volatile String label;

    public EventReporter(HiAnalyticsInstance instance, String moduleName) {
        this.instance = instance;
        this.moduleName = moduleName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Reports the event unless reporting is off; events without a key are dropped.
     */
    public void report(Context context, ParamsProvider params) {
        if (!enabled || params == null || params.getKey() == null) {
            return;
        }
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        LinkedHashMap<String, String> built = params.build();
        if (built != null) {
            values.putAll(built);
        }
        values.put("module", moduleName);
        if (label != null) {
            values.put("label", label);
        }
        instance.onEvent(HiAnalyticsInstance.TYPE_MAINTENANCE, params.getKey(), values);
    }
}
