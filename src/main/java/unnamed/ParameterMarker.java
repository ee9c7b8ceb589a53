package unnamed;

/**
 * Marks a structure that can stand as the parameters of an algorithm.
 */
public interface ParameterMarker {
}
