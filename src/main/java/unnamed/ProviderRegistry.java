package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CryptoServiceProperties;
import org.bouncycastle.crypto.CryptoServicesRegistrar;

/**
 * Where the crypto code gets its default random source and reports each service it starts, so the
 * registered constraints (for example a minimum key strength) can refuse it.
 */
public final class ProviderRegistry {
    private ProviderRegistry() {
    }

    public static SecureRandom getSecureRandom() {
        return CryptoServicesRegistrar.getSecureRandom();
    }

    /** The given source, or the default one when it is null. */
    public static SecureRandom getSecureRandom(SecureRandom random) {
        return CryptoServicesRegistrar.getSecureRandom(random);
    }

    public static SecureRandom wrapRandom(SecureRandom random) {
        return getSecureRandom(random);
    }

    /** Throws when the registered constraints refuse the service. */
    public static void checkConstraints(CryptoServiceProperties properties) {
        CryptoServicesRegistrar.checkConstraints(properties);
    }

    public static void register(CryptoServiceProperties properties) {
        checkConstraints(properties);
    }

    public static void checkService(CryptoServiceProperties properties) {
        checkConstraints(properties);
    }
}
