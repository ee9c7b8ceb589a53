package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bindings of a module: each interface name (optionally with an entry name) points at the
 * class that implements it.
 */
public class ModuleContext {
    private final Map<String, ClassHolder> bindings;

    ModuleContext(Map<String, ClassHolder> bindings) {
        this.bindings = Collections.unmodifiableMap(new LinkedHashMap<>(bindings));
    }

    public static ModuleDescriptorBuilder newBuilder() {
        return new ModuleDescriptorBuilder();
    }

    public static ModuleDescriptorBuilder builder() {
        return new ModuleDescriptorBuilder();
    }

    static String key(String interfaceName, String entryName) {
        return TextUtils.isEmpty(entryName) ? interfaceName : interfaceName + "/" + entryName;
    }

    /**
     * The binding of an interface name ("interface" or "interface/entry"); null when unbound.
     */
    public ClassHolder lookup(String path) {
        return bindings.get(path);
    }

    /**
     * The bindings by key ("interface" or "interface/entry"), in the order they were added.
     */
    Map<String, ClassHolder> entries() {
        return bindings;
    }

    /**
     * All bindings, in the order they were added.
     */
    public List<ClassHolder> getBindings() {
        return new ArrayList<>(bindings.values());
    }

    /**
     * Collects the bindings of a module; the methods only differ in name.
     */
    public static class Builder {
        private final Map<String, ClassHolder> bindings = new LinkedHashMap<>();

        /**
         * Binds the implementation to the interface named in full.
         */
        public Builder bind(Class<?> implementation, String interfaceName) {
            return bind(implementation, interfaceName, null);
        }

        /**
         * Binds the implementation to an entry of the interface.
         */
        public Builder bind(Class<?> implementation, String interfaceName, String entryName) {
            ClassHolder holder = new ClassHolder(implementation);
            holder.setLabel(interfaceName);
            holder.setEnabled(true);
            bindings.put(key(interfaceName, entryName), holder);
            return this;
        }

        public Builder add(Class<?> implementation, String interfaceName) {
            return bind(implementation, interfaceName);
        }

        public Builder addService(Class<?> implementation, String interfaceName) {
            return bind(implementation, interfaceName);
        }

        public Builder addModule(Class<?> implementation, String interfaceName) {
            return bind(implementation, interfaceName);
        }

        public ModuleContext build() {
            return new ModuleContext(bindings);
        }
    }

    /**
     * The builder as the module bootstraps name it.
     */
    public static class ModuleDescriptorBuilder extends Builder {
    }
}
