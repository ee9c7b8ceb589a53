/*
 * Collects written bytes into a buffer sized once at construction. The buffer never grows, so
 * writes past capacity throw IndexOutOfBoundsException.
 */
package unnamed;

import java.io.OutputStream;

public class FixedByteArrayOutputStream extends OutputStream {
    private final byte[] buffer;
    private int count;

    public FixedByteArrayOutputStream(int capacity) {
        this.buffer = new byte[capacity];
        this.count = 0;
    }

    /**
     * Copies only the bytes written since the last reset and returns how many, so dst needs that
     * much room from dstOffset.
     */
    public int copyTo(byte[] dst, int dstOffset) {
        System.arraycopy(this.buffer, 0, dst, dstOffset, this.count);
        return this.count;
    }

    public int capacity() {
        return this.buffer.length;
    }

    /**
     * Only rewinds count; old bytes stay and are overwritten by later writes.
     */
    public void reset() {
        this.count = 0;
    }

    public int size() {
        return this.count;
    }

    @Override
    public void write(int b) {
        this.buffer[this.count++] = (byte) b;
    }

    @Override
    public void write(byte[] buf) {
        System.arraycopy(buf, 0, buffer, this.count, buf.length);
        this.count += buf.length;
    }

    @Override
    public void write(byte[] buf, int off, int len) {
        System.arraycopy(buf, off, buffer, this.count, len);
        this.count += len;
    }
}
