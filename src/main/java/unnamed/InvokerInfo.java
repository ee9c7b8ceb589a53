package unnamed;

/**
 * The values of one delivery-region request: where it goes and what it asks.
 */
public interface InvokerInfo {
    void setUrl(String url);

    String getMcc();

    String getMnc();

    String getTimestamp();

    String getApi();

    String getUrl();

    String getFullUrl();

    String getLocale();

    String getMethod();

    String getVersion();

    /**
     * The request parameters, URL-encoded, as a query string.
     */
    String toQueryString();

    String getDeliverCountry();
}
