/*
 * Module definition with no startup work; registration is left to the parent class.
 */
package unnamed;

public class StartupModule extends ModuleDefinition {
    @Override
    protected void initialize() {
    }

    @Override
    protected ModuleContext register() {
        return super.register();
    }
}
