/*
 * Loads a page by id into this frame. loadPage builds a fresh PageInstanceManager whose loader is
 * a StringPageLoader for that id and whose lifecycle owner is the Activity behind the view's
 * context, then attaches the frame, which starts the load. StringPageLoader turns the parser's
 * ParsedResult task into the TaskResult task that the manager waits on.
 */
package com.huawei.page;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import unnamed.Task;
import androidx.lifecycle.LifecycleOwner;
import unnamed.TaskCompletionSource;
import androidx.annotation.NonNull;
import unnamed.FlexTemplateManager;
import unnamed.PageBundle;
import unnamed.ParsedResult;
import unnamed.TaskResult;
import unnamed.AbstractTaskHandler;
import unnamed.FlexLayoutRegistry;
import unnamed.PageParser;

public class PageFrame extends Frame {
    private PageInstanceManager instanceManager;

    public PageFrame(@NonNull Context context) {
        super(context);
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity, which is cast to LifecycleOwner
     * and so must implement it. Returns null when there is none, and the manager then skips
     * lifecycle auto-management.
     */
    private static LifecycleOwner findActivity(Context context) {
        if (context instanceof Activity) {
            return (LifecycleOwner) context;
        } else {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (LifecycleOwner) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }

            return null;
        }
    }

    private AbstractTaskHandler createLoader(String pageId) {
        return new StringPageLoader(pageId);
    }

    public void removeStoredPage(String pageId) {
        FlexTemplateManager.getInstance(FlexLayoutRegistry.getInstance(this.getContext())).addTemplate(pageId);
    }

    public void loadPage(String pageId) {
        // No store is given, so each call builds a new, unbound manager, and the attach below
        // bootstraps it.
        PageInstanceManager.Builder builder = PageInstanceManager.builder(this.getContext()).setLifecycleOwner(findActivity(this.getContext())).setLoader(this.createLoader(pageId));
        this.instanceManager = builder.build();
        this.attachTo(this.instanceManager);
    }

    public PageInstanceManager getPageInstanceManager() {
        return this.instanceManager;
    }

    public static class StringPageLoader extends AbstractTaskHandler {
        private final String pageId;

        public StringPageLoader(String pageId) {
            this.pageId = pageId;
        }

        /**
         * A success wraps the ParsedResult in a PageBundle; a failure passes the parser's
         * exception on unchanged.
         */
        private static void transferResult(TaskCompletionSource<TaskResult> completionSource, Task<ParsedResult> task) {
            if (task.isSuccessful()) {
                completionSource.setResult(new PageBundle(task.getResult()));
            } else {
                completionSource.setException(task.getException());
            }

        }

        @Override
        public Task<TaskResult> load(PageParser dataManager) {
            // The returned task completes only when the parse task does.
            TaskCompletionSource<TaskResult> completionSource = new TaskCompletionSource<>();
            dataManager.parse(this.pageId).addOnCompleteListener(parseTask -> transferResult(completionSource, parseTask));
            return completionSource.getTask();
        }
    }
}
