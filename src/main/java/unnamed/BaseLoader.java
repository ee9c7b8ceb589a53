package unnamed;

/**
 * Loads one page of cards and hands the result to a callback.
 *
 * @param <T> the page's response
 */
public abstract class BaseLoader<T> {
    /**
     * @return the key of the page this loader loads
     */
    protected abstract String getPageId();

    /**
     * Loads the page; the callback hears the response or why there is none.
     *
     * @param callback the callback
     */
    public abstract void loadPage(Callback<T> callback);

    /**
     * Hears how a page load ended.
     *
     * @param <T> the page's response
     */
    public interface Callback<T> {
        void onSuccess(T response);

        void onFailure(String code);
    }
}
