package unnamed;

/**
 * Declares no members of its own; it only extends ContentOperations.
 */
public interface ExtendedListener extends ContentOperations {
}
