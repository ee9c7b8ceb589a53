/*
 * Output stream that stores nothing and feeds every byte written to it into a MessageDigest, so
 * code that writes to a stream can be hashed without buffering.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

class DigestOutputStream extends OutputStream {

    private MessageDigest digest;

    DigestOutputStream(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public void write(int oneByte) throws IOException {
        digest.update((byte) oneByte);
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        digest.update(buffer);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        digest.update(buffer, offset, count);
    }

}
