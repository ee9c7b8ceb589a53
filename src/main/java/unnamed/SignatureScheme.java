package unnamed;

import org.bouncycastle.crypto.Commitment;

/**
 * Parses signatures and verifies them against commitments.
 */
public interface SignatureScheme {

    public Commitment parseSignature(byte[] signature);

    public boolean verify(Commitment data, byte[] signature);

}
