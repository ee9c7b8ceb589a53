package unnamed;

import java.io.IOException;

public class DilithiumSigner implements SigningAlgorithm {
    private DilithiumPrivateKey privateKey;
    private DilithiumPublicKey publicKey;

    /**
     * Each call sets only one key and leaves the other as it was. A key of the wrong type fails
     * with ClassCastException.
     */
    @Override
    public void init(boolean forSigning, AsymmetricKey param) {
        if (forSigning) {
            this.privateKey = (DilithiumPrivateKey) param;
        } else {
            this.publicKey = (DilithiumPublicKey) param;
        }

    }

    @Override
    public byte[] generateSignature(byte[] message) {
        try {
            return DilithiumCore.sign(this.privateKey, message).getEncoded();
        } catch (IOException e) {
            throw new IllegalStateException("unable to encode signature: " + e.getMessage());
        }
    }

    @Override
    public boolean verifySignature(byte[] message, byte[] signature) {
        try {
            DilithiumPublicKey key = this.publicKey;
            return DilithiumCore.verify(key, SignatureDecoder.decode(signature, key.getParameters()), message);
        } catch (IOException e) {
            throw new IllegalStateException("unable to decode signature: " + e.getMessage());
        }
    }
}
