package unnamed;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.engines.ChaCha7539Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * A {@link KeyedStreamEngine} over ChaCha20 (RFC 7539): 32-byte keys, a 12-byte nonce taken from
 * the input (zero-padded when shorter) and 256 bits of keystream per call. A shorter key is
 * brought to 32 bytes with SHA-256.
 */
public class StreamCipherKeyedEngine implements KeyedStreamEngine {
    /**
     * Makes ChaCha20 engines.
     */
    public static final StreamEngineFactory CHACHA20 = StreamCipherKeyedEngine::new;

    private static final int KEY_LENGTH = 32;

    private static final int NONCE_LENGTH = 12;

    private static final int BLOCK_SIZE = 64;

    @Override
    public int getKeyLength() {
        return KEY_LENGTH;
    }

    @Override
    public byte[] prepareKey(byte[] key) {
        Digest digest = new SHA256Digest();
        digest.update(key, 0, key.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }

    @Override
    public int getOutputBits() {
        return 256;
    }

    @Override
    public int getBlockSize() {
        return BLOCK_SIZE;
    }

    @Override
    public void crypt(byte[] output, byte[] input, byte[] key) {
        byte[] nonce = new byte[NONCE_LENGTH];
        System.arraycopy(input, 0, nonce, 0, Math.min(input.length, NONCE_LENGTH));
        StreamCipher cipher = new ChaCha7539Engine();
        cipher.init(true, new ParametersWithIV(new KeyParameter(key), nonce));
        cipher.processBytes(new byte[output.length], 0, output.length, output, 0);
    }
}
