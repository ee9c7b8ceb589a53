/*
 * Module definition whose registration first starts the StartupManager for its context, then
 * registers normally.
 */
package unnamed;

public class BootstrapComponent extends ModuleDefinition {

    @Override
    protected void initialize() {

    }

    @Override
    protected ModuleContext register() {
        StartupManager.getInstance(getContext()).start();
        return super.register();
    }
}
