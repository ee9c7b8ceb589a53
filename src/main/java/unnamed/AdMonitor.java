package unnamed;

/**
 * Sends an ad event to the third-party monitoring URLs of the ad (module "CommerceAdMonitor", key
 * "IAdMonitor").
 */
public interface AdMonitor {
    /**
     * Sets the URLs per event and the device values, and the callback told of each report.
     */
    void init(ReportRequestBuilder options, RequestCallback requestCallback);

    /**
     * Reports the event to each of its URLs.
     */
    void track(String event, ReportParams reportParams);

    void accept(ReportVisitor visitor, ReportParams reportParams);
}
