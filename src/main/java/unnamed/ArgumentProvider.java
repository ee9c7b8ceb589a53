package unnamed;

/**
 * The arguments of a service call, as text, by position or by name.
 */
public interface ArgumentProvider {
    /**
     * @return how many arguments there are
     */
    int getParameterCount();

    /**
     * @param index the position, from 0
     * @return the argument at it, or null
     */
    String getParameterAt(int index);

    /**
     * @param name the name
     * @return the argument of that name, or null
     */
    String getNamedParameter(String name);
}
