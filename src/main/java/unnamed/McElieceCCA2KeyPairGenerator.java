/*
 * Exposes the Bouncy Castle legacy McEliece-CCA2 key pair generator through the JCA
 * KeyPairGenerator API under the name "McEliece-CCA2". Each initialize overload builds a fresh
 * engine and initializes it with a SecureRandom and McElieceCCA2Parameters, and generateKeyPair
 * wraps the engine's raw parameter objects in BC public and private key classes. An initialize
 * call is needed before generateKeyPair, since only initialize sets the engine.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import org.bouncycastle.pqc.jcajce.provider.mceliece.BCMcElieceCCA2PrivateKey;
import org.bouncycastle.pqc.jcajce.provider.mceliece.BCMcElieceCCA2PublicKey;
import org.bouncycastle.pqc.jcajce.spec.McElieceCCA2KeyGenParameterSpec;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceCCA2KeyGenerationParameters;
import org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceCCA2Parameters;
import org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceCCA2PrivateKeyParameters;
import org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceCCA2PublicKeyParameters;

public class McElieceCCA2KeyPairGenerator
        extends KeyPairGenerator
{
    /**
     * Created anew by every initialize call, so the latest call decides the parameters.
     */
    private org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceCCA2KeyPairGenerator engine;

    public McElieceCCA2KeyPairGenerator()
    {
        super("McEliece-CCA2");
    }

    public KeyPair generateKeyPair()
    {
        AsymmetricCipherKeyPair generateKeyPair = engine.generateKeyPair();

        // The casts rely on the McEliece-CCA2 engine returning McEliece-CCA2 key parameter
        // objects.
        McElieceCCA2PrivateKeyParameters key = (McElieceCCA2PrivateKeyParameters)generateKeyPair.getPrivate();
        McElieceCCA2PublicKeyParameters pubKey = (McElieceCCA2PublicKeyParameters)generateKeyPair.getPublic();

        return new KeyPair(new BCMcElieceCCA2PublicKey(pubKey), new BCMcElieceCCA2PrivateKey(key));
    }

    /**
     * strength is not read; default McElieceCCA2Parameters are used with the supplied random.
     */
    public void initialize(
        int strength,
        SecureRandom random)
    {
        engine = new org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceCCA2KeyPairGenerator();
        McElieceCCA2KeyGenerationParameters params = new McElieceCCA2KeyGenerationParameters(random, new McElieceCCA2Parameters());
        engine.init(params);
    }

    public void initialize(
        AlgorithmParameterSpec params)
        throws InvalidAlgorithmParameterException
    {
        engine = new org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceCCA2KeyPairGenerator();
        // A spec of any other type fails here with ClassCastException rather than
        // InvalidAlgorithmParameterException.
        McElieceCCA2KeyGenParameterSpec ecP = (McElieceCCA2KeyGenParameterSpec)params;
        // m, t and the digest come from the spec, and randomness comes from ProviderRegistry
        // instead of the caller.
        McElieceCCA2KeyGenerationParameters ecParams =
            new McElieceCCA2KeyGenerationParameters(ProviderRegistry.getSecureRandom(), new McElieceCCA2Parameters(ecP.getM(), ecP.getT(), ecP.getDigest()));
        engine.init(ecParams);
    }

    public void initialize(
        AlgorithmParameterSpec params,
        SecureRandom random)
        throws InvalidAlgorithmParameterException
    {
        engine = new org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceCCA2KeyPairGenerator();
        McElieceCCA2KeyGenParameterSpec ecP = (McElieceCCA2KeyGenParameterSpec)params;
        McElieceCCA2KeyGenerationParameters ecParams =
            new McElieceCCA2KeyGenerationParameters(random, new McElieceCCA2Parameters(ecP.getM(), ecP.getT(), ecP.getDigest()));
        engine.init(ecParams);
    }
}
