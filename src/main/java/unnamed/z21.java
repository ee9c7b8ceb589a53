package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CryptoServicePurpose;

public class z21
    implements KeyPairGenerator2
{
    private SecureRandom random;

    @Override
    public AsymmetricKeyPair generateKeyPair()
    {
        // A new generator for each call, using the random source set in init.
        Ed448Generator kpGen = new Ed448Generator(random);

        Ed448PrivateParams privParam  = kpGen.generateParams();

        return new AsymmetricKeyPair(privParam, kpGen);
    }

    @Override
    public void init(KeyGenParams parameters)
    {
        // generateKeyPair uses this; before init it is null.
        this.random = parameters.getRandom();

        // Registers a spec every time init is called.
        ProviderRegistry.register(
            new KeyGenSpec("Ed448KeyGen", 224, null, CryptoServicePurpose.KEYGEN));
    }
}
