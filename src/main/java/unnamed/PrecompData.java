package unnamed;

/**
 * Data computed once for a point and kept with it for later multiplications.
 */
public interface PrecompData {
}
