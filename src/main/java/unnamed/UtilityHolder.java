/*
 * Holds nothing and cannot be instantiated, since its only constructor is private.
 */
package unnamed;

public final class UtilityHolder {

    private UtilityHolder() {}

}
