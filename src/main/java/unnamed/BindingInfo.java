package unnamed;

/**
 * Told how binding a node's data ended.
 */
public interface BindingInfo {
    void onSuccess();

    void onFailure(Exception exception);
}
