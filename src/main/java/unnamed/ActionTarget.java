package unnamed;

/**
 * 方法的执行目标信息: the method that an action invocation runs.
 */
public class ActionTarget {
    private final String method;

    public ActionTarget(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    @Override
    public String toString() {
        return "Method='" + method + '\'';
    }
}
