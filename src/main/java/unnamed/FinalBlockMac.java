package unnamed;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.modes.CBCBlockCipher;

/**
 * CBC based block cipher MAC implementation.
 */
public class FinalBlockMac
    implements Mac
{
    private byte[] buffer;
    private int    bufferOffset;
    private BlockCipher cipher;
    private int     macSize;
    private byte[] mac;

    /**
     * create a standard MAC based on CBC with the underlying block cipher.
     * This will produce an authentication code half the length of the block size
     * of the cipher.
     *
     * @param cipher the cipher to be used as the basis of the
     * MAC generation.
     */
    public FinalBlockMac(
        BlockCipher cipher)
    {
        // The default MAC is half a block. Example: a 16-byte block gives 64 bits, so 8 bytes.
        this(cipher, cipher.getBlockSize() * 8 / 2);
    }

    /**
     * create a standard MAC based on CBC with the underlying block cipher.
     *
     * @param cipher the cipher to be used as the basis of the
     * MAC generation. It is wrapped in a {@link CbcBlockCipher}.
     * @param macSizeInBits the size of the MAC in bits, must be a multiple of 8.
     */
    public FinalBlockMac(
        BlockCipher cipher,
        int         macSizeInBits)
    {
        if ((macSizeInBits % 8) != 0)
        {
            throw new IllegalArgumentException("MAC size must be multiple of 8");
        }

        this.cipher = new CBCBlockCipher(cipher);
        // From here on macSize is in bytes. Example: 64 bits gives 8.
        this.macSize = macSizeInBits / 8;

        mac = new byte[cipher.getBlockSize()];

        buffer = new byte[cipher.getBlockSize()];
        bufferOffset = 0;
    }

    /**
     * Initialise the MAC.
     * @param params the key to use for init.
     */
    @Override
    public void init(CipherParameters params)
    {
        // Reset first, so data buffered under a previous key is discarded.
        reset();

        cipher.init(true, params);
    }

    /**
     * return the algorithm name.
     *
     * @return the algorithm name of the underlying cipher
     */
    @Override
    public String getAlgorithmName()
    {
        return cipher.getAlgorithmName();
    }

    @Override
    public int doFinal(byte[] out,
                       int outOff)
    {
        int blockSize = cipher.getBlockSize();

        // The last partial block is padded with zero bytes to a full block.
        while (bufferOffset < blockSize)
        {
            buffer[bufferOffset++] = 0;
        }

        // Only this final CBC output counts; the first macSize bytes of it are copied out.
        cipher.processBlock(buffer, 0, mac, 0);

        System.arraycopy(mac, 0, out, outOff, macSize);

        // Reset after output so the same key can start a new message.
        reset();

        return macSize;
    }

    /**
     * Return the size of the MAC produced by this algorithm.
     */
    @Override
    public int getMacSize()
    {
        return macSize;
    }

    /**
     * Reset the mac generator.
     */
    @Override
    public void reset()
    {
        int i = 0;
        while (i < buffer.length)
        {
            buffer[i] = 0;
            i++;
        }

        bufferOffset = 0;

        cipher.reset();
    }

    /**
     * add a single byte to the mac for processing.
     *
     * @param in the byte to be processed.
     */
    @Override
    public void update(
        byte in)
    {
        // A full buffer is processed only when another byte arrives, so the last block is always
        // left for doFinal.
        if (bufferOffset == buffer.length)
        {
            cipher.processBlock(buffer, 0, mac, 0);

            bufferOffset = 0;
        }

        buffer[bufferOffset++] = in;
    }

    /**
     * add the contents of the passed in buffer to the mac.
     *
     * @param in the buffer containing the data.
     * @param inOff offset into the in buffer the data starts at
     * @param len the length of the data to be used.
     */
    @Override
    public void update(
        byte[] in,
        int inOff,
        int len)
    {
        if (len < 0)
        {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }

        int blockSize = cipher.getBlockSize();
        int gapLen = blockSize - bufferOffset;
        // Strictly greater: input that exactly fills the gap stays buffered. Example: block 16,
        // offset 10, len 6 leaves offset 16.
        if (len > gapLen)
        {
            System.arraycopy(in, inOff, buffer, bufferOffset, gapLen);

            cipher.processBlock(buffer, 0, mac, 0);

            bufferOffset = 0;
            len -= gapLen;
            inOff += gapLen;

            // Stops while a whole block may remain, so that block goes to the buffer for doFinal.
            // Example: 32 bytes left processes 16 and buffers 16.
            while (len > blockSize)
            {
                // Intermediate outputs overwrite mac; only the chaining state inside the CBC
                // cipher carries forward.
                cipher.processBlock(in, inOff, mac, 0);

                len -= blockSize;
                inOff += blockSize;
            }
        }

        System.arraycopy(in, inOff, buffer, bufferOffset, len);

        bufferOffset += len;
    }
}
