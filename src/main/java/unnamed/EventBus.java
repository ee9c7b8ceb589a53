package unnamed;

/**
 * Calls made by name from layout expressions to methods of registered objects.
 */
public final class EventBus {
    private EventBus() {
    }

    /**
     * A method found by name, bound to its object.
     */
    public interface MethodInvoker {
        /**
         * Calls the method with the evaluation's context and the arguments.
         */
        Object invoke(DataContext context, Object... args) throws Exception;
    }
}
