package unnamed;

/**
 * A reference to a node of the layout data tree. A node is a reference to itself, so it can be
 * handed to its children as their parent reference.
 *
 * @param <T> node type
 */
public interface NodeReference<T> {
    /**
     * The node this reference points at.
     */
    @SuppressWarnings("unchecked")
    default T get() {
        return (T) this;
    }

    /**
     * The parent of the referenced node, or null.
     */
    T getParent();
}
