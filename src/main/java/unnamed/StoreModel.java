package unnamed;

/**
 * The store that a positioned item belongs to.
 */
public interface StoreModel {
}
