/*
 * Adds and checks PKCS#7 block padding, in which every padding byte holds the padding length.
 */
package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.crypto.InvalidCipherTextException;

public class Pkcs7Padding implements Padding {
    @Override
    public void init(SecureRandom random) throws IllegalArgumentException {
    }

    @Override
    public String getPaddingName() {
        return "PKCS7";
    }

    @Override
    public int addPadding(byte[] block, int offset) {
        // Example: for a 16-byte block with data ending at offset 11, bytes 11 to 15 become 5 and
        // 5 is returned. Offset 0 fills the whole block with 16.
        byte padValue = (byte) (block.length - offset);
        for (; offset < block.length; offset++) {
            block[offset] = padValue;
        }
        return padValue;
    }

    @Override
    public int padCount(byte[] block) throws InvalidCipherTextException {
        byte padValue = block[block.length - 1];
        int count = padValue & 0xff;
        int padStart = block.length - count;
        // checks every byte without an early exit, so timing does not depend on the padding
        int failed = (count - 1 | padStart) >> 31;
        for (int index = 0; index < block.length; index++) {
            failed |= (block[index] ^ padValue) & ~(index - padStart >> 31);
        }
        if (failed != 0) {
            throw new InvalidCipherTextException("pad block corrupted");
        }
        return count;
    }
}
