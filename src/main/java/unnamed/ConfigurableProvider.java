/*
 * Answers item queries from a CollectionSource built from a SourceConfig's data in initialize; any
 * other config type is rejected, and findItems needs a prior successful initialize since data
 * starts null.
 */
package unnamed;

import java.util.Collection;

public class ConfigurableProvider extends ProviderBase {
    private CollectionSource data;

    @Override
    public Collection findItems(Query query) {
        return this.data.find(query);
    }

    @Override
    public void initialize(Config config) {
        if (config instanceof SourceConfig) {
            this.data = new CollectionSource(((SourceConfig) config).getData());
            return;
        }
        throw new IllegalArgumentException("Initialization parameters must be an instance of " + SourceConfig.class.getName() + ".");
    }
}
