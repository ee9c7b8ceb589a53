package unnamed;

/**
 * The key material a {@link StreamCipherEngine} runs under.
 */
public interface CipherKey {
    byte[] getKey();
}
