package unnamed;

/**
 * Reaches the named properties of an object.
 */
public interface PropertyAccessor {
}
