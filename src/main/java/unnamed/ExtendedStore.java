/*
 * Marker subtype of BaseStore that adds no members of its own.
 */
package unnamed;

public interface ExtendedStore extends BaseStore {
}
