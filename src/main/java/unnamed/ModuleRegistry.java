package unnamed;

/**
 * Registry of the modules of the process, by module name.
 */
public interface ModuleRegistry {
    /**
     * The module registry of the process.
     */
    static ModuleRegistry getInstance() {
        return ServiceManager.getInstance();
    }

    /**
     * Adds a module under its name.
     */
    void register(String moduleName, AbstractModuleProtocol module);

    /**
     * The handler that creates the services of a module; null for an unknown name.
     */
    ProtocolHandler lookup(String moduleName);

    /**
     * The binding of a class in the registered modules: the one bound under the class's name, else
     * the first one whose class it is; null when no module binds it.
     */
    ClassHolder findModule(Class<?> type);
}
