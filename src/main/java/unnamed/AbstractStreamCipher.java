/*
 * Adapts a block cipher into a byte-at-a-time transform. Subclasses supply calculateByte, and both
 * processBytes and transformByte route each byte through it. The block size reported to the
 * multi-block base comes from the wrapped cipher.
 */
package unnamed;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.OutputLengthException;
import org.bouncycastle.crypto.BlockCipher;

/**
 * Base class for ciphers that transform one byte at a time using an underlying block cipher.
 */
public abstract class AbstractStreamCipher extends AbstractMultiBlockCipher implements ByteStreamCipher {
    private final BlockCipher cipher;

    protected AbstractStreamCipher(BlockCipher cipher) {
        this.cipher = cipher;
    }

    public BlockCipher getCipher() {
        return cipher;
    }

    @Override
    protected int getCipherBlockSize() {
        return cipher.getBlockSize();
    }

    @Override
    public int processBytes(
            byte[] in,
            int inOff,
            int len,
            byte[] out,
            int outOff)
            throws DataLengthException {
        // Both bounds are checked before any byte is written, so a rejected call leaves out
        // untouched; e.g. inOff 2, len 3 and in.length 4 gives 5 > 4 and throws.
        if (inOff + len > in.length) {
            throw new DataLengthException("input buffer too small");
        }
        if (outOff + len > out.length) {
            throw new OutputLengthException("output buffer too short");
        }
        // Bytes are transformed in input order, one per step, so exactly len bytes land in out and
        // len is returned.
        for (int i = 0; i != len; i++) {
            byte b = in[inOff++];
            out[outOff++] = calculateByte(b);
        }
        return len;
    }

    protected abstract byte calculateByte(byte b);

    @Override
    public final byte transformByte(byte in) {
        return calculateByte(in);
    }
}
