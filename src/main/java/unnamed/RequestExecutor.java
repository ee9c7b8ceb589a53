package unnamed;

/**
 * Sends the request that a {@link RequestMethod} builds, on the calling thread or in the
 * background.
 */
public interface RequestExecutor {
    /**
     * Sends the request and waits for the answer.
     */
    HttpResult execute(RequestMethod requestMethod) throws Exception;

    /**
     * Sends the request in the background; the task ends with the answer or the failure.
     */
    Task<HttpResult> executeAsync(RequestMethod requestMethod);
}
