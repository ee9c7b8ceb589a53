package unnamed;

/**
 * How a page chain gets to its result: it runs for a page and hands on the chain holding its
 * task.
 *
 * @param <T> the chain's result type
 */
public interface ChainStep<T> {
    /**
     * @param state the page
     * @param callback told of the finished chain
     */
    void execute(PageState state, ResultListener<TaskChain<T>> callback);
}
