/*
 * Turns input into a page result and stores it in the page's data source. A JSONObject is first
 * loaded through the CardDataLoader registered under the page manager's service token, while a
 * TaskResult skips loading. Both then pass through ResultHandler, which may reset the page manager
 * before setting the result. Any other input is logged and gives null instead of a task.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Renders a page from JSON data or from an already loaded result.
 *
 */
public class RenderPageTransformer<T> implements TaskProcessor<T, Void> {
    private static final String TAG = "RenderPage";

    @Override
    public Task<Void> process(PageState pageState, T params) {
        if (params instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) params;
            CardDataLoader pageLoadStringModule =
                FlexLayoutRegistry.getInstance(pageState.getContext()).getServiceByToken(CardDataLoader.class,
                    pageState.getPageManager().getServiceToken());
            // Without a loader registered for this token the JSON cannot be loaded, so this throws
            // at once instead of building a chain.
            if (pageLoadStringModule == null) {
                throw new IllegalArgumentException("must register FLPageLoadService " + "before call it");
            }
            return TaskChain.from(jsonObject)
                    .then((PageState nestState, JSONObject nestJsonObject) -> loadPage(pageLoadStringModule, nestState,
                            nestJsonObject))
                    .then(new ResultHandler())
                    .run(pageState);
        } else if (params instanceof TaskResult) {
            return TaskChain.from((TaskResult) params)
                    .then(new ResultHandler())
                    .run(pageState);
        }
        HiLog.warn(TAG, "data is invalid");
        return null;
    }

    private static Task loadPage(CardDataLoader pageLoadStringModule, PageState pageState, JSONObject param) {
        return pageLoadStringModule.loadCardUpdate(pageState.getContext(), pageState.getCardData(), param);
    }

    private static class ResultHandler implements TaskProcessor<TaskResult, Void> {
        @Override
        public Task<Void> process(PageState pageState, TaskResult result) {
            // The reset check runs before the result is stored, so the stored result always
            // follows any reset.
            if (pageState.getPageManager().shouldReset()) {
                pageState.getPageManager().reset();
            }
            pageState.getDataSource()
                    .setResult(result);
            return TaskUtils.fromResult(null);
        }
    }
}
