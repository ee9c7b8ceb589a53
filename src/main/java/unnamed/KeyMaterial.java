package unnamed;

/**
 * Fixed key material handed to a key generator together with its random source.
 */
public interface KeyMaterial {
}
