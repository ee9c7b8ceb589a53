package unnamed;

/**
 * A connection to the module service of another app, through which requests are sent.
 */
public interface ServiceContext {
    /**
     * Sends the request to the named service; the task is completed with the answer, or with an
     * error code.
     */
    <T> void send(String serviceName, ServiceMessage request, Class<T> resultClass, ServiceRequestTask<T> task);
}
