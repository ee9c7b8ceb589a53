package unnamed;

/**
 * Base of the handlers of a node's task (such as loading more items), made by type through the
 * task handler registry with the task's parameters.
 */
public abstract class TaskHandler {
    private final JsonMap params;

    private Task<?> task;

    protected TaskHandler(JsonMap params) {
        this.params = params != null ? params : JsonUtils.createEmpty();
    }

    public JsonMap getParams() {
        return params;
    }

    /**
     * Runs the task; a task already running is left to finish and its result is no longer kept.
     */
    public void start() {
        task = execute();
    }

    /**
     * Runs the task again, e.g. after it failed.
     */
    public void retry() {
        start();
    }

    /**
     * @return whether the last run has finished, well or not
     */
    public boolean isCompleted() {
        return task != null && task.isComplete();
    }

    /**
     * @return whether the last run has finished well
     */
    public boolean isSuccessful() {
        return task != null && task.isComplete() && task.isSuccessful();
    }

    /**
     * @return why the last run failed, or null
     */
    public Exception getException() {
        return task == null || !task.isComplete() ? null : task.getException();
    }

    /**
     * Starts one run of the task.
     *
     * @return the run
     */
    protected abstract Task<?> execute();
}
