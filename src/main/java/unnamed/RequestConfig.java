/*
 * Mutable holder of request settings whose setters each return this, so a whole configuration can
 * be built in one chained expression.
 */
package unnamed;

public class RequestConfig {

    /**
     * Defaults to 4, and the setter checks no range, so zero or negative values are stored as
     * given.
     */
    private int timeoutSeconds = 4;

    /**
     * Each flag is false and each string field null until its setter is called.
     */
    private boolean secure;
    private boolean verbose;
    private boolean retryEnabled;
    private boolean cacheEnabled;

    private String userAgent;
    private String referrer;
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getReferrer() {
        return referrer;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public RequestConfig setVerbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    public RequestConfig setSecure(boolean secure) {
        this.secure = secure;
        return this;
    }

    public RequestConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public RequestConfig setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        return this;
    }

    public RequestConfig setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public RequestConfig setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public RequestConfig setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
        return this;
    }

    public RequestConfig setReferrer(String referrer) {
        this.referrer = referrer;
        return this;
    }
}
