/*
 * Passes reads through from a source stream and copies every byte actually returned to a second
 * output stream, so the output holds exactly what the reader consumed. Both streams are closed
 * together by this wrapper.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * TeeInputStream
 */
public class TeeInputStream extends InputStream {

    private final InputStream source;

    private final OutputStream tee;

    public TeeInputStream(InputStream source, OutputStream tee) {
        this.source = source;
        this.tee = tee;
    }

    @Override
    public int available() throws IOException {
        return this.source.available();
    }

    /**
     * Close both input stream and tee output stream, these share a common fate.
     *
     * @throws IOException Streams Exposed
     */
    @Override
    public void close() throws IOException {
        source.close();
        // If closing the source throws, the tee is left open.
        tee.close();
    }

    @Override
    public int read() throws IOException {
        int value = source.read();

        // The -1 end-of-stream marker is not a byte, so it is never copied.
        if (value >= 0) {
            tee.write(value);
        }
        return value;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int value = source.read(buffer, offset, length);

        // Only the count actually read is copied; a result of 0 or -1 copies nothing.
        if (value > 0) {
            tee.write(buffer, offset, value);
        }
        return value;
    }

    public OutputStream getOutput() {
        return tee;
    }
}
