package unnamed;

/**
 * The parameters of a key scheme, which its keys and key generator carry.
 */
public class NestedConfig {
}
