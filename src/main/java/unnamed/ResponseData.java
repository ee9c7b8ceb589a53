package unnamed;

/**
 * What a server answered to a request: the status code and the body text.
 */
public interface ResponseData {
    int getResponseCode();

    String getResponseBody();
}
