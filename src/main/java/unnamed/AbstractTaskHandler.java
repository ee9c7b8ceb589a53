package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Loads a page: it gives the task of the page's data, parsed with the page parser it is given.
 */
public abstract class AbstractTaskHandler {
    /**
     * Loads the page with the parser.
     */
    public abstract Task<TaskResult> load(PageParser parser);

    /**
     * A loader of the page described by a page object of the page configuration.
     */
    public static AbstractTaskHandler createPageConfig(Context context, JSONObject page) {
        return new JsonTaskProvider(context, page);
    }

    /**
     * A loader of the page with the id, whose data the card data loader fetches; the node is the
     * one the page is loaded for. Without a card data loader the load fails.
     */
    public static AbstractTaskHandler create(Context context, String pageId, CardDataLoader dataLoader,
            com.huawei.flexiblelayout.data.LayoutNode node) {
        return new AbstractTaskHandler() {
            @Override
            public Task<TaskResult> load(PageParser parser) {
                if (dataLoader == null) {
                    return TaskUtils.fromException(new com.huawei.page.exception.FLPageException(-1,
                            "no card data loader for page " + pageId));
                }
                return TaskChain.of(new PageRequest(pageId))
                        .then(request -> dataLoader.loadCardData(context, request, node))
                        .then(parser::parse)
                        .then(result -> TaskUtils.fromResult((TaskResult) new PageBundle(result)))
                        .toTask();
            }
        };
    }

    /**
     * A loader of the layout data given.
     */
    public static AbstractTaskHandler createDataSource(Context context, JSONObject layoutData) {
        return new JsonTaskProvider(context, layoutData);
    }
}
