/*
 * Produces Ed448 key pairs from the random source stored by init, so init must run before
 * generateKeyPair. Each call creates a new private key and derives its public key from it.
 */
package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CryptoServicePurpose;
import org.bouncycastle.crypto.params.Ed448PrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed448PublicKeyParameters;

public class Ed448KeyPairGenerator
    implements AsymmetricKeyPairGenerator
{
    private SecureRandom random;

    @Override
    public AsymmetricKeyPair generateKeyPair()
    {
        // A new private key for each call, drawn from the random source set in init.
        Ed448PrivateKeyParameters kpGen = new Ed448PrivateKeyParameters(random);

        Ed448PublicKeyParameters privParam  = kpGen.generatePublicKey();

        // The public key is passed first and the private key second.
        return new AsymmetricKeyPair(privParam, kpGen);
    }

    @Override
    public void init(KeyGenParams parameters)
    {
        this.random = parameters.getRandom();

        // Registers a KEYGEN-purpose spec named Ed448KeyGen with ProviderRegistry; this happens on
        // every init call, so repeated calls register again.
        ProviderRegistry.register(
            new KeyGenSpec("Ed448KeyGen", 224, null, CryptoServicePurpose.KEYGEN));
    }
}
