package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Finds the module bootstraps of the app and registers them. A bootstrap is a class with a
 * static method that takes a {@link ModuleRegistry} and registers its module there, and a static
 * method without arguments that gives the module name. Bootstraps that are not in the build are
 * skipped.
 */
class RemoteModuleLoader {
    private static final String TAG = "RemoteModuleLoader";

    /**
     * The module bootstraps of the app.
     */
    static final String[] BOOTSTRAPS = {
        "com.huawei.hmf.md.bootstrap.CommerceJssdkModuleBootstrap",
        "com.huawei.hmf.md.bootstrap.DetailPageModuleBootstrap",
        "com.huawei.hmf.md.bootstrap.GameComponentLiteModuleBootstrap",
        "com.huawei.hmf.md.bootstrap.gep_game_componentModuleBootstrap",
        "unnamed.AdMonitorModule",
        "unnamed.CommerceAdsRegistrar",
        "unnamed.CommerceComplianceModule",
        "unnamed.CommerceConfigRegistrar",
        "unnamed.CommerceNativeRegistrar",
        "unnamed.CommercePromotionModule",
        "unnamed.EventDispatcherRegistry",
        "unnamed.JMessageRegistrar",
        "unnamed.ThirdRomHelper",
    };

    private static Class<?> load(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            Logger.w(TAG, "module bootstrap not built: " + className);
            return null;
        }
    }

    private static Method staticMethod(Class<?> type, Class<?> returnType, Class<?>... params) {
        for (Method method : type.getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && Modifier.isPublic(method.getModifiers())
                    && java.util.Arrays.equals(method.getParameterTypes(), params)
                    && (returnType == null || returnType == method.getReturnType())) {
                return method;
            }
        }
        return null;
    }

    /**
     * Registers every bootstrap's module in the registry.
     */
    void register(ModuleRegistry registry) {
        for (String className : BOOTSTRAPS) {
            Class<?> bootstrap = load(className);
            Method method = bootstrap == null ? null : staticMethod(bootstrap, null, ModuleRegistry.class);
            if (method == null) {
                continue;
            }
            try {
                method.invoke(null, registry);
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                Logger.e(TAG, "cannot register module of " + className, e);
            }
        }
    }

    /**
     * The bootstrap class of the module with the given name; null when there is none.
     */
    Object getRemoteModuleBootstrap(String moduleName) {
        for (String className : BOOTSTRAPS) {
            Class<?> bootstrap = load(className);
            Method nameMethod = bootstrap == null ? null : staticMethod(bootstrap, String.class);
            if (nameMethod == null) {
                continue;
            }
            try {
                if (moduleName != null && moduleName.equals(nameMethod.invoke(null))) {
                    return bootstrap;
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                Logger.w(TAG, "cannot read module name of " + className);
            }
        }
        return null;
    }
}
