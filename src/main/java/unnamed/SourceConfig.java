package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Sets a store provider up over a collection of items, copied when the set-up is made.
 */
public class SourceConfig implements Config {
    private final Collection<?> collection;

    public SourceConfig(Collection<?> collection) {
        this.collection = new ArrayList<>(collection);
    }

    /**
     * @return a copy of the items
     */
    public Collection<?> getCollection() {
        return new ArrayList<>(collection);
    }

    /**
     * @return a copy of the items, under the other name the providers use
     */
    public Collection<?> getData() {
        return getCollection();
    }

    @Override
    public String toString() {
        return "SourceConfig: " + collection.size() + " items";
    }
}
