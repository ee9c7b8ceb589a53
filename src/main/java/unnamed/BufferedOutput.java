/*
 * Collects written bytes in a fixed array and passes them to the wrapped stream in blocks. Large
 * arrays go straight through once the buffer has been drained. The array and count are the only
 * state: the first count bytes are pending, and they reach the wrapped stream only on flush, close
 * or a full buffer.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class BufferedOutput extends OutputStream {

    private final byte[] buffer;

    private final OutputStream out;

    /**
     * Number of pending bytes; it stays below buffer.length after each write returns, because
     * reaching the length triggers a flush.
     */
    private int count;

    public BufferedOutput(OutputStream out) {
        this.out = out;
        this.buffer = new byte[4096];
    }

    public BufferedOutput(OutputStream out, int size) {
        this.out = out;
        this.buffer = new byte[size];
    }

    @Override
    public void close() throws IOException {
        flush();
        out.close();
    }

    @Override
    public void flush() throws IOException {
        // Sends the pending bytes and zero-fills the array, but never calls flush on the wrapped
        // stream itself.
        out.write(buffer, 0, count);
        count = 0;
        ByteUtils.fill(buffer, (byte) 0);
    }

    @Override
    public void write(int value) throws IOException {
        buffer[count++] = (byte) value;

        if (count == buffer.length) {
            flush();
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // With a 4096-byte buffer holding 4000 bytes and len 10000, 96 bytes top up the buffer and
        // are flushed. Two 4096-byte chunks then go directly to out, and the last 1712 bytes are
        // staged, leaving count at 1712.
        if (len >= buffer.length - count) {
            int first = buffer.length - count;
            System.arraycopy(b, off, buffer, count, first);
            count += first;
            flush();
            off += first;
            len -= first;

            while (len >= buffer.length) {
                out.write(b, off, buffer.length);
                off += buffer.length;
                len -= buffer.length;
            }

            if (len > 0) {
                System.arraycopy(b, off, buffer, count, len);
            } else {
                // Input that ended exactly on a buffer boundary leaves nothing to stage.
                return;
            }
        } else {
            System.arraycopy(b, off, buffer, count, len);
        }

        count += len;
    }
}
