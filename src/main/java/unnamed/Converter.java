package unnamed;

/**
 * Turns a request object into the body that is sent for it.
 *
 * @param <F> type of the request object
 * @param <T> type of the body
 */
public interface Converter<F, T> {
    /**
     * @param request the request object
     * @return its body
     */
    T toRequestBody(F request);
}
