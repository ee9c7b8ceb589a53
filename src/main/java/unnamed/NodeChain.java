package unnamed;

/**
 * A chain of animated items in which each follows its neighbour; one of them is the current one,
 * which the others follow.
 *
 * @param <T> the kind of link
 */
public abstract class NodeChain<T extends ChainNode> {
    public abstract int size();

    /**
     * @return the link at index, or null when there is none
     */
    public abstract T getNode(int index);

    /**
     * @return the link that the others follow, or null
     */
    public abstract T getCurrent();

    /**
     * @return the link after node, or null
     */
    public abstract T getNext(T node);

    /**
     * @return the link before node, or null
     */
    public abstract T getPrevious(T node);

    /**
     * Called when node has joined the chain; a chain that sets its links up does it here.
     */
    protected void onNodeAdded(T node) {
    }
}
