package unnamed;

/**
 * The domain parameters that an asymmetric key belongs to.
 */
public interface KeyDomainParams {
}
