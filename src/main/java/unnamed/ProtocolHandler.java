package unnamed;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates the services of one module. A service is found by the interface the caller asks for:
 * a binding named with the interface's full name, else one with the same simple name, else the
 * first binding whose class implements it. Each bound class is created once and then shared.
 */
public class ProtocolHandler {
    private static final String TAG = "ProtocolHandler";

    private final String moduleName;

    private final ModuleContext module;

    private final Map<Class<?>, Object> instances = new HashMap<>();

    public ProtocolHandler(String moduleName, ModuleContext module) {
        this.moduleName = moduleName;
        this.module = module;
    }

    public String getModuleName() {
        return moduleName;
    }

    public ModuleContext getModule() {
        return module;
    }

    /**
     * The service of the module that implements the interface; null when the module has none.
     */
    public <T> T create(Class<T> type) {
        return create(type, null);
    }

    /**
     * The service bound to an entry of the interface, or to the interface itself.
     */
    public <T> T create(Class<T> type, String entryName) {
        ClassHolder holder = find(type, entryName);
        if (holder == null) {
            Logger.w(TAG, moduleName + " has no service for " + type.getName());
            return null;
        }
        Object instance = resolve(holder);
        return type.isInstance(instance) ? type.cast(instance) : null;
    }

    /**
     * Whether the module binds a class for the interface (or the entry of it).
     */
    public boolean provides(Class<?> type, String entryName) {
        return find(type, entryName) != null;
    }

    /**
     * The page of the module whose activity is declared (with {@link RouteAlias}) under the
     * alias; null when the module has no such page.
     */
    @SuppressWarnings("unchecked")
    public com.huawei.hmf.services.ui.UIModule createUiModule(String alias) {
        for (ClassHolder candidate : module.getBindings()) {
            Class<?> type = candidate.getType();
            RouteAlias route = type.getAnnotation(RouteAlias.class);
            if (route != null && route.alias().equals(alias) && android.app.Activity.class.isAssignableFrom(type)) {
                return new com.huawei.hmf.services.ui.UIModule((Class<? extends android.app.Activity>) type,
                        route.protocol(), route.result());
            }
        }
        Logger.w(TAG, moduleName + " has no page " + alias);
        return null;
    }

    /**
     * The component the module offers under the path; null when nothing is bound to it.
     */
    public com.huawei.hmf.services.ui.ModuleComponent findComponent(String path) {
        ClassHolder holder = module.lookup(path);
        return holder == null ? null : new com.huawei.hmf.services.ui.ModuleComponent(this, holder);
    }

    public <T> T getService(Class<T> type) {
        return create(type);
    }

    public <T> T get(Class<T> type) {
        return create(type);
    }

    private ClassHolder find(Class<?> type, String entryName) {
        if (entryName != null) {
            ClassHolder holder = match(type, entryName);
            if (holder != null) {
                return holder;
            }
        }
        ClassHolder holder = match(type, null);
        if (holder != null) {
            return holder;
        }
        for (ClassHolder candidate : module.getBindings()) {
            // Pages (activities) are opened with createUiModule, never created as services.
            if (type.isAssignableFrom(candidate.getType())
                    && !android.app.Activity.class.isAssignableFrom(candidate.getType())) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * The binding whose interface has the type's full name, else its simple name.
     */
    private ClassHolder match(Class<?> type, String entryName) {
        ClassHolder holder = module.lookup(ModuleContext.key(type.getName(), entryName));
        if (holder != null) {
            return holder;
        }
        String wanted = ModuleContext.key(type.getSimpleName(), entryName);
        for (Map.Entry<String, ClassHolder> entry : module.entries().entrySet()) {
            String key = entry.getKey();
            if (wanted.equals(simpleName(key))) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * The key without its package: "a.b.Queue/mq" gives "Queue/mq".
     */
    private static String simpleName(String name) {
        if (name == null) {
            return "";
        }
        int slash = name.indexOf('/');
        int dot = name.lastIndexOf('.', slash < 0 ? name.length() : slash);
        return dot < 0 ? name : name.substring(dot + 1);
    }

    /**
     * The shared instance of a bound class, created with its no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    protected <T> T resolve(ClassHolder holder) {
        Class<?> type = holder.getType();
        synchronized (instances) {
            Object instance = instances.get(type);
            if (instance == null) {
                try {
                    Constructor<?> constructor = type.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    instance = constructor.newInstance();
                } catch (ReflectiveOperationException | RuntimeException e) {
                    Logger.e(TAG, "cannot create " + type.getName() + " of " + moduleName, e);
                    return null;
                }
                instances.put(type, instance);
            }
            return (T) instance;
        }
    }
}
