package unnamed;

/**
 * A key that is held as the second part of a {@link KeyPairHolder}.
 */
public interface SecondKeyPart {
}
