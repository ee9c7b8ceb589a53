package unnamed;

/**
 * The module registry of the process. The first call builds it and registers every module
 * bootstrap (see {@link RemoteModuleLoader}); a lookup by module name then gives the handler
 * of that module's services.
 */
public interface ServiceManager extends ModuleRegistry {
    static ServiceManager getInstance() {
        return ModuleRepository.get();
    }

    static ServiceManager getRepository() {
        return ModuleRepository.get();
    }

    static ServiceManager getRegistry() {
        return ModuleRepository.get();
    }

    /**
     * Builds the registry now, registering all modules.
     */
    static void initAll() {
        ModuleRepository.get();
    }
}
