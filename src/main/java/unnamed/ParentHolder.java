package unnamed;

/**
 * A parent reference that a node receives when it is attached to a holder (a data group or a
 * parent node).
 *
 * @param <T> node type
 */
public interface ParentHolder<T> extends NodeReference<T> {
}
