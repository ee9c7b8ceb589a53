// Stand-in for the network SDK's httpclient RequestFinishedInfo.
package com.huawei.hms.network.httpclient;

/**
 * What is known about a sent request: its URL, how the host was resolved, and the response
 * (null when none arrived).
 */
public class RequestFinishedInfo {
    /** Host names are resolved by the system resolver. */
    public static final String DNS_LOCAL = "LocalDns";

    private final String url;

    private final Metrics metrics = new Metrics();

    private volatile Response<?> response;

    RequestFinishedInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public Response<?> getResponse() {
        return response;
    }

    void setResponse(Response<?> value) {
        this.response = value;
    }

    /**
     * Measures of a request.
     */
    public static class Metrics {
        public String getDnsType() {
            return DNS_LOCAL;
        }
    }
}
