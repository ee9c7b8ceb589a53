/*
 * Signs and verifies messages with a Picnic SignatureEngine. init with true stores the private
 * key, and with false the public key, so sign needs a prior init(true) and verify a prior
 * init(false). sign extracts only the signature from the engine's signed output, and verify
 * rebuilds that layout from the data and the signature before opening it.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.pqc.crypto.picnic.PicnicPublicKeyParameters;

public class PicnicMessageSigner implements MessageSignatureScheme {
    private PicnicPublicKeyParameters publicKey;
    private EncodedKey privateKey;

    @Override
    public void init(boolean opMode, CipherParameters params) {
        if (opMode) {
            privateKey = (EncodedKey) params;
        } else {
            publicKey = (PicnicPublicKeyParameters) params;
        }
    }

    @Override
    public byte[] sign(byte[] plaintext) {
        SignatureEngine signer = new SignatureEngine(privateKey.getParameters());
        byte[] temp = new byte[signer.getSignedLength(plaintext.length)];
        signer.sign(temp, plaintext, privateKey.getEncoded());

        byte[] result = new byte[signer.getSignatureLength()];
        // Skips the message and the four bytes before the signature; for example, with a 10-byte
        // message the signature is copied starting at index 14.
        System.arraycopy(temp, plaintext.length + 4, result, 0, signer.getSignatureLength());

        return result;
    }

    @Override
    public boolean verify(byte[] data, byte[] signature) {
        SignatureEngine signer = new SignatureEngine(publicKey.getParameters());

        byte[] signText = new byte[data.length];
        // Rebuilds the prefix, message and signature layout that sign produces.
        boolean opened = signer.open(signText, ByteUtils.concatenate(ByteCodec.intToBytes(signature.length), data, signature), publicKey.getEncoded());

        // open writes the recovered message into signText; a mismatch with data fails, and
        // otherwise open's own result decides.
        if (!ByteUtils.areEqual(data, signText)) {
            return false;
        }
        return opened;
    }
}
