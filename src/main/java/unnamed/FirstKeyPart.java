package unnamed;

/**
 * A key that is held as the first part of a {@link KeyPairHolder}.
 */
public interface FirstKeyPart {
}
