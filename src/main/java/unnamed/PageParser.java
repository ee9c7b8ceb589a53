package unnamed;

import android.os.Looper;
import android.text.TextUtils;

import com.huawei.flexiblelayout.parser.ParseException;
import com.huawei.page.exception.FLPageException;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses pages json data: an array of page objects, each with an "id".
 *
 * Pages json data format:<br>
 * <code>[
 *     {"id": "id_1", ...},
 *     {"id": "id_2", ...},
 *     ... ...
 *     {"id": "id_n", ...}
 * ]</code>
 */
public class PageParser extends DataParser {
    private static final String TAG = "PageParser";

    public PageParser(FlexLayoutRegistry layoutRegistry) {
        super(layoutRegistry);
        // The page's own tags (frame, tabs, flow list...) must be known before a page is parsed.
        PageTagRegistry.getInstance().registerComponents(layoutRegistry);
    }

    /**
     * Holder idiom: the two-thread pool is created only when runTask first runs on the main
     * thread.
     */
    private static class ExecutorHolder {
        private static final Executor executor = Executors.newFixedThreadPool(2);
    }

    @Override
    public Task<TaskResult> parseData(JSONArray data) {
        return parseData(data, null);
    }

    @Override
    public Task<TaskResult> parseData(JSONArray data, String pageId) {
        // Taken before parsing starts, so the reported elapse covers parsing and the page fetch.
        long analyticsTS = System.currentTimeMillis();
        TaskCompletionSource<TaskResult> taskSource = new TaskCompletionSource<>();
        // The Task returned by runTask is ignored. Success or failure reaches callers only through
        // taskSource.
        runTask(() -> parsePages(data, pageId, taskSource));

        Task<TaskResult> task = taskSource.getTask();
        addTaskListeners(task, pageId, analyticsTS);
        return task;
    }

    /**
     * Parse pages from pagesData and fetch the page with the given pageId,
     * or the first page's id when pageId is empty.
     *
     * @param pagesData pages array data.
     * @param pageId page id.
     * @param taskSrc task completion task source.
     * @return null.
     * @throws Exception if error occurred.
     */
    private Void parsePages(JSONArray pagesData,
            String pageId, TaskCompletionSource<TaskResult> taskSrc) throws Exception {
        try {
            // A null or empty array fails the task instead of completing it empty.
            if (pagesData == null || pagesData.length() == 0) {
                throw ParseExceptions.create("parsePages, Not found pages or empty.");
            }

            // Every page is registered as pending before the requested one is fetched. A
            // non-object element gives a null pageData and fails in parsePage. Any failure aborts
            // the whole batch, but pages already registered stay registered.
            for (int i = 0; i < pagesData.length(); ++i) {
                JSONObject pageData = pagesData.optJSONObject(i);
                parsePage(pageData);
            }

            if (TextUtils.isEmpty(pageId)) {
                // With no pageId given, the first page's id is used.
                pageId = pagesData.optJSONObject(0).optString("id");
            }

            if (TextUtils.isEmpty(pageId)) {
                throw ParseExceptions.create("parsePage, Not found 'id' or empty.");
            }
            PageRepository.fetchPage(pageId, taskSrc);
        } catch (Exception ex) {
            // Every failure is wrapped with error code -1, so reportFailure records it as result 1
            // with code -1.
            FLPageException e = new FLPageException(
                    -1, "parse, Exception when parsing pagesData.", ex);
            Logger.error(TAG, e.getMessage());
            taskSrc.setException(e);
        }
        // Returns null only to satisfy Callable; the outcome is delivered through taskSrc.
        return null;
    }

    private void addTaskListeners(Task<TaskResult> task,
            final String pageId, final long analyticsTS) {
        task.addOnSuccessListener(ExecutorUtils.immediate(),
                        data -> reportSuccess(pageId, analyticsTS, data))
                .addOnFailureListener(ExecutorUtils.immediate(),
                        e -> reportFailure(pageId, analyticsTS, e));
    }

    private void reportSuccess(String pageId, long analyticsTS, TaskResult data) {
        new BaseEvent.PageEvent()
                .relationId(String.valueOf(hashCode()))
                .pageId(pageId)
                .result(0)
                .elapse(System.currentTimeMillis() - analyticsTS)
                .track(ContextHolder.getContext());
    }

    private void reportFailure(String pageId,
            long analyticsTS, Exception exception) {
        // Failures that are not FLPageException are not tracked. An error code of 0 is reported as
        // result 2, with the response code in its place.
        if (exception instanceof FLPageException) {
            FLPageException e = (FLPageException) exception;
            int result = 1;
            int errorCode = e.getErrorCode();
            String message = e.getMessage();
            if (e.getErrorCode() == 0) {
                result = 2;
                errorCode = e.getResponseCode();
            }
            new BaseEvent.PageEvent()
                    .relationId(String.valueOf(hashCode()))
                    .pageId(pageId)
                    .result(result)
                    .errorCode(errorCode)
                    .errorMsg(message)
                    .elapse(System.currentTimeMillis() - analyticsTS)
                    .track(ContextHolder.getContext());
        }
    }

    private void parsePage(JSONObject pageData) throws ParseException {
        String pageId = pageData.optString("id");

        if (TextUtils.isEmpty(pageId)) {
            throw ParseExceptions.create("parsePageInternal, Not found 'id' or empty.");
        }

        PageRepository.putPendingTask(pageId, parse(pageData));
    }

    /**
     * Runs the callable directly when off the main thread, otherwise on a background executor.
     *
     * @param callable callable
     * @param <TResult> data
     * @return Task
     */
    static <TResult> Task<TResult> runTask(Callable<TResult> callable) {
        // Off the main thread the callable runs through TaskUtils.call; on the main thread it is
        // handed to the two-thread pool.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return TaskUtils.call(callable);
        }
        return TaskUtils.callInBackground(ExecutorHolder.executor, callable);
    }
}
