/*
 * JCA KeyPairGenerator for the NH algorithm, built on an NHKeyPairGenerator. Unless
 * initialize(int, SecureRandom) has already run, generateKeyPair sets the generator up on first
 * use. It uses strength 1024 and the SecureRandom taken from ProviderRegistry at construction.
 * Each call then wraps the generated parameters in BCNHPublicKey and BCNHPrivateKey objects.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.pqc.crypto.newhope.NHKeyPairGenerator;
import org.bouncycastle.pqc.crypto.newhope.NHPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.newhope.NHPublicKeyParameters;
import org.bouncycastle.pqc.jcajce.provider.newhope.BCNHPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.newhope.BCNHPublicKey;

public class NewHopeKeyPairGenerator
    extends KeyPairGenerator
{
    /**
     * Shared by both initialize and generateKeyPair; the initialized flag records whether init has
     * already been called on it.
     */
    NHKeyPairGenerator generator = new NHKeyPairGenerator();

    SecureRandom random;
    boolean initialized = false;

    public NewHopeKeyPairGenerator()
    {
        super("NH");
         
        // This SecureRandom is used only when generateKeyPair has to initialize the generator
        // itself.
        random = ProviderRegistry.getSecureRandom();
    }

    /**
     * Generate a key pair.
     *
     * @return a KeyPair
     */
    public KeyPair generateKeyPair()
    {
        if (!initialized)
        {
            generator.init(new KeyGenerationParameters(random, 1024));
            initialized = true;
        }
  
        AsymmetricCipherKeyPair kp = generator.generateKeyPair();
        NHPublicKeyParameters pub = (NHPublicKeyParameters)kp.getPublic();
        NHPrivateKeyParameters priv = (NHPrivateKeyParameters)kp.getPrivate();

        return new KeyPair(new BCNHPublicKey(pub), new BCNHPrivateKey(priv));
    }

    public void initialize(int strength, SecureRandom random)
    {
        // 1024 is the only accepted strength; any other value throws before the generator is
        // touched.
        if (strength != 1024)
        {
            throw new IllegalArgumentException("strength must be 1024 bits");
        }
        this.generator.init(new KeyGenerationParameters(random, strength));
        initialized = true;
    }

    public void initialize(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException
    {
        // Every parameter spec is rejected, so only the int-strength form can configure this
        // generator.
        throw new InvalidAlgorithmParameterException("parameter object not recognised");
    }
}
