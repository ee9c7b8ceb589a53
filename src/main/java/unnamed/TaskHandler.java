package unnamed;

/**
 * Base of the handlers of a node's task (such as loading more items), made by type through the
 * task handler registry with the task's parameters.
 */
public abstract class TaskHandler {
    private final JsonMap params;

    protected TaskHandler(JsonMap params) {
        this.params = params != null ? params : JsonUtils.createEmpty();
    }

    public JsonMap getParams() {
        return params;
    }
}
