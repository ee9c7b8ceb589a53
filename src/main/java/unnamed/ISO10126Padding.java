/*
 * Block padding that fills the tail of a block with random bytes and writes the pad length into
 * the last byte, then reads that byte back on removal. init must run before addPadding so that
 * random is set.
 */
package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.crypto.InvalidCipherTextException;

public class ISO10126Padding implements Padding {
    SecureRandom random;

    @Override
    public int addPadding(byte[] in, int inOff) {
        // Example: a 16-byte block with inOff 11 gets random bytes at 11 to 14 and 5 at index 15,
        // and 5 is returned.
        byte code = (byte)(in.length - inOff);
        for (; inOff < in.length - 1; ++inOff) {
            in[inOff] = (byte)random.nextInt();
        }
        in[inOff] = code;
        return code;
    }

    @Override
    public int padCount(byte[] in) throws InvalidCipherTextException {
        int count = in[in.length - 1] & 0xff;
        int checkPos = in.length - count;
        // 根据移位进行高低位检测
        int failOutofBounds = (count - 1) >> 31;
        int failWrongBlock = (checkPos) >> 31;
        if ((failOutofBounds | failWrongBlock) != 0) {
             throw new InvalidCipherTextException("pad block corrupted");
         }
        return count;
    }

    @Override
    public void init(SecureRandom random) throws IllegalArgumentException {
        this.random = ProviderRegistry.getSecureRandom(random);
    }

    @Override
    public String getPaddingName() {
        return "ISO10126-2";
    }
}
