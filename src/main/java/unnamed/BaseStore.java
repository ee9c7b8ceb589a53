package unnamed;

/**
 * A store of values kept for later.
 */
public interface BaseStore {
}
