package com.huawei.flexiblelayout.services.loadmore;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.page.exception.FLPageException;

import unnamed.BindingInfo;
import unnamed.LoadMoreBinderHolder;
import unnamed.JsonMap;
import unnamed.NodeDataBinder;
import unnamed.Task;
import unnamed.TaskCompletionSource;
import unnamed.TaskHandler;

/**
 * The task of a load-more node: it loads more items through the binder that the layout's
 * {@link LoadMoreBinderHolder} service holds. The list starts it when the node comes near the end of what
 * is shown.
 */
public class LoadMoreTaskHandler extends TaskHandler {
    private FLayout layout;
    private FLNodeData node;
    private Task<?> running;

    public LoadMoreTaskHandler(JsonMap params) {
        super(params);
    }

    /**
     * Starts loading more for the node of the layout, unless a load is running.
     */
    public void start(FLayout layout, FLNodeData node) {
        if (isRunning()) {
            return;
        }
        this.layout = layout;
        this.node = node;
        start();
    }

    public boolean isRunning() {
        return running != null && !running.isComplete();
    }

    @Override
    protected Task<?> execute() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        running = source.getTask();
        LoadMoreBinderHolder holder = layout != null
                ? layout.getEngine().getServiceByToken(LoadMoreBinderHolder.class, layout) : null;
        NodeDataBinder binder = holder != null ? holder.getData() : null;
        if (binder == null) {
            source.setException(new FLPageException(8, "load more: no binder"));
            return running;
        }
        binder.bind(layout, getParams(), node, new BindingInfo() {
            @Override
            public void onSuccess() {
                source.setResult(null);
            }

            @Override
            public void onFailure(Exception exception) {
                source.setException(exception);
            }
        });
        return running;
    }
}
