/*
 * Combines PrimaryContract and SecondaryContract into one type, adding no members.
 */
package unnamed;

public interface ComposedContract extends PrimaryContract, SecondaryContract {
}
