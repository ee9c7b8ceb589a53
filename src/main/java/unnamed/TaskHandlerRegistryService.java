package unnamed;

/**
 * Makes task handlers by task type.
 */
public interface TaskHandlerRegistryService {
    /**
     * A new handler of the type with the parameters, or null when the type is not registered.
     */
    TaskHandler createHandler(String taskType, JsonMap data);

    void register(String type, Class<? extends TaskHandler> handlerClazz);
}
