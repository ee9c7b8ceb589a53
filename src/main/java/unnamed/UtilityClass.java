/*
 * Final class whose only constructor is private, so it cannot be instantiated from outside or
 * subclassed.
 */
package unnamed;

public final class UtilityClass {
    private UtilityClass() {
        // Private constructor.
    }
}
