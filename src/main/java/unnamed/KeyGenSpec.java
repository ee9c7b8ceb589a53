package unnamed;

import org.bouncycastle.crypto.CryptoServicePurpose;
import org.bouncycastle.crypto.constraints.DefaultServiceProperties;

/**
 * Describes a key generator or key mechanism to the constraints check: its name, its security
 * strength in bits, its parameters and what it is used for.
 */
public class KeyGenSpec extends DefaultServiceProperties {
    public KeyGenSpec(String algorithm, int bitsOfSecurity) {
        super(algorithm, bitsOfSecurity);
    }

    public KeyGenSpec(String algorithm, int bitsOfSecurity, Object params, CryptoServicePurpose purpose) {
        super(algorithm, bitsOfSecurity, params, purpose);
    }
}
