package unnamed;

/**
 * Something placed in a tree of containers that can tell its parent container.
 *
 * @param <T> container type
 */
public interface ParentContainer<T> {
    ParentContainer<T> getParent();
}
