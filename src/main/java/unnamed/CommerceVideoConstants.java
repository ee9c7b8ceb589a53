/*
 * Holds the module name string CommerceVideo as one public constant.
 */
package unnamed;

public final class CommerceVideoConstants {
    public static final String moduleName = "CommerceVideo";
}
