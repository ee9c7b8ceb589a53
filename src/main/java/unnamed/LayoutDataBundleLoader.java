/*
 * Builds a page bundle task: a JSON request holding the given type and an empty data object is
 * parsed by the supplied parser, and the parsed result is wrapped into a PageBundle task.
 */
package unnamed;

import org.json.JSONObject;

class LayoutDataBundleLoader extends AbstractTaskHandler {
    private static final String TAG = "LayoutDataBundleLoader";
    private JSONObject json = new JSONObject();

    LayoutDataBundleLoader(String type) {
        try {
            json.put("type", type);
            json.put("data", new JSONObject());
        } catch (Exception e) {
            HiLog.warn(TAG, "LayoutDataBundleLoader, e: " + e.getMessage());
        }
    }

    private static Task toTask(ParsedResult page) {
        return TaskUtils.fromResult(new PageBundle(page));
    }

    @Override
    public Task<TaskResult> load(PageParser parserSource) {
        return TaskChain.of(json)
                .then(parserSource::parse)
                .then(LayoutDataBundleLoader::toTask)
                .build();
    }
}
