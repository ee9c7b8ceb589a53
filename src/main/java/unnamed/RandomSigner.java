/*
 * Encapsulates a fresh shared secret against the public key held in the given KEM private key
 * parameters, using the supplied random source.
 */
package unnamed;

import java.security.SecureRandom;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class RandomSigner
    implements ResultMapper {
    private final SecureRandom random;

    public RandomSigner(SecureRandom random) {
        this.random = random;
    }

    @Override
    public KemSecretKey map(AsymmetricKeyParameter target) {
        KemEngine kem = ((KemPrivateKeyParams) target).getKemParams().getEngine();

        // Both buffers are sized by the engine, filled by encapsulate and returned together.
        byte[] cipherText = new byte[kem.getCiphertextLength()];
        byte[] sharedSecret = new byte[kem.getSharedSecretLength()];

        kem.encapsulate(cipherText, sharedSecret, ((KemPrivateKeyParams) target).getPublicKey(), random);

        return new DestroyableSecret(sharedSecret, cipherText);
    }
}
