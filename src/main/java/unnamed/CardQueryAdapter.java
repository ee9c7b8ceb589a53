/*
 * Answers each query by delegating to a CollectionSource built from a SourceConfig's collection;
 * setSource must run first, and any other Config type is rejected.
 */
package unnamed;

import java.util.Collection;

public class CardQueryAdapter extends ProviderBase
{
    private CollectionSource delegate;

    @Override
    public Collection query(Query query)
    {
        return delegate.select(query);
    }

    @Override
    public void setSource(Config source)
    {
        if (source instanceof SourceConfig)
            delegate = new CollectionSource<>(((SourceConfig)source).getCollection());
        else
            throw new IllegalArgumentException(source.toString());
    }
}
