package unnamed;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * Cipher feedback (CFB) mode over a block cipher, one byte at a time. The underlying cipher is
 * always run forward; the shift register is fed with the cipher text in both directions.
 */
class CipherModeWrapper {
    private final BlockCipher cipher;
    private final int blockSize;
    private final byte[] iv;
    private final byte[] register;
    private final byte[] keyStream;
    private final byte[] feedback;
    private boolean encrypting;
    private int byteCount;

    /**
     * @param cipher the block cipher to run.
     * @param bitBlockSize the feedback size in bits, a whole number of bytes.
     */
    CipherModeWrapper(BlockCipher cipher, int bitBlockSize) {
        if (bitBlockSize > cipher.getBlockSize() * 8 || bitBlockSize < 8 || bitBlockSize % 8 != 0) {
            throw new IllegalArgumentException("CFB" + bitBlockSize + " not supported");
        }
        this.cipher = cipher;
        this.blockSize = bitBlockSize / 8;
        this.iv = new byte[cipher.getBlockSize()];
        this.register = new byte[cipher.getBlockSize()];
        this.keyStream = new byte[cipher.getBlockSize()];
        this.feedback = new byte[blockSize];
    }

    /**
     * An IV shorter than the block is right-aligned with leading zeros. Key parameters inside the
     * IV wrapper (or given directly) key the cipher; without them the current key is kept.
     */
    void init(boolean encrypting, CipherParameters params) {
        this.encrypting = encrypting;
        if (params instanceof ParametersWithIV) {
            ParametersWithIV ivParam = (ParametersWithIV) params;
            byte[] given = ivParam.getIV();
            if (given.length > iv.length) {
                throw new IllegalArgumentException("IV too long");
            }
            java.util.Arrays.fill(iv, (byte) 0);
            System.arraycopy(given, 0, iv, iv.length - given.length, given.length);
            reset();
            if (ivParam.getParameters() != null) {
                cipher.init(true, ivParam.getParameters());
            }
        } else {
            reset();
            if (params != null) {
                cipher.init(true, params);
            }
        }
    }

    String getAlgorithmName() {
        return cipher.getAlgorithmName() + "/CFB" + (blockSize * 8);
    }

    int getBlockSize() {
        return blockSize;
    }

    BlockCipher getUnderlyingCipher() {
        return cipher;
    }

    /**
     * Returns a copy of the current feedback register.
     */
    byte[] getIV() {
        return register.clone();
    }

    byte calculateByte(byte in) {
        if (byteCount == 0) {
            cipher.processBlock(register, 0, keyStream, 0);
        }
        byte out = (byte) (keyStream[byteCount] ^ in);
        feedback[byteCount++] = encrypting ? out : in;
        if (byteCount == blockSize) {
            byteCount = 0;
            System.arraycopy(register, blockSize, register, 0, register.length - blockSize);
            System.arraycopy(feedback, 0, register, register.length - blockSize, blockSize);
        }
        return out;
    }

    void reset() {
        System.arraycopy(iv, 0, register, 0, iv.length);
        java.util.Arrays.fill(feedback, (byte) 0);
        byteCount = 0;
    }
}
