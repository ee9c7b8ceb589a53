package unnamed;

/**
 * Declares no members of its own; it only extends BaseListener.
 */
public interface ExtendedListener extends BaseListener {
}
