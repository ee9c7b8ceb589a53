package unnamed;

/**
 * The parameters of a key encapsulation scheme, used as the domain of its keys.
 */
public interface KeySchemeParameters extends KeyDomainParams {
}
