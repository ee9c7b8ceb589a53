package unnamed;

/**
 * Read-only view of the items of a data group.
 */
public interface ItemSource {
    int size();

    Object get(int index);

    int indexOf(Object item);
}
