package unnamed;

import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumPublicKeyParameters;

/**
 * Dilithium signing and verification, handed on to the library's signer.
 */
final class DilithiumCore {
    private DilithiumCore() {
    }

    static DilithiumSignature sign(DilithiumPrivateKeyParameters privateKey, byte[] message) {
        org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumSigner signer =
                new org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumSigner();
        signer.init(true, privateKey);
        return new DilithiumSignature(privateKey.getParameters(), signer.generateSignature(message));
    }

    static boolean verify(DilithiumPublicKeyParameters publicKey, DilithiumSignature signature, byte[] message) {
        if (!publicKey.getParameters().getName().equals(signature.getParameters().getName())) {
            return false;
        }
        org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumSigner verifier =
                new org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumSigner();
        verifier.init(false, publicKey);
        try {
            return verifier.verifySignature(message, signature.getEncoded());
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
