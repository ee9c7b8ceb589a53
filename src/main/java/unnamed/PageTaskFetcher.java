/*
 * Loads a page by passing the state's card data to the handler given at construction and returning
 * that handler's task; the second argument is ignored.
 */
package unnamed;

/**
 * 页面加载程序
 *
 */
public class PageTaskFetcher implements TaskProcessor<Void, TaskResult> {
    private final AbstractTaskHandler repository;

    public PageTaskFetcher(AbstractTaskHandler repository) {
        this.repository = repository;
    }

    @Override
    public Task<TaskResult> process(PageState state, Void unused) {
        return repository.load(state.getCardData());
    }
}
