package unnamed;

/**
 * The outcome of a call that a service answers later.
 */
public interface CallResult {
}
