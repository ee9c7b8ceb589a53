/*
 * Signs and verifies messages with Dilithium keys by delegating to DilithiumCore, with
 * SignatureDecoder turning raw signature bytes back into an object for verification. init must be
 * called first, because it stores the key that a later sign or verify call reads.
 */
package unnamed;

import java.io.IOException;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumPublicKeyParameters;

public class DilithiumSigner implements SigningAlgorithm {
    private DilithiumPrivateKeyParameters privateKey;
    private DilithiumPublicKeyParameters publicKey;

    @Override
    public void init(boolean forSigning, AsymmetricKeyParameter param) {
        // The flag decides the cast: a signing init expects a private key and a verifying init a
        // public key, and a mismatched type throws ClassCastException.
        if (forSigning) {
            this.privateKey = (DilithiumPrivateKeyParameters) param;
        } else {
            this.publicKey = (DilithiumPublicKeyParameters) param;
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
            DilithiumPublicKeyParameters key = this.publicKey;
            // The public key's parameters tell the decoder how to parse the signature bytes before
            // DilithiumCore checks them against the message.
            return DilithiumCore.verify(key, SignatureDecoder.decode(signature, key.getParameters()), message);
        } catch (IOException e) {
            throw new IllegalStateException("unable to decode signature: " + e.getMessage());
        }
    }
}
