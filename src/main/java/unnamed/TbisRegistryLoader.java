package unnamed;

import java.util.HashMap;
import java.util.Map;

public class TbisRegistryLoader {

    /** registry class's package prefix. */
    private static final String PACKAGE_PREFIX = "com.huawei.hmf.md.tbis.";

    /** registry class's name suffix. */
    private static final String REGISTRY_SUFFIX = "Registry";

    private static final Map<String, RegistryEntry> REGISTRIES = new HashMap<>();

    /**
     * Create a Registry object based on the service name.
     *
     * @param name service name
     * @return If there is a corresponding Registry class, return Registry encapsulation RegistryEntry. Otherwise, return null.
     */
    public static synchronized RegistryEntry getRegistry(String name) {
        RegistryEntry entry = REGISTRIES.get(name);
        if (entry != null) {
            return entry;
        }

        // Names that ServiceLocator does not know return null before any class is loaded.
        if (ServiceLocator.getInstance().lookup(name) == null) {
            return null;
        }

        ServiceRegistry localRegistry;
        try {
            // For name "Foo" this loads PACKAGE_PREFIX + "FooRegistry". A missing class, or one
            // that is not a ServiceRegistry, falls into the catch and yields null.
            Class<?> registry = Class.forName(PACKAGE_PREFIX + name + REGISTRY_SUFFIX);
            localRegistry = (ServiceRegistry) registry.newInstance();
        } catch (Exception e) {
            return null;
        }

        RegistryEntry registryEntry = new RegistryEntry(localRegistry);
        REGISTRIES.put(name, registryEntry);
        return registryEntry;

    }

}
