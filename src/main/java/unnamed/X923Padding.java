package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * A padder that adds X9.23 padding to a block.
 */
public class X923Padding
        implements Padding {
    SecureRandom random = null;

    /**
     * Return the number of pad bytes present in the block.
     */
    @Override
    public int padCount(byte[] in)
            throws InvalidCipherTextException {
        int count = in[in.length - 1] & 0xff;
        // Rejects in one test a count of 0 (count - 1 goes negative) or one above the block length
        // (length - count goes negative). With a 16-byte block, a last byte of 17 fails.
        if (((in.length - count) | (count - 1)) >> 31 != 0) {
            throw new InvalidCipherTextException("pad block corrupted");
        }
        return count;
    }

    @Override
    public void init(SecureRandom random)
            throws IllegalArgumentException {
        this.random = random;
    }

    @Override
    public String getPaddingName() {
        return "X9.23";
    }

    /**
     * add the pad bytes to the passed in block, returning the
     * number of bytes added.
     */
    @Override
    public int addPadding(
            byte[] in,
            int inOff) {
        // Counts the bytes from inOff to the end, including the final count byte. A 16-byte block
        // with inOff 10 gives 6.
        byte code = (byte) (in.length - inOff);

        while (inOff < in.length - 1) {
            // Without a random source the filler bytes are zero; only the last byte is checked on
            // removal.
            if (random == null) {
                in[inOff] = 0;
            } else {
                in[inOff] = (byte) random.nextInt();
            }

            inOff++;
        }

        in[inOff] = code;

        return code;
    }
}
