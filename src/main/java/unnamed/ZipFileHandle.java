package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the stored bytes of one entry to the archive stream and counts them. finish() ends the
 * entry and leaves the archive stream open; close() closes it.
 */
public class ZipFileHandle extends OutputStream {
    private final OutputStream out;
    private long bytesWritten = 0;
    private boolean finished = false;

    public ZipFileHandle(OutputStream out) {
        this.out = out;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (finished) {
            throw new IOException("entry already finished");
        }
        out.write(b, off, len);
        bytesWritten += len;
    }

    public void finish() throws IOException {
        finished = true;
        out.flush();
    }

    public long getBytesWritten() {
        return bytesWritten;
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
