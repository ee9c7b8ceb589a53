package unnamed;

/**
 * Hears the outcome of an asynchronous call once it is known.
 */
public interface ApiResultCallback<R extends ApiResult> {
    void onResult(R result);
}
