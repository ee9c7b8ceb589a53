package unnamed;

/**
 * The outcome of a call to a remote service, as handed out by an asynchronous result.
 */
public interface ApiResult {
}
