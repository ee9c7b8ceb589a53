package unnamed;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * A {@link KeyedBlockEngine} over a block cipher of the library: each call keys the cipher for
 * encryption and enciphers one block.
 */
public class BlockCipherKeyedEngine implements KeyedBlockEngine {
    /**
     * Makes AES engines.
     */
    public static final EngineFactory AES = () -> new BlockCipherKeyedEngine(AESEngine.newInstance());

    private final BlockCipher cipher;

    public BlockCipherKeyedEngine(BlockCipher cipher) {
        this.cipher = cipher;
    }

    @Override
    public int getOutputSize() {
        return cipher.getBlockSize();
    }

    @Override
    public int getBlockSize() {
        return cipher.getBlockSize();
    }

    @Override
    public void process(byte[] output, byte[] input, byte[] key) {
        if (input.length < cipher.getBlockSize()) {
            throw new IllegalArgumentException("input shorter than one block");
        }
        cipher.init(true, new KeyParameter(key));
        cipher.processBlock(input, 0, output, 0);
    }
}
