package unnamed;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

/**
 * The trust store for the app's TLS connections and its source of secure random numbers.
 */
public final class KeyStoreUtil {
    /**
     * The platform's store of the system's certificate authorities.
     */
    private static final String ANDROID_CA_STORE = "AndroidCAStore";

    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    private KeyStoreUtil() {
    }

    /**
     * The system's CA store; null where the platform has no such store, which trust managers read
     * as "the runtime's default certificate authorities".
     */
    public static KeyStore getKeyStore()
            throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance(ANDROID_CA_STORE);
        } catch (KeyStoreException e) {
            return null;
        }
        keyStore.load(null, null);
        return keyStore;
    }

    /**
     * Same as {@link #getKeyStore()}.
     */
    public static KeyStore get()
            throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        return getKeyStore();
    }

    public static SecureRandom getSecureRandom() {
        return SECURE_RANDOM;
    }
}
