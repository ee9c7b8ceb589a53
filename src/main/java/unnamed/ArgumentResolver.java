package unnamed;

/**
 * Finds the method to call for a name.
 */
public interface ArgumentResolver {
    /**
     * The method of the name, or null.
     */
    EventBus.MethodInvoker resolve(String method);
}
