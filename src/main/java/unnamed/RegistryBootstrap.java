package unnamed;

/**
 * Makes sure the modules are registered before a service registry looks one up.
 */
final class RegistryBootstrap {
    private RegistryBootstrap() {
    }

    static void init() {
        ServiceManager.initAll();
    }
}
