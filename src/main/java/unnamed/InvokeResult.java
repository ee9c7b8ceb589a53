package unnamed;

/**
 * The outcome of a service call: the service and what the method returned, or the exception.
 */
public class InvokeResult {
    private final Object service;

    private final Object result;

    private final Exception exception;

    public InvokeResult(Object service, Object result) {
        this.service = service;
        this.result = result;
        this.exception = null;
    }

    public InvokeResult(Exception exception) {
        this.service = null;
        this.result = null;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Object getService() {
        return service;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
