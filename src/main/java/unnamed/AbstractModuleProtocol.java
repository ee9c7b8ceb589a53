package unnamed;

/**
 * A module as the registry holds it: its definition, its kind, and the bindings its bootstrap
 * declared. The definition is set up the first time the module is used, so that the
 * application context is known by then.
 */
public class AbstractModuleProtocol {
    private final ModuleDefinition definition;

    private final int type;

    private String moduleName;

    private ModuleContext declared;

    private ModuleContext context;

    private ProtocolHandler handler;

    public AbstractModuleProtocol(ModuleDefinition definition, int type) {
        this.definition = definition;
        this.type = type;
    }

    /**
     * Adds the module to the registry under the name, with the bindings of its bootstrap.
     */
    public void load(ModuleRegistry registry, String name, ModuleContext bindings) {
        this.moduleName = name;
        this.declared = bindings != null ? bindings : ModuleContext.builder().build();
        registry.register(name, this);
    }

    /**
     * Same as {@link #load}.
     */
    public void register(ModuleRegistry registry, String name, ModuleContext bindings) {
        load(registry, name, bindings);
    }

    /**
     * Whether the module provides the interface (or the entry of it); used when a service
     * registry lists what a module exports.
     */
    public boolean register(Class<?> interfaceClass, String entryName) {
        return interfaceClass != null && getProtocolHandler().provides(interfaceClass, entryName);
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getType() {
        return type;
    }

    /**
     * The bindings the module exports, once it is set up.
     */
    public synchronized ModuleContext getContext() {
        if (context == null) {
            context = definition.attach(declared);
        }
        return context;
    }

    /**
     * The handler that creates the module's services; sets the module up on first use.
     */
    public synchronized ProtocolHandler getProtocolHandler() {
        if (handler == null) {
            handler = createHandler(moduleName, getContext());
        }
        return handler;
    }

    protected ProtocolHandler createHandler(String name, ModuleContext provider) {
        return new ProtocolHandler(name, provider);
    }
}
