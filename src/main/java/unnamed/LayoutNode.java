package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A data node in the layout data tree.
 *
 * <p>
 * Gives access to the node's data object, its parent and child nodes and the controller of its view.
 *
 */
public abstract class LayoutNode<T> {
    /** Original data object. */
    protected final T data;
    /**
     * Callbacks registered before the node is ready wait in the list below; once it is ready, they
     * run at once instead.
     */
    private boolean ready = false;
    private final List<ReadyCallback<T>> readyCallbacks = new ArrayList<>();

    /**
     * Constructs a data node with the specified data object.
     *
     * @param data A data object.
     */
    public LayoutNode(@NonNull T data) {
        this.data = data;
    }

    /**
     * Obtain a data node for a card.
     *
     * @param card A card.
     * @return A data node.
     */
    @NonNull
    public static LayoutNode<com.huawei.flexiblelayout.data.LayoutNode> of(@NonNull FlexCard<?> card) {
        return DataFactoryHolder.getInstance().createNode(card);
    }

    /**
     * Sets the ready state; when ready, notifies the pending callbacks. Pending callbacks are dropped either way.
     *
     * @param ready ready.
     */
    protected void setReady(boolean ready) {
        this.ready = ready;
        if (ready) {
            // Iterates over a copy, so a callback that calls setReady and clears the list does not
            // break the loop.
            List<ReadyCallback<T>> callbacks = new ArrayList<>(readyCallbacks);
            for (ReadyCallback<T> callback : callbacks) {
                callback.onReady(this);
            }
        }
        // Also runs when ready is false, so setReady(false) discards waiting callbacks and a later
        // setReady(true) will not call them.
        readyCallbacks.clear();
    }

    /**
     * Query nodes based on certain conditions.
     *
     * @param resolver Query conditions.
     * @return The data node that meets the conditions, or null otherwise.
     */
    @Nullable
    public LayoutNode<T> find(@NonNull ResultWrapper resolver) {
        return resolver.resolve(this);
    }

    /**
     * Collects all nodes that meet the conditions.
     *
     * @param resolver  Query conditions.
     * @return List of all qualified nodes.
     */
    @NonNull
    public List<LayoutNode<T>> findAll(@NonNull ResultWrapper resolver) {
        return resolver.resolveAll(this);
    }

    /**
     * Returns the data object of the data node.
     *
     * @return data.
     */
    @NonNull
    public T getData() {
        return data;
    }

    /**
     * Returns a list of all child nodes of this node.
     *
     * @return Child node list.
     */
    public abstract List<LayoutNode<T>> getChildren();

    /**
     * Returns the parent node of this data node.
     *
     * @return Parent node.
     */
    public abstract LayoutNode<T> getParent();

    /**
     * Get the view controller corresponding to the node.
     *
     * @param <CTRL> Controller type.
     * @return Controller, it may be null.
     */
    @Nullable
    public abstract <CTRL> CTRL getController();

    /**
     * Calls the callback synchronously when the node is already ready, otherwise queues it until
     * setReady(true). Nothing here guards concurrent calls.
     */
    public void onReady(ReadyCallback<T> callback) {
        if (ready) {
            callback.onReady(this);
        } else {
            readyCallbacks.add(callback);
        }
    }

    public interface ReadyCallback<T> {
        void onReady(LayoutNode<T> node);
    }
}
