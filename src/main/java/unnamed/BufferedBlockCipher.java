/*
 * Collects input bytes in a buffer of inputBlockSize bytes and, each time it fills, passes the
 * whole buffer to a MultiBlockCipher as a run of cipher blocks. processByte and processBytes share
 * buffer and bufOff, where bufOff counts the bytes waiting. Output goes to out at outOff, and each
 * call returns the count reported by processBlocks, or 0 when it only buffered.
 */
package unnamed;

import org.bouncycastle.crypto.MultiBlockCipher;

public class BufferedBlockCipher {
    protected byte[] buffer = null;
    protected MultiBlockCipher cipher = null;
    protected int bufOff = 0;

    public BufferedBlockCipher(MultiBlockCipher cipher, int inputBlockSize) {
        this.cipher = cipher;
        // The check makes buffer.length / getBlockSize() exact, so each flush passes whole blocks.
        // With block size 16, a size of 48 gives 3 blocks per flush, while 40 is rejected.
        if (inputBlockSize % cipher.getBlockSize() != 0) {
            throw new IllegalArgumentException("buffer size not multiple of input block size");
        }
        this.buffer = new byte[inputBlockSize];
    }

    public int processByte(byte in, byte[] out, int outOff) {
        this.buffer[this.bufOff++] = in;
        if (this.bufOff == this.buffer.length) {
            // The buffer is emptied only once the final byte has filled it, and the result is what
            // processBlocks reports.
            int result = this.cipher.processBlocks(this.buffer, 0, this.buffer.length / this.cipher.getBlockSize(), out, outOff);
            this.bufOff = 0;
            return result;
        }
        return 0;
    }

    public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) {
        if (len < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }
        int resultLen = 0;
        // gapLen is the free space left. With a 32-byte buffer, bufOff 10 and len 60, the gap of
        // 22 is filled and flushed, 38 remain, and 32 of them go straight to the cipher. The last
        // 6 are buffered with bufOff 6.
        int gapLen = this.buffer.length - this.bufOff;
        if (len >= gapLen) {
            System.arraycopy(in, inOff, this.buffer, this.bufOff, gapLen);
            resultLen += this.cipher.processBlocks(this.buffer, 0, this.buffer.length / this.cipher.getBlockSize(), out, outOff);
            this.bufOff = 0;
            len -= gapLen;
            inOff += gapLen;
            // process all whole buffer-sized blocks of the remaining input in one call
            int blockLen = len - len % this.buffer.length;
            // Output starts after what the first flush wrote, so the two runs do not overlap.
            resultLen += this.cipher.processBlocks(in, inOff, blockLen / this.cipher.getBlockSize(), out, outOff + resultLen);
            len -= blockLen;
            inOff += blockLen;
        }
        // Input shorter than the remaining gap is only buffered, not processed.
        if (len != 0) {
            // Whatever is left fits without filling the buffer, so it waits for the next call.
            System.arraycopy(in, inOff, this.buffer, this.bufOff, len);
            this.bufOff += len;
        }
        return resultLen;
    }
}
