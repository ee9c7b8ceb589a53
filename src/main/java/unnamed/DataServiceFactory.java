package unnamed;

/**
 * The engine service that makes the data service (the task) of a node from the service's name
 * and its request parameters; registered on the engine by the app.
 */
public interface DataServiceFactory {
    /**
     * The task of the named service, or null when the factory has no such service.
     */
    TaskHandler create(String serviceName, JsonMap params);
}
