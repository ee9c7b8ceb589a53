package unnamed;

/**
 * Callbacks of a resource fetch.
 */
public final class ResourceCallbacks {
    private ResourceCallbacks() {
    }

    public interface Listener<T> extends ResourceLoader.ResourceCallback<T> {
    }
}
