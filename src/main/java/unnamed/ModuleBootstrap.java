package unnamed;

/**
 * An {@link AbstractModuleProtocol} as the ad monitor bootstrap names it.
 */
public class ModuleBootstrap extends AbstractModuleProtocol {
    public ModuleBootstrap(ModuleDefinition definition, int type) {
        super(definition, type);
    }

    /**
     * Same as {@link #load}.
     */
    public void bootstrap(ModuleRegistry registry, String name, ModuleContext bindings) {
        load(registry, name, bindings);
    }
}
