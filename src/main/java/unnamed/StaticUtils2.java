/*
 * Holds no members; the private constructor stops instantiation.
 */
package unnamed;

public final class StaticUtils2 {

    private StaticUtils2() {
    }
}
