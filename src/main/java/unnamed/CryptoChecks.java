package unnamed;

import org.bouncycastle.crypto.CryptoServiceProperties;
import org.bouncycastle.crypto.CryptoServicePurpose;

/**
 * Builds the properties that the service registry checks before a DSA-style key is used.
 */
final class CryptoChecks {
    private CryptoChecks() {
    }

    /**
     * The strength comes from the prime p of the key's domain parameters; the purpose is signing
     * for a private key use and verifying otherwise.
     */
    static CryptoServiceProperties check(String algorithm, DomainKeyParams key, boolean forSigning) {
        return new KeyGenSpec(algorithm, SecurityStrength.getStrength(key.getParameters().getP()), key,
                forSigning ? CryptoServicePurpose.SIGNING : CryptoServicePurpose.VERIFYING);
    }
}
