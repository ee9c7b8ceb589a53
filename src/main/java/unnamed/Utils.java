/*
 * Class with a private constructor and no other members.
 */
package unnamed;

public final class Utils {
    private Utils() {
    }
}
