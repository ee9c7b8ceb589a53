package unnamed;

import org.bouncycastle.crypto.MultiBlockCipher;

/**
 * Collects input until a whole buffer is filled, then hands the full buffer to the engine. Output
 * is only produced in buffer-sized chunks, and any leftover waits for the next call.
 */
public class BlockBufferCipher
{
    protected MultiBlockCipher cipher;
    protected byte[]           buffer;
    protected int              bufferPos;

    /**
     * 配置块加密引擎、输入缓冲区
     * @param cipher 块加密引擎
     * @param size 缓冲区大小
     */
    public BlockBufferCipher(MultiBlockCipher cipher, int size)
    {
        this.cipher = cipher;

        // Every full buffer must be made of whole cipher blocks. With 16-byte blocks, a size of 64
        // is accepted and 40 is rejected.
        if (size % cipher.getBlockSize() != 0)
        {
            throw new IllegalArgumentException("buffer size not multiple of input block size");
        }

        buffer = new byte[size];
        bufferPos = 0;
    }

    /**
     * 加密或解密一个字节
     * 若长度达到缓冲区大小，则处理缓冲区内容并重置位置索引
     * @param in 单个输入字节
     * @param out 存放输出内容的字节数组
     * @param outOff 起始偏移量值
     * @return 输出的字节数
     */
    public int processByte(byte in, byte[] out, int outOff)
    {
        // Returns 0 until the byte that fills the buffer, then returns buffer.length.
        int resultLen = 0;

        buffer[bufferPos++] = in;
        if (bufferPos == buffer.length)
        {
            resultLen = cipher.processBlocks(buffer, 0, buffer.length, out, outOff);
            bufferPos = 0;
        }
        return resultLen;
    }

    /**
     * 加密或解密字节数组的一部分
     * 若输入长度比缓冲区剩余空间大，则先填充缓冲区再处理
     * @param in 输入字节
     * @param inOff 数组的起始偏移量
     * @param len 字节长度
     * @param out 存放输出内容的字节数组
     * @param outOff 起始偏移量值
     * @return 输出的字节数
     */
    public int processBytes(final byte[] in, int inOff, int len, byte[] out, int outOff)
    {
        if (len < 0)
        {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }

        int resultLen = 0;
        final int inputSize = buffer.length - bufferPos;
        // The comparison is strict, so input that exactly fills the remaining space is copied
        // into the buffer first and processed once the buffer is full.
        if (len > inputSize)
        {
            System.arraycopy(in, inOff, buffer, bufferPos, inputSize);

            resultLen = cipher.processBlocks(buffer, 0, buffer.length, out, outOff);

            bufferPos = 0;
            len -= inputSize;
            inOff += inputSize;

            // 剩余字节中缓冲区长度整数倍的部分直接处理
            final int blocksRemaining = len - (len % buffer.length);
            resultLen += cipher.processBlocks(in, inOff, blocksRemaining, out, outOff + resultLen);
            len -= blocksRemaining;
            inOff += blocksRemaining;
        }

        if (len != 0)
        {
            System.arraycopy(in, inOff, buffer, bufferPos, len);
            bufferPos += len;
            if (bufferPos == buffer.length)
            {
                resultLen += cipher.processBlocks(buffer, 0, buffer.length, out, outOff + resultLen);
                bufferPos = 0;
            }
        }

        return resultLen;
    }
}
