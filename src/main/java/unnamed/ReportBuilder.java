package unnamed;

/**
 * The event data of one call statistic report.
 */
public class ReportBuilder extends CredentialParamsBase {
    @Override
    public String getApiName() {
        return "callStatistic";
    }

    public ReportBuilder setAppId(String appId) {
        params.put("appId", appId);
        return this;
    }

    public ReportBuilder setAppVersion(String appVersion) {
        params.put("appVersion", appVersion);
        return this;
    }

    public ReportBuilder setEventType(String eventType) {
        params.put("eventType", eventType);
        return this;
    }

    public ReportBuilder setCount(int count) {
        params.put("count", String.valueOf(count));
        return this;
    }

    public ReportBuilder setDuration(long duration) {
        params.put("duration", String.valueOf(duration));
        return this;
    }

    public ReportBuilder setStartTime(long startTime) {
        params.put("startTime", String.valueOf(startTime));
        return this;
    }

    public ReportBuilder build() {
        return this;
    }
}
