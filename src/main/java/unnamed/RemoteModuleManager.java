/*
 * Static facade over one RemoteModuleLoader, created when the class initializes, through which
 * module bootstraps are registered and later looked up by module name.
 */
package unnamed;

public class RemoteModuleManager {
    static RemoteModuleLoader moduleManager;

    static {
        moduleManager = new RemoteModuleLoader();
    }

    /**
     * 通过moduleName获取指定module对应的Manager类(ModuleBootstrap的实现类)
     *
     * @param moduleName 对应的module-name
     * @return 返回指定Manager类实例
     */
    public static Object getRemoteModule(String moduleName) {
        return moduleManager.getRemoteModuleBootstrap(moduleName);
    }

    /**
     * 注册ModuleManager
     *
     * @param registry 指定moduleName的Manager实例
     */
    public static void registerModule(ModuleRegistry registry) {
        moduleManager.register(registry);
    }
}
