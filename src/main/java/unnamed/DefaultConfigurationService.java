package unnamed;

import com.huawei.flexiblelayout.services.configuration.ConfigurationService;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps the engine's global settings in memory.
 */
public class DefaultConfigurationService implements ConfigurationService {
    private final Map<Alias, UrlProvider> values = new EnumMap<>(Alias.class);

    @Override
    public synchronized void setConfig(Alias alias, UrlProvider value) {
        if (value == null) {
            values.remove(alias);
        } else {
            values.put(alias, value);
        }
    }

    @Override
    public synchronized UrlProvider getConfig(Alias alias) {
        return values.get(alias);
    }
}
