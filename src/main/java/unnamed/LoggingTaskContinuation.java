/*
 * Saves each non-null JSON result to a cache file named by tag, then passes the same object, null
 * included, on as a completed task.
 */
package unnamed;

import org.json.JSONObject;

public class LoggingTaskContinuation implements TaskProcessor<JSONObject, JSONObject> {

    private final String tag;

    public LoggingTaskContinuation(String tag) {
        this.tag = tag;
    }

    @Override
    public Task<JSONObject> process(PageState pageState, JSONObject jsonObject) {
        if (jsonObject != null) {
            CacheFileIo.writeJsonFile(tag, jsonObject);
        }

        return TaskUtils.fromResult(jsonObject);
    }

}
