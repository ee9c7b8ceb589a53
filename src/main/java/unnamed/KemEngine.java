package unnamed;

import java.security.SecureRandom;

import javax.security.auth.DestroyFailedException;

import org.bouncycastle.crypto.SecretWithEncapsulation;
import org.bouncycastle.pqc.crypto.crystals.kyber.KyberKEMGenerator;
import org.bouncycastle.pqc.crypto.crystals.kyber.KyberParameters;
import org.bouncycastle.pqc.crypto.crystals.kyber.KyberPublicKeyParameters;

/**
 * The encapsulating side of a module-lattice KEM: from the receiver's encoded public key and fresh
 * randomness it makes a ciphertext and the shared secret that the receiver's private key recovers
 * from it.
 */
public class KemEngine {
    private static final int DEGREE = 256;

    private final KyberParameters parameters;

    private final int rank;

    KemEngine(KyberParameters parameters, int rank) {
        this.parameters = parameters;
        this.rank = rank;
    }

    /**
     * The vector u takes rank * 256 coefficients of du bits, the polynomial v 256 of dv bits; du, dv
     * are 10, 4 up to rank 3 and 11, 5 at rank 4. Rank 2 gives 768 bytes, 3 gives 1088, 4 gives 1568.
     */
    public int getCiphertextLength() {
        int du = rank == 4 ? 11 : 10;
        int dv = rank == 4 ? 5 : 4;
        return (rank * DEGREE * du + DEGREE * dv) / 8;
    }

    public int getSharedSecretLength() {
        return parameters.getSessionKeySize() / 8;
    }

    /**
     * Fills cipherText and sharedSecret, which must be of the lengths above.
     */
    public void encapsulate(byte[] cipherText, byte[] sharedSecret, byte[] publicKey, SecureRandom random) {
        SecretWithEncapsulation result = new KyberKEMGenerator(random)
            .generateEncapsulated(new KyberPublicKeyParameters(parameters, publicKey));
        byte[] encapsulation = result.getEncapsulation();
        byte[] secret = result.getSecret();
        System.arraycopy(encapsulation, 0, cipherText, 0, cipherText.length);
        System.arraycopy(secret, 0, sharedSecret, 0, sharedSecret.length);
        try {
            result.destroy();
        } catch (DestroyFailedException e) {
            // the copies are made; the library's own buffers are left to the collector
        }
    }
}
