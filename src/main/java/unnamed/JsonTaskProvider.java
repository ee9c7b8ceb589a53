/*
 * Builds a page-load task from a fixed JSON config. load chains the config through the given
 * parser, wraps the result in a PageBundle, and returns a task from TaskUtils.fromResult.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

class JsonTaskProvider extends AbstractTaskHandler {

    private final JSONObject config;

    JsonTaskProvider(final Context actx, final JSONObject conf) {
        config = conf;
    }

    private static Task wrapResult(ParsedResult res) {
        return TaskUtils.fromResult(new PageBundle(res));
    }

    @Override
    public Task<TaskResult> load(PageParser parser) {
        return TaskChain.of(config)
                .then(parser::parse)
                .then(res -> wrapResult(res))
                .toTask();
    }



}
