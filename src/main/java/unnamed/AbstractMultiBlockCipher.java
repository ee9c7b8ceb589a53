package unnamed;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.MultiBlockCipher;

/**
 * Base class for {@link MultiBlockCipher} implementations that processes several blocks
 * by processing them one after another.
 */
public abstract class AbstractMultiBlockCipher implements MultiBlockCipher
{

    protected AbstractMultiBlockCipher()
    {
    }

    /**
     * The block size (in bytes) of the underlying cipher.
     */
    protected abstract int getCipherBlockSize();

    /**
     * Returns the block size (in bytes) used when processing several blocks; this is
     * the value of {@link #getCipherBlockSize()}.
     * @return The block size of the cipher.
     */
    @Override
    public int getBlockSize()
    {
        return getCipherBlockSize();
    }

    /**
     * Several blocks are handled one at a time, so the multi-block size is the block size.
     * @return The block size of the cipher.
     */
    @Override
    public int getMultiBlockSize()
    {
        return getBlockSize();
    }

    /**
     * Processes the given number of blocks one block at a time.
     * @param in The incoming buffer to process.
     * @param inOff The offset into {@code in} given to start processing at a specific spot.
     * @param blocks The number of blocks to process.
     * @param out The outgoing buffer which will hold the processed data.
     * @param outOff The offset into the outgoing buffer the data should be stored into.
     * @return How many bytes were written.
     */
    @Override
    public int processBlocks(byte[] in, int inOff, int blocks, byte[] out, int outOff)
        throws DataLengthException, IllegalStateException
    {
        int blockSize = getBlockSize();
        int written = 0;
        // Input advances by the fixed block size while output advances by what each call reports
        // written. Example: block size 16 and 3 blocks read at inOff, +16 and +32, and return 48
        // if each call writes 16. Zero blocks write nothing and return 0.
        for (int block = 0; block != blocks; ++block)
        {
            written += processBlock(in, inOff, out, outOff + written);
            inOff += blockSize;
        }
        return written;
    }
}
