package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A store over a fixed collection of items, searched with a {@link Query}.
 */
public class CollectionSource<T> {
    private final List<T> items;

    public CollectionSource(Collection<T> items) {
        this.items = new ArrayList<>(items);
    }

    /**
     * @return the items that query matches, in their order; all of them when query is null
     */
    public Collection<T> match(Query query) {
        if (query == null) {
            return new ArrayList<>(items);
        }
        List<T> found = new ArrayList<>();
        for (T item : items) {
            if (query.matches(item)) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * The same search as {@link #match}, under another name.
     */
    public Collection<T> select(Query query) {
        return match(query);
    }

    /**
     * The same search as {@link #match}, under a third name.
     */
    public Collection<T> find(Query query) {
        return match(query);
    }
}
