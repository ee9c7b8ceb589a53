package unnamed;

/**
 * Registry of the modules of the process, by module name.
 */
public interface ModuleRegistry {
    /**
     * Adds a module under its name.
     */
    void register(String moduleName, AbstractModuleProtocol module);

    /**
     * The handler that creates the services of a module; null for an unknown name.
     */
    ProtocolHandler lookup(String moduleName);
}
