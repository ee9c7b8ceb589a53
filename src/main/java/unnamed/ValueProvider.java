/*
 * Single-method source of an int, computed however the implementer chooses.
 */
package unnamed;

public interface ValueProvider {
    int getValue();
}
