package unnamed;

import android.content.Context;

/**
 * The code side of a module: set up once when the module is first used, then asked for the bindings
 * (interface name to implementation) that it exports.
 */
public class ModuleDefinition {
    private ModuleContext moduleContext;

    /**
     * Called once by the module protocol, when the module is first used.
     */
    final ModuleContext attach(ModuleContext declared) {
        this.moduleContext = declared;
        initialize();
        ModuleContext exported = register();
        return exported != null ? exported : declared;
    }

    /**
     * Set-up work of the module; nothing by default.
     */
    protected void initialize() {
    }

    /**
     * The bindings the module exports; by default the ones its bootstrap declared.
     */
    protected ModuleContext register() {
        return moduleContext;
    }

    /**
     * The application context of the process (null before the application has started).
     */
    public static Context getContext() {
        return AppContext.getContext();
    }
}
