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

    static String methodKey(Class<?> targetClass, String methodName) {
        return targetClass.getName() + "#" + methodName;
    }

    /**
     * The hook bound to a method of a class; null when the method has none.
     */
    public ClassHolder findMethod(String methodName, Class<?> targetClass) {
        if (methodName == null || targetClass == null) {
            return null;
        }
        return bindings.get(methodKey(targetClass, methodName));
    }

    /**
     * The hook bound to a class; null when the class has none.
     */
    public ClassHolder findClass(Class<?> targetClass) {
        return targetClass == null ? null : bindings.get(targetClass.getName());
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

        ClassHolder lookupLast(String path) {
            return bindings.get(path);
        }
    }

    /**
     * The builder as the module bootstraps name it.
     */
    public static class ModuleDescriptorBuilder extends Builder {
        /**
         * Binds a hook under its name; a hook added disabled is kept but not in force.
         */
        public ModuleDescriptorBuilder addHook(String hookName, Class<?> hookClass, boolean enabled) {
            bind(hookClass, hookName);
            lookupLast(hookName).setEnabled(enabled);
            return this;
        }

        /**
         * Binds a hook to a method of the target class, found again by
         * {@link ModuleContext#findMethod}.
         */
        public ModuleDescriptorBuilder addMethodHook(Class<?> targetClass, String methodName,
                Class<?> hookClass, boolean enabled) {
            return addHook(methodKey(targetClass, methodName), hookClass, enabled);
        }

        /**
         * Binds a hook to the class named by target (an entry of it when entryName is given). The
         * hook class is bound when there is one, else the default class.
         */
        public ModuleDescriptorBuilder addClassHook(String target, String entryName,
                Class<?> defaultClass, Class<?> hookClass) {
            Class<?> bound = hookClass != null ? hookClass : defaultClass;
            if (bound != null) {
                bind(bound, target, entryName);
            }
            return this;
        }
    }
}
