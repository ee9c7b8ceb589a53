package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class ServiceRegistry {
    static {
        RegistryBootstrap.init();
    }

    static class Entry {
        // the registered class
        public Class<?> type;

        // the entry name, if one was given
        public String name;
    }


    private Map<String, Entry> entries = new HashMap<>();
    // this registry's associated service
    private AbstractModuleProtocol service;

    public ServiceRegistry() {
        // find our service through the ProviderRegistry
        service = ((ModuleProtocolRegistry) ServiceManager.getRegistry()).find(getServiceName());
        if (null != service) {
            onReady();
        }
    }


    public abstract String getServiceName();

    public final void register(String key,
                               Class interfaceClass,
                               String entryName) {
        boolean ret = service.register(interfaceClass, entryName);
        if (ret) {
            // create an entry and add it
            Entry e = new Entry();
            e.type = interfaceClass;

            if (!TextUtils.isEmpty(entryName)) {
                e.name = entryName;
                if (null == entries.get(entryName)) {
                    // this is a pristine entry
                    entries.put(entryName, e);
                }
                entryName = key + "-" + entryName;
                entries.put(entryName, e);
            } else {

                // default entry, stored under the key alone
                entries.put(key, e);
            }
        }

    }

    public final Entry get(String key) {
        return entries.get(key);
    }


    protected abstract void onReady();
}
