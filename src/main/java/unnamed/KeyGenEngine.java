package unnamed;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.pqc.crypto.newhope.NHKeyPairGenerator;
import org.bouncycastle.pqc.crypto.newhope.NHPublicKeyParameters;

/**
 * Makes NewHope key pairs with the library's generator; the public half comes as a
 * NewHopePublicKeyParameters holding the encoded public key.
 */
public class KeyGenEngine implements AsymmetricKeyPairGenerator {
    private final NHKeyPairGenerator generator = new NHKeyPairGenerator();

    @Override
    public void init(KeyGenParams params) {
        generator.init(new KeyGenerationParameters(params.getRandom(), params.getKeySize()));
    }

    @Override
    public AsymmetricKeyPair generateKeyPair() {
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        byte[] publicData = ((NHPublicKeyParameters) pair.getPublic()).getPubData();
        return new AsymmetricKeyPair(new NewHopePublicKeyParameters(publicData), pair.getPrivate());
    }
}
