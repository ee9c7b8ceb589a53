package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Registers the app's modules with the module repository once: each generated module bootstrap
 * that is part of the app registers its module.
 */
public final class ModuleInitializer {
    private static final String[] BOOTSTRAPS = {
        "com.huawei.hmf.md.bootstrap.GameComponentLiteModuleBootstrap",
        "com.huawei.hmf.md.bootstrap.gep_game_componentModuleBootstrap",
        "com.huawei.hmf.md.bootstrap.DetailPageModuleBootstrap",
        "com.huawei.hmf.md.bootstrap.CommerceJssdkModuleBootstrap"
    };

    private static volatile boolean initialized;

    private ModuleInitializer() {
    }

    public static synchronized void initialize(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        ServiceManager registry = ServiceManager.getRegistry();
        for (String name : BOOTSTRAPS) {
            try {
                Method register = Class.forName(name).getMethod("register", ModuleRegistry.class);
                register.invoke(null, registry);
            } catch (ReflectiveOperationException | LinkageError e) {
                Logger.warn("ModuleInitializer", "module bootstrap not loaded: " + name);
            }
        }
    }

    /**
     * True when the module repository has a module of this name.
     */
    public static boolean hasModule(String name) {
        return name != null && ServiceManager.getRepository() instanceof ModuleProtocolRegistry
            && ((ModuleProtocolRegistry) ServiceManager.getRepository()).find(name) != null;
    }
}
