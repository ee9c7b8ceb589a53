package unnamed;

/**
 * The one module registry of the process.
 */
final class ModuleRepository extends ModuleProtocolRegistry implements ServiceManager {
    private static volatile ModuleRepository instance;

    private ModuleRepository() {
        super(true);
    }

    static ModuleRepository get() {
        ModuleRepository repository = instance;
        if (repository == null) {
            synchronized (ModuleRepository.class) {
                if (instance == null) {
                    instance = new ModuleRepository();
                }
                repository = instance;
            }
        }
        return repository;
    }
}
