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
     * A loader of the layout data given.
     */
    public static AbstractTaskHandler createDataSource(Context context, JSONObject layoutData) {
        return new JsonTaskProvider(context, layoutData);
    }
}
