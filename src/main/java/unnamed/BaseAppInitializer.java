/*
 * A ModuleDefinition whose initialize and register only defer to the superclass, adding nothing of
 * their own.
 */
package unnamed;

public class BaseAppInitializer extends ModuleDefinition {

    public BaseAppInitializer() {}
    
    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    protected ModuleContext register() {
        return super.register();
    }
}
