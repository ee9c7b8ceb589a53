package unnamed;

/**
 * Marks a set of domain parameters; sub-interfaces add what their scheme exposes.
 */
public interface DomainParameters {
}
