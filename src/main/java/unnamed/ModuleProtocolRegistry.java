/*
 * Keeps module protocols by name in a HashMap, where the first registration for a name wins;
 * passing true to the constructor also registers the registry with RemoteModuleManager. lookup
 * returns the named protocol's handler, or null. findModule makes two passes: first by class name
 * through each protocol context's lookup, then by exact class identity among each context's
 * bindings.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ModuleProtocolRegistry implements ModuleRegistry {
    private Map<String, AbstractModuleProtocol> modules;

    public ModuleProtocolRegistry(boolean z) {
        this.modules = new HashMap();
        if (z) {
            RemoteModuleManager.registerModule(this);
        }
    }

    @Override
    public void register(String moduleName, AbstractModuleProtocol iModuleProtocol) {
        // A later register with the same name is ignored, unless the stored value is null.
        if (modules.get(moduleName) == null) {
            modules.put(moduleName, iModuleProtocol);
        }
    }

    protected void clear() {
        modules.clear();
    }

    public AbstractModuleProtocol find(String moduleName) {
        return modules.get(moduleName);
    }

    @Override
    public ProtocolHandler lookup(String moduleName) {
        AbstractModuleProtocol protocol = modules.get(moduleName);
        if (protocol != null) {
            return protocol.getProtocolHandler();
        }
        return null;
    }

    @Override
    public ClassHolder findModule(Class<?> type) {
        if (type == null) {
            return null;
        }
        // Null protocols are skipped in both passes, and HashMap order decides which protocol wins
        // when several match.
        for (AbstractModuleProtocol protocol : modules.values()) {
            ClassHolder holder = protocol == null ? null : protocol.getContext().lookup(type.getName());
            if (holder != null) {
                return holder;
            }
        }
        for (AbstractModuleProtocol protocol : modules.values()) {
            if (protocol == null) {
                continue;
            }
            for (ClassHolder holder : protocol.getContext().getBindings()) {
                // The check uses identity, so a binding for a subclass or superclass does not
                // match.
                if (holder.getType() == type) {
                    return holder;
                }
            }
        }
        return null;
    }
}
