/*
 * Module definition whose initialize does nothing and whose register returns the inherited
 * context.
 */
package unnamed;

public class DefaultModule extends ModuleDefinition {
    @Override
    protected void initialize() {
    }

    @Override
    protected ModuleContext register() {
        return super.register();
    }
}
