/*
 * Keeps a lock-guarded map from alias to server URL provider.
 */
package unnamed;

import com.huawei.interactivemedia.commerce.config.api.ConfigurationService;

import java.util.HashMap;

public class ServerUrlRegistry implements ConfigurationService {
    private final Object lock = new Object();

    private final HashMap<Alias, ServerUrlSource> serverUrlProviders = new HashMap<>();

    @Override
    public @MaybeNull ServerUrlSource getServerUrlProvider(@NeverNull Alias alias) {
        synchronized (lock) {
            return serverUrlProviders.get(alias);
        }
    }

    @Override
    public void registerServerUrlProvider(@NeverNull Alias alias, @MaybeNull ServerUrlSource provider) {
        synchronized (lock) {
            // A later registration replaces the earlier one, and a null provider is stored and
            // reads back as null, just like an unknown alias.
            serverUrlProviders.put(alias, provider);
        }
    }
}
