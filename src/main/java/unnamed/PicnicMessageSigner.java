package unnamed;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.pqc.crypto.picnic.PicnicPublicKeyParameters;

/**
 * init picks the role: true stores the signing key, false stores the verification key.
 */
public class PicnicMessageSigner implements MessageSignatureScheme {
    private PicnicPublicKeyParameters decryptKey;
    private EncodedKey encryptKey;

    @Override
    public void init(boolean opMode, CipherParameters params) {
        if (opMode) {
            encryptKey = (EncodedKey) params;
        } else {
            decryptKey = (PicnicPublicKeyParameters) params;
        }
    }

    @Override
    public byte[] encrypt(byte[] plaintext) {
        // The signed buffer is a 4-byte length prefix, then the message, then the signature.
        SignatureEngine signer = new SignatureEngine(encryptKey.getParameters());
        byte[] temp = new byte[signer.getSignedLength(plaintext.length)];
        signer.sign(temp, plaintext, encryptKey.getEncoded());

        byte[] result = new byte[signer.getSignatureLength()];
        // Skips the prefix and the message so that only the signature is returned.
        System.arraycopy(temp, plaintext.length + 4, result, 0, signer.getSignatureLength());

        return result;
    }

    @Override
    public boolean verify(byte[] data, byte[] signature) {
        SignatureEngine signer = new SignatureEngine(decryptKey.getParameters());

        byte[] signText = new byte[data.length];
        // Rebuilds the prefix, message and signature layout that encrypt produces.
        boolean gt = signer.open(signText, ByteUtils.concatenate(ByteCodec.intToBytes(signature.length), data, signature), decryptKey.getEncoded());

        // The recovered message must equal data as well as pass open().
        if (!ByteUtils.areEqual(data, signText)) {
            return false;
        }
        return gt;
    }
}
