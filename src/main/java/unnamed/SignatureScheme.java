package unnamed;

/**
 * Parses signatures and verifies them against commitments.
 */
public interface SignatureScheme {

    public Commitment parseSignature(byte[] signature);

    public boolean verify(Commitment data, byte[] signature);

}
