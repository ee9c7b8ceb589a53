package unnamed;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * CMAC (NIST SP 800-38B, RFC 4493) over a block cipher with 8- or 16-byte blocks: the message is
 * chained as in CBC mode, and the last block is first xored with subkey K1 when it is full, or
 * padded with 0x80 and zeros and xored with K2. The subkeys double L, the encryption of a zero
 * block from the start of the chain, in GF(2^b).
 */
public class CipherProcessor implements Mac {
    private final BlockCipher cipher;

    private final int macSize;

    private final byte[] buf;

    private int bufOff;

    private final byte[] chain;

    private byte[] iv;

    private byte[] k1;

    private byte[] k2;

    public CipherProcessor(BlockCipher cipher) {
        this(cipher, cipher.getBlockSize() * 8);
    }

    /**
     * macSizeInBits must be a multiple of 8 and at most the block size.
     */
    public CipherProcessor(BlockCipher cipher, int macSizeInBits) {
        int blockSize = cipher.getBlockSize();
        if (blockSize != 8 && blockSize != 16) {
            throw new IllegalArgumentException("CMAC needs a block size of 64 or 128 bits");
        }
        if (macSizeInBits % 8 != 0 || macSizeInBits <= 0 || macSizeInBits > blockSize * 8) {
            throw new IllegalArgumentException("MAC size must be a multiple of 8 and at most " + blockSize * 8);
        }
        this.cipher = cipher;
        this.macSize = macSizeInBits / 8;
        this.buf = new byte[blockSize];
        this.chain = new byte[blockSize];
        this.iv = new byte[blockSize];
    }

    /**
     * Checks the parameters init is given: plain CMAC takes a key alone.
     */
    void process(CipherParameters params) {
        if (params != null && !(params instanceof KeyParameter)) {
            throw new IllegalArgumentException("CMac mode only permits key to be set.");
        }
    }

    @Override
    public void init(CipherParameters params) {
        process(params);
        int blockSize = cipher.getBlockSize();
        CipherParameters key = params;
        iv = new byte[blockSize];
        if (params instanceof ParametersWithIV) {
            byte[] given = ((ParametersWithIV) params).getIV();
            if (given.length != blockSize) {
                throw new IllegalArgumentException("IV must be " + blockSize + " bytes");
            }
            iv = given.clone();
            key = ((ParametersWithIV) params).getParameters();
        }
        cipher.init(true, key);
        byte[] l = iv.clone();
        cipher.processBlock(l, 0, l, 0);
        k1 = doubleInField(l);
        k2 = doubleInField(k1);
        reset();
    }

    /**
     * Multiplies by x in GF(2^b): a left shift by one bit, folding the carry back with 0x87
     * (128-bit blocks) or 0x1b (64-bit blocks).
     */
    private static byte[] doubleInField(byte[] in) {
        byte[] out = new byte[in.length];
        int carry = 0;
        for (int i = in.length - 1; i >= 0; i--) {
            int b = in[i] & 0xff;
            out[i] = (byte) (b << 1 | carry);
            carry = b >>> 7;
        }
        if (carry != 0) {
            out[in.length - 1] ^= (byte) (in.length == 16 ? 0x87 : 0x1b);
        }
        return out;
    }

    @Override
    public String getAlgorithmName() {
        return cipher.getAlgorithmName();
    }

    @Override
    public int getMacSize() {
        return macSize;
    }

    private void chainBlock(byte[] block) {
        for (int i = 0; i < chain.length; i++) {
            chain[i] ^= block[i];
        }
        cipher.processBlock(chain, 0, chain, 0);
    }

    @Override
    public void update(byte in) throws IllegalStateException {
        // the last block is held back until doFinal, which treats it apart
        if (bufOff == buf.length) {
            chainBlock(buf);
            bufOff = 0;
        }
        buf[bufOff++] = in;
    }

    @Override
    public void update(byte[] in, int inOff, int len) throws DataLengthException, IllegalStateException {
        if (len < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }
        for (int i = 0; i < len; i++) {
            update(in[inOff + i]);
        }
    }

    @Override
    public int doFinal(byte[] out, int outOff) throws DataLengthException, IllegalStateException {
        if (k1 == null) {
            throw new IllegalStateException("CMAC not initialised");
        }
        if (out.length - outOff < macSize) {
            throw new DataLengthException("output buffer too short");
        }
        byte[] last = new byte[buf.length];
        byte[] subkey;
        if (bufOff == buf.length) {
            System.arraycopy(buf, 0, last, 0, buf.length);
            subkey = k1;
        } else {
            System.arraycopy(buf, 0, last, 0, bufOff);
            last[bufOff] = (byte) 0x80;
            subkey = k2;
        }
        for (int i = 0; i < last.length; i++) {
            last[i] ^= subkey[i];
        }
        chainBlock(last);
        System.arraycopy(chain, 0, out, outOff, macSize);
        reset();
        return macSize;
    }

    @Override
    public void reset() {
        System.arraycopy(iv, 0, chain, 0, chain.length);
        java.util.Arrays.fill(buf, (byte) 0);
        bufOff = 0;
    }
}
