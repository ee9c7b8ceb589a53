package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * Signs messages with a private key, or checks signatures with a public key, as init chose.
 */
public interface SigningAlgorithm {
    void init(boolean forSigning, AsymmetricKeyParameter param);

    byte[] generateSignature(byte[] message);

    boolean verifySignature(byte[] message, byte[] signature);
}
