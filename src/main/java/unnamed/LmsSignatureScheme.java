package unnamed;

import java.io.IOException;

import org.bouncycastle.pqc.crypto.lms.LMSPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.lms.LMSPublicKeyParameters;
import org.bouncycastle.pqc.crypto.lms.LMSSigner;

/**
 * LMS signing and verification (RFC 8554), handed on to the library's signer. Signing uses up
 * the next one-time key of the private key.
 */
final class LmsSignatureScheme {
    private LmsSignatureScheme() {
    }

    static LmsSignatureValue sign(LMSPrivateKeyParameters privateKey, byte[] message) throws IOException {
        LMSSigner signer = new LMSSigner();
        signer.init(true, privateKey);
        return LmsSignatureValue.getInstance(signer.generateSignature(message));
    }

    static boolean verify(LMSPublicKeyParameters publicKey, LmsSignatureValue signature, byte[] message)
            throws IOException {
        LMSSigner verifier = new LMSSigner();
        verifier.init(false, publicKey);
        return verifier.verifySignature(message, signature.getEncoded());
    }
}
