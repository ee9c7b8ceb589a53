package unnamed;

/**
 * Generates asymmetric key pairs once started with its parameters.
 */
public interface KeyPairGenerator2 {
    void init(KeyGenParams params);

    AsymmetricKeyPair generateKeyPair();
}
