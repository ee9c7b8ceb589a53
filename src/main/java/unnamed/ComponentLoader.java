package unnamed;

/**
 * Gets a service of a module from the module registry by module name and interface.
 */
public final class ComponentLoader {
    private static final String TAG = "ComponentLoader";

    private ComponentLoader() {
    }

    /**
     * The module's service implementing the interface; null when the module or the service is
     * unknown.
     */
    public static <T> T load(String moduleName, Class<T> type) {
        ProtocolHandler handler = ServiceManager.getInstance().lookup(moduleName);
        if (handler == null) {
            Logger.w(TAG, "module not registered: " + moduleName);
            return null;
        }
        return handler.create(type);
    }

    /**
     * The instance for a binding of a module that lives in another process, made once per bound
     * class and kept in the cache. A bound interface gets a stand-in whose calls go through the
     * invoker (named by their {@link AnnotatedCall} path, else by the method name); a bound class
     * is created with its constructor that takes the invoker, else with its no-argument one.
     */
    @SuppressWarnings("unchecked")
    public static <T> T load(ComponentCache cache, ClassHolder holder, RemoteTransport invoker)
            throws ReflectiveOperationException {
        Class<?> type = holder.getType();
        Object instance = cache.get(type);
        if (instance != null) {
            return (T) instance;
        }
        if (type.isInterface()) {
            instance = remoteStandIn(type, invoker);
        } else {
            try {
                java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor(RemoteTransport.class);
                constructor.setAccessible(true);
                instance = constructor.newInstance(invoker);
            } catch (NoSuchMethodException e) {
                java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            }
        }
        return (T) cache.putIfAbsent(type, instance);
    }

    private static Object remoteStandIn(Class<?> type, RemoteTransport invoker) {
        final RemoteInvoker caller = new RemoteInvoker(invoker);
        final String service = type.getName();
        return java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return service + "@remote";
                        }
                    }
                    AnnotatedCall call = method.getAnnotation(AnnotatedCall.class);
                    String name = call != null ? call.value() : method.getName();
                    ReturnTypeToken<?> retType = method.getReturnType() == void.class
                            ? null : ReturnTypeToken.ofType(method.getGenericReturnType());
                    return caller.invoke(service, name, retType, args == null ? new Object[0] : args);
                });
    }

    public static <T> T getService(String moduleName, Class<T> type) {
        return load(moduleName, type);
    }
}
