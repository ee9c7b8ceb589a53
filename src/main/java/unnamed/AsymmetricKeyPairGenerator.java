package unnamed;

/**
 * Generates asymmetric key pairs once started with its parameters.
 */
public interface AsymmetricKeyPairGenerator {
    void init(KeyGenParams params);

    AsymmetricKeyPair generateKeyPair();
}
