package unnamed;

import android.content.Context;

/**
 * Entry of the library parts to the application context and the module registry.
 */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context of the given context, unless one is kept already.
     */
    public static void init(Context context) {
        if (AppContext.getContext() == null) {
            AppContext.setContext(context);
        }
    }

    public Context getContext() {
        return AppContext.getContext();
    }

    /**
     * The handler of the named module; null for an unknown name.
     */
    public ProtocolHandler lookup(String moduleName) {
        return ServiceManager.getInstance().lookup(moduleName);
    }
}
