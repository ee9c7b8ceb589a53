package unnamed;

/**
 * Picks the name resolver for the system the app runs on: a rebranded system gets the mapping
 * resolver, every other system the pass-through one.
 */
public final class RomAdapterFactory {
    private RomAdapterFactory() {
    }

    public static ConfigProvider create() {
        if (HuaweiFlags.isHiHonor) {
            ThirdRomAdapter.INSTANCE.info("RomAdapterFactory", "rebranded system, names are mapped");
            return ConfigValueResolver.getInstance();
        }
        return IdentityConfigProvider.getInstance();
    }
}
