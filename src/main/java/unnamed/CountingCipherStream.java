/*
 * Derives a keystream from one shared Digest. Each key block hashes a block counter, the previous
 * block and a running tag, and writeHeader and writeLength fold their input into that tag, so
 * every later block changes. Every public method runs under the instance lock, directly or through
 * encrypt, because the digest keeps pending input until doFinal.
 */
package unnamed;

import org.bouncycastle.crypto.Digest;

/// Produces a byte stream by repeatedly digesting a block counter, the previous block and the seed.
public class CountingCipherStream implements CipherStream {
    private byte[] keyBlock;
    private byte[] tagBuffer;
    private Digest digest;
    private long sendCounter;
    /**
     * Post-incremented from 1, so finishRecord runs once the counter reaches 10, then 20, 30 and
     * so on.
     */
    private long blockCounter;
    private static long REKEY_INTERVAL = 10L;

    public CountingCipherStream(Digest digest) {
        this.digest = digest;

        tagBuffer = new byte[digest.getDigestSize()];
        sendCounter = 1L;
        keyBlock = new byte[digest.getDigestSize()];
        blockCounter = 1L;
    }

    /// Digests the seed together with the sendCounter into a new seed,
    /// and increments the sendCounter.
    private void finishRecord() {
        updateBytes(tagBuffer);
        updateLong(sendCounter++);
        finishInto(tagBuffer);
    }

    /**
     * Low byte first: 0x0102 enters as 02 01 followed by six zero bytes.
     */
    private void updateLong(long l) {
        for (int i = 0; i != 8; i++) {
            digest.update((byte) l);
            l >>>= 8;
        }
    }

    /**
     * doFinal also resets the digest, so the next update begins a new hash.
     */
    private void finishInto(byte[] buffer) {
        digest.doFinal(buffer, 0);
    }

    private void updateBytes(byte[] bytes) {
        digest.update(bytes, 0, bytes.length);
    }

    private void nextKeyBlock() {
        updateLong(blockCounter++);
        updateBytes(keyBlock);
        updateBytes(tagBuffer);
        finishInto(keyBlock);

        // Refresh the seed every REKEY_INTERVAL blocks
        if (blockCounter % REKEY_INTERVAL == 0) {
            finishRecord();
        }
    }

    @Override
    public void writeHeader(byte[] hdr) {
        synchronized (this) {
            if (!ByteUtils.isEmpty(hdr)) {
                updateBytes(hdr);
            }
            updateBytes(tagBuffer);
            finishInto(tagBuffer);
        }
    }

    @Override
    public void write(byte[] data) {
        this.encrypt(data, 0, data.length);
    }

    @Override
    public void encrypt(byte[] buffer, int offset, int len) {
        synchronized (this) {
            // Each call starts on a fresh block, so leftover key bytes from the previous call are
            // never used.
            nextKeyBlock();

            int finish = offset + len;
            int keyOff = 0;

            for (int i = offset; i != finish; i++) {
                // With a 32-byte digest, len 70 takes 32, then 32, then 6 bytes from three blocks.
                if (keyOff == keyBlock.length) {
                    nextKeyBlock();
                    keyOff = 0;
                }

                buffer[i] = keyBlock[keyOff];

                keyOff++;
            }
        }
    }

    @Override
    public void writeLength(long length) {
        synchronized (this) {
            updateLong(length);
            updateBytes(tagBuffer);
            finishInto(tagBuffer);
        }
    }
}
