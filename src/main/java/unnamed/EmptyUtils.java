/*
 * Non-instantiable class with no members, because its only constructor is private.
 */
package unnamed;

public final class EmptyUtils {

	private EmptyUtils() {}

}
