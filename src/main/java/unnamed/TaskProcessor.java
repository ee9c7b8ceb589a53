package unnamed;

/**
 * One step of a page chain ({@link TaskChain#then(TaskProcessor)}): turns the result of the step
 * before into a task, knowing the page it works for.
 *
 * @param <T> what the step takes
 * @param <R> what its task gives
 */
public interface TaskProcessor<T, R> {
    /**
     * @param state the page
     * @param input the result of the step before
     * @return the step's task; null counts as a task that gives null
     */
    Task<R> process(PageState state, T input);
}
