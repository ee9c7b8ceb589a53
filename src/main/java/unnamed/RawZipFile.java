package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * The stored (compressed, maybe encrypted) bytes of one entry: reads at most length bytes of the
 * given stream and counts them.
 */
public class RawZipFile extends InputStream {
    private final InputStream in;
    private final long length;
    private long offset = 0;
    private final byte[] singleByte = new byte[1];

    public RawZipFile(InputStream in, long length) {
        this.in = in;
        this.length = length;
    }

    @Override
    public int read() throws IOException {
        return read(singleByte, 0, 1) == -1 ? -1 : singleByte[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (length >= 0) {
            if (offset >= length) {
                return -1;
            }
            len = (int) Math.min(len, length - offset);
        }
        int readLen = in.read(b, off, len);
        if (readLen > 0) {
            offset += readLen;
        }
        return readLen;
    }

    /**
     * Fills b unless the entry ends first; returns the count read.
     */
    public int readBytes(byte[] b) throws IOException {
        int total = 0;
        while (total < b.length) {
            int readLen = read(b, total, b.length - total);
            if (readLen == -1) {
                break;
            }
            total += readLen;
        }
        return total;
    }

    /**
     * Bytes of the entry read so far.
     */
    public long getOffset() {
        return offset;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
