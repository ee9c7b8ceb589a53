package unnamed;

import android.content.Context;

import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;

import com.huawei.wisesecurity.ucs.common.report.ReportOption;

/**
 * The base of the analytics sinks of the credential service: each one reports the events of one
 * service tag and module, as far as its report option allows.
 */
public abstract class ReportCapabilityBase {
    private final String label;

    private final ReportOption reportOption;

    protected ReportCapabilityBase(String label, ReportOption reportOption) {
        this.label = label;
        this.reportOption = reportOption;
    }

    public abstract String getServiceTag();

    public abstract String getModuleName();

    /**
     * Reports one event with its parameters.
     */
    public abstract void onEvent(Context context, String eventId, ParamsProvider params);

    public String getLabel() {
        return label;
    }

    public ReportOption getReportOption() {
        return reportOption;
    }

    /**
     * A reporter for the service tag: on the analytics instance of that tag, made for it when
     * there is none yet. Null without a context.
     */
    protected EventReporter createReporter(Context context, String serviceTag, String moduleName) {
        if (context == null || serviceTag == null) {
            return null;
        }
        HiAnalyticsInstance instance = HiAnalyticsManager.getInstanceByTag(serviceTag);
        if (instance == null) {
            HiAnalyticsConfig config = new HiAnalyticsConfig.Builder().build();
            instance = new HiAnalyticsInstance.Builder(context).setMaintConf(config).refresh(serviceTag);
        }
        return instance == null ? null : new EventReporter(instance, moduleName);
    }

    /**
     * Applies the report option and the label to the reporter: without an option it reports.
     */
    protected void configureReporter(EventReporter reporter) {
        reporter.setEnabled(reportOption == null || reportOption.isEnabled());
        reporter.setLabel(label);
    }
}
