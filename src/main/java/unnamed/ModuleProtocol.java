package unnamed;

/**
 * An {@link AbstractModuleProtocol} as the promotion bootstrap names it.
 */
public class ModuleProtocol extends AbstractModuleProtocol {
    public ModuleProtocol(ModuleDefinition definition, int type) {
        super(definition, type);
    }

    /**
     * Same as {@link #load}.
     */
    public void install(ModuleRegistry registry, String name, ModuleContext bindings) {
        load(registry, name, bindings);
    }
}
