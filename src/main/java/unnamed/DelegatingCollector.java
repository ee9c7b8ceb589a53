/*
 * Answers queries by passing them to a CollectionSource that configure builds from a
 * SourceConfig's collection, so configure has to run before query.
 */
package unnamed;

import java.util.Collection;

/**
 * A provider that forwards queries to a {@link CollectionSource}
 */
public class DelegatingCollector extends ProviderBase {
    private CollectionSource delegate;

    @Override
    public Collection query(Query query) {
        return delegate.match(query);
    }

    @Override
    public void configure(Config config) {
        // Any other config type is rejected, with its string form as the message.
        if (config instanceof SourceConfig) {
            delegate = new CollectionSource<>(((SourceConfig) config).getCollection());
        } else {
            throw new IllegalArgumentException(config.toString());
        }
    }
}
