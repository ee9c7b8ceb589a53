package unnamed;

/**
 * A named set of scheme parameters that key generation runs with.
 */
public interface ParameterSet {
}
