package unnamed;

import java.util.Collection;
import java.util.Collections;

/**
 * A store of items that is set up once and then searched. Providers write the search and the
 * set-up under one of several names; {@link #query} and {@link #configure} reach whichever one a
 * provider writes.
 */
public abstract class ProviderBase {
    /**
     * @return the items that query matches
     */
    public Collection query(Query query) {
        return findItems(query);
    }

    /**
     * The search under another name; a provider that writes neither finds nothing.
     */
    public Collection findItems(Query query) {
        return Collections.emptyList();
    }

    /**
     * Sets the provider up with config.
     *
     * @throws IllegalArgumentException when config is not of the kind the provider takes
     */
    public void configure(Config config) {
        setSource(config);
    }

    /**
     * The set-up under another name.
     */
    public void setSource(Config config) {
        initialize(config);
    }

    /**
     * The set-up under a third name; a provider that writes none of them keeps nothing.
     */
    public void initialize(Config config) {
    }
}
