/*
 * Keeps a lock-guarded static map of pending parse tasks keyed by page id. A producer registers a
 * task with putPendingTask. getPage removes that task and completes a new task, either with a
 * PageBundle on success or with the same exception on failure. Since fetching removes the entry,
 * each registered task can be fetched only once. A second getPage for that id fails with error
 * code 8 unless a task has been put again.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.text.TextUtils;

import com.huawei.page.exception.FLPageException;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面仓库
 *
 */

public class PageRepository
{
    /**
     * A plain HashMap that every method reads and writes only while holding lock; putting an id
     * that is already present replaces the earlier task.
     */
    private static final Map<String, Task<ParsedResult>> pendingTasks = new HashMap();

    private static final Object lock = new Object();

    private static final String TAG = "PageRepository";

    /**
     * 获取页面
     */
    @NonNull
    public static Task<TaskResult> getPage(final String pageId)
    {
        return fetchPage(pageId, new TaskCompletionSource<>());
    }

    @NonNull
    static Task<TaskResult> fetchPage(final String pageId,
                                         final TaskCompletionSource<TaskResult> source)
    {
        // A null or empty id fails at once with a separate task carrying code 4, and the passed
        // source is left untouched.
        if (TextUtils.isEmpty(pageId))
        {
            return TaskUtils.fromException(new FLPageException(4,
                    "pageId must not be null or empty"));
        }

        // The task is removed, not just read, so two concurrent fetches of one id cannot both
        // receive it.
        Task<ParsedResult> task = removePendingTask(pageId);
        if (task == null)
        {
            source.setException(new FLPageException(8,
                    "failed to get the page by pageId: " + pageId));
            return source.getTask();
        }

        task.addOnSuccessListener(ExecutorUtils.immediate(), new OnSuccessListener<ParsedResult>()
        {
            @Override
            public void onSuccess(ParsedResult parsed)
            {
                source.setResult(new PageBundle(parsed, pageId));
            }
        });
        task.addOnFailureListener(ExecutorUtils.immediate(), new OnFailureListener()
        {
            @Override
            public void onFailure(Exception e)
            {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    static void putPendingTask(String pageId, Task<ParsedResult> task)
    {
        if ((TextUtils.isEmpty(pageId)) || (task == null))
        {
            return;
        }
        synchronized (lock)
        {
            pendingTasks.put(pageId, task);
        }
    }

    static Task<ParsedResult> removePendingTask(String pageId)
    {
        if (TextUtils.isEmpty(pageId))
        {
            return null;
        }
        synchronized (lock)
        {
            return pendingTasks.remove(pageId);
        }
    }

    /**
     * This only reports whether a task is waiting; unlike removePendingTask, it leaves the task in
     * place.
     */
    public static boolean hasPendingTask(String pageId)
    {
        if (TextUtils.isEmpty(pageId))
        {
            return false;
        }
        synchronized (lock)
        {
            return pendingTasks.containsKey(pageId);
        }
    }
}
