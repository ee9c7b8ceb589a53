package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * Block cipher padding: fills the rest of the last block and, on the way back, tells how many
 * bytes of a block are padding.
 */
public interface Padding {
    /**
     * Gives the padding the random source it may need; null means the default one.
     */
    void init(SecureRandom random) throws IllegalArgumentException;

    String getPaddingName();

    /**
     * Pads block from offset to its end and gives the number of bytes added.
     */
    int addPadding(byte[] block, int offset);

    /**
     * Gives the number of padding bytes at the end of block.
     */
    int padCount(byte[] block) throws InvalidCipherTextException;
}
