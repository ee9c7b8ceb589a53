package unnamed;

/**
 * Handles a call made through a {@link CallbackWrapper}, such as an event of a node.
 */
public interface CallHandler {
    /**
     * @param data what the call carries
     * @return the call's result, or null
     */
    Object call(CallbackWrapper.Payload data);
}
