/*
 * Registers a RomInfo module with a module registry. register builds a default ModuleContext and
 * loads the module through AbstractModuleProtocol with a fixed argument of 5, tagged with this
 * class's log tag.
 */
package unnamed;

/**
 * 非HUAWEI手机适配
 *
 */

public final class ThirdRomHelper {
    private static final String TAG = "ThirdRomAdapter";

    /**
     * getTag
     *
     * @return 当前类的log tag
     */
    public static final String getTag() {
        return TAG;
    }

    /**
     * register
     *
     * @param moduleRegistry moduleRegistry
     */
    public static final void register(ModuleRegistry moduleRegistry) {
        ModuleContext context = ModuleContext.builder().build();
        RomInfo module = new RomInfo();
        new AbstractModuleProtocol(module,
                5).load(moduleRegistry, getTag(), context);
    }
}
