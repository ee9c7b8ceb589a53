package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.pqc.crypto.picnic.PicnicKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.picnic.PicnicKeyPairGenerator;
import org.bouncycastle.pqc.crypto.picnic.PicnicParameters;
import org.bouncycastle.pqc.crypto.picnic.PicnicPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.picnic.PicnicPublicKeyParameters;
import org.bouncycastle.pqc.crypto.picnic.PicnicSigner;

/**
 * Picnic signing in the "signed message" form: a 4-byte signature length, the message, then the
 * signature. Keys are the raw encodings; the work is handed on to the library's Picnic signer.
 * Signature lengths vary, so getSignatureLength reports the last signature this engine made.
 */
public class SignatureEngine {
    private final PicnicParameters parameters;

    /** Bytes of the LowMC state: 16, 17 (129-bit state), 24 or 32. */
    private final int stateBytes;

    /** The largest signature of the parameter set, from the Picnic specification. */
    private final int maxSignatureBytes;

    private int signatureLength;

    public SignatureEngine(PicnicParameters parameters) {
        this.parameters = parameters;
        String name = parameters.getName();
        if ("picnicl1fs".equals(name)) {
            stateBytes = 16;
            maxSignatureBytes = 34036;
        } else if ("picnicl1ur".equals(name)) {
            stateBytes = 16;
            maxSignatureBytes = 53965;
        } else if ("picnicl3fs".equals(name)) {
            stateBytes = 24;
            maxSignatureBytes = 76776;
        } else if ("picnicl3ur".equals(name)) {
            stateBytes = 24;
            maxSignatureBytes = 121849;
        } else if ("picnicl5fs".equals(name)) {
            stateBytes = 32;
            maxSignatureBytes = 132860;
        } else if ("picnicl5ur".equals(name)) {
            stateBytes = 32;
            maxSignatureBytes = 209510;
        } else if ("picnic3l1".equals(name)) {
            stateBytes = 17;
            maxSignatureBytes = 14612;
        } else if ("picnic3l3".equals(name)) {
            stateBytes = 24;
            maxSignatureBytes = 35028;
        } else if ("picnic3l5".equals(name)) {
            stateBytes = 32;
            maxSignatureBytes = 61028;
        } else if ("picnicl1full".equals(name)) {
            stateBytes = 17;
            maxSignatureBytes = 32061;
        } else if ("picnicl3full".equals(name)) {
            stateBytes = 24;
            maxSignatureBytes = 71179;
        } else if ("picnicl5full".equals(name)) {
            stateBytes = 32;
            maxSignatureBytes = 126286;
        } else {
            throw new IllegalArgumentException("unknown Picnic parameter set: " + name);
        }
    }

    /**
     * Parameter byte, LowMC ciphertext and plaintext.
     */
    public int getPublicKeyLength() {
        return 1 + 2 * stateBytes;
    }

    /**
     * Parameter byte, LowMC key, ciphertext and plaintext.
     */
    public int getPrivateKeyLength() {
        return 1 + 3 * stateBytes;
    }

    public void generateKeyPair(byte[] privateKey, byte[] publicKey, SecureRandom random) {
        PicnicKeyPairGenerator generator = new PicnicKeyPairGenerator();
        generator.init(new PicnicKeyGenerationParameters(random, parameters));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        byte[] sk = ((PicnicPrivateKeyParameters) pair.getPrivate()).getEncoded();
        byte[] pk = ((PicnicPublicKeyParameters) pair.getPublic()).getEncoded();
        if (sk.length != privateKey.length || pk.length != publicKey.length) {
            throw new IllegalStateException("unexpected key sizes for " + parameters.getName());
        }
        System.arraycopy(sk, 0, privateKey, 0, sk.length);
        System.arraycopy(pk, 0, publicKey, 0, pk.length);
    }

    /**
     * Room needed by sign for a message of messageLength bytes.
     */
    public int getSignedLength(int messageLength) {
        return 4 + messageLength + maxSignatureBytes;
    }

    public int getSignatureLength() {
        return signatureLength;
    }

    /**
     * Writes the signed message into signedMessage and returns its length.
     */
    public int sign(byte[] signedMessage, byte[] message, byte[] privateKey) {
        PicnicSigner signer = new PicnicSigner();
        signer.init(true, new PicnicPrivateKeyParameters(parameters, privateKey));
        byte[] signature = signer.generateSignature(message);
        signatureLength = signature.length;
        ByteCodec.encode32(signature.length, signedMessage, 0);
        System.arraycopy(message, 0, signedMessage, 4, message.length);
        System.arraycopy(signature, 0, signedMessage, 4 + message.length, signature.length);
        return 4 + message.length + signature.length;
    }

    /**
     * Checks a signed message and copies its message into message. Returns false for a bad
     * signature or a malformed signed message.
     */
    public boolean open(byte[] message, byte[] signedMessage, byte[] publicKey) {
        if (signedMessage.length < 4) {
            return false;
        }
        int sigLength = ByteCodec.decode32(signedMessage, 0);
        int messageLength = signedMessage.length - 4 - sigLength;
        if (sigLength <= 0 || sigLength > maxSignatureBytes || messageLength < 0 || messageLength > message.length) {
            return false;
        }
        byte[] body = new byte[messageLength];
        byte[] signature = new byte[sigLength];
        System.arraycopy(signedMessage, 4, body, 0, messageLength);
        System.arraycopy(signedMessage, 4 + messageLength, signature, 0, sigLength);
        PicnicSigner verifier = new PicnicSigner();
        verifier.init(false, new PicnicPublicKeyParameters(parameters, publicKey));
        if (!verifier.verifySignature(body, signature)) {
            return false;
        }
        System.arraycopy(body, 0, message, 0, messageLength);
        return true;
    }
}
