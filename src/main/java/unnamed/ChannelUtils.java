/*
 * Holds no members, and the private constructor prevents instances.
 */
package unnamed;

public final class ChannelUtils {
    private ChannelUtils() {
    }
}
